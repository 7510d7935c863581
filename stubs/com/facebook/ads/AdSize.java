/* Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): only what com.facebook.ads.AdView and InterstitialAd call; loads report no fill. */
package com.facebook.ads;

import com.facebook.ads.internal.AdSizeType;

/**
 * Two sizes only, without the real getWidth and getHeight.
 */
public enum AdSize {
    INTERSTITIAL(AdSizeType.INTERSTITIAL),
    BANNER_HEIGHT_50(AdSizeType.BANNER_HEIGHT_50);

    private final AdSizeType sizeType;

    AdSize(AdSizeType sizeType) {
        this.sizeType = sizeType;
    }

    public AdSizeType toSizeType() {
        return sizeType;
    }
}
