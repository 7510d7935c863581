/* Stand-in for Google Mobile Ads (an ad service, not rebuilt here): only what the app calls; nothing is ever loaded. */
package com.google.android.gms.ads;

import android.content.Context;

/** An interstitial that never loads: isLoaded() stays false and show() shows nothing. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Drops the listener; no load callback ever fires.
     */
    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
