/* Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): only what com.facebook.ads.f and h call; loads report no fill. */
package com.facebook.ads.internal.m;

import android.content.Context;

/** Debug settings: the debug overlay is off. */
public class a {
    public static boolean b(Context context) {
        return false;
    }
}
