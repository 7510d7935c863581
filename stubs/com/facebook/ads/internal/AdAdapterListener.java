/* Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): only what com.facebook.ads.AdView and InterstitialAd call; loads report no fill. */
package com.facebook.ads.internal;

import android.view.View;

/** The loader's events. */
public abstract class AdAdapterListener {
    public void onAdClicked() {
    }

    public void onAdViewReady(View view) {
    }

    public void onError(AdErrorType error) {
    }

    public void onAdLoaded(AdAdapter ad) {
    }

    public void onLoggingImpression() {
    }

    public void onInterstitialDisplayed() {
    }

    public void onInterstitialDismissed() {
    }
}
