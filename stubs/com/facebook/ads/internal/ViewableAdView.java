/* Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): only what com.facebook.ads.AdView and InterstitialAd call; loads report no fill. */
package com.facebook.ads.internal;

/** An ad view that checks its own viewability. */
public interface ViewableAdView {
    Object getViewabilityChecker();
}
