/* Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): only what com.facebook.ads.f and h call; loads report no fill. */
package com.facebook.ads.internal;

import android.content.Context;

import com.facebook.ads.g;
import com.facebook.ads.internal.r.b;
import com.facebook.ads.internal.r.c;
import com.facebook.ads.internal.r.f;
import com.facebook.ads.internal.r.h;

import java.util.EnumSet;

/** The ad loader: every load reports no fill to its listener, so no ad is ever shown. */
public class a_2 {
    private com.facebook.ads.internal.b.f listener;

    public a_2(Context context, String placementId, h size, b template, com.facebook.ads.internal.r.g sizeType,
               f placement, int count, boolean interstitial) {
    }

    public a_2(Context context, String placementId, h size, b template, com.facebook.ads.internal.r.g sizeType,
               f placement, int count, boolean interstitial, EnumSet<g> cacheFlags) {
    }

    public void a(com.facebook.ads.internal.b.f listener) {
        this.listener = listener;
    }

    /** Loads: no fill. */
    public void a(String bidderToken) {
        if (listener != null) {
            listener.a(c.NO_FILL);
        }
    }

    /** Loads again: no fill. */
    public void b(String bidderToken) {
        a(bidderToken);
    }

    /** The loaded ad, never any. */
    public com.facebook.ads.internal.b.a a() {
        return null;
    }

    public void a(boolean destroy) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
