/* Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): only what com.facebook.ads.AdView and InterstitialAd call; loads report no fill. */
package com.facebook.ads.internal;

import android.util.DisplayMetrics;
import android.view.View;

public class AdSizes {
    public static AdDimensions dimensionsOf(AdSizeType sizeType) {
        return new AdDimensions();
    }

    public static AdDimensions dimensionsOf(DisplayMetrics metrics) {
        return new AdDimensions();
    }

    public static void fitView(DisplayMetrics metrics, View view, AdSizeType sizeType) {
    }
}
