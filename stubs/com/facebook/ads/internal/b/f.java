/* Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): only what com.facebook.ads.f and h call; loads report no fill. */
package com.facebook.ads.internal.b;

import android.view.View;

import com.facebook.ads.internal.r.c;

/** Loader events: a() clicked, a(View) view ready, a(c) error, a(a) loaded, b() impression, c() displayed, d() dismissed. */
public abstract class f {
    public void a() {
    }

    public void a(View view) {
    }

    public void a(c error) {
    }

    public void a(a ad) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
