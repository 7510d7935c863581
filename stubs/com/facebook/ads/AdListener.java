/* Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): only what com.facebook.ads.AdView and InterstitialAd call; loads report no fill. */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
