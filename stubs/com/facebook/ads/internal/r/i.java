/* Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): only what com.facebook.ads.f and h call; loads report no fill. */
package com.facebook.ads.internal.r;

import android.util.DisplayMetrics;
import android.view.View;

/** Size helpers. */
public class i {
    public static h a(g size) {
        return new h();
    }

    public static h a(DisplayMetrics metrics) {
        return new h();
    }

    public static void a(DisplayMetrics metrics, View view, g size) {
    }
}
