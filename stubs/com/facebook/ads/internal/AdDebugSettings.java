/* Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): only what com.facebook.ads.AdView and InterstitialAd call; loads report no fill. */
package com.facebook.ads.internal;

import android.content.Context;

/** Debug settings: the debug overlay is off. */
public class AdDebugSettings {
    public static boolean isDebugOverlayEnabled(Context context) {
        return false;
    }
}
