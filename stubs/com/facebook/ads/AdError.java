/* Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): only what com.facebook.ads.AdView and InterstitialAd call; loads report no fill. */
package com.facebook.ads;

import com.facebook.ads.internal.AdErrorType;

/**
 * Unlike the real class, has no getErrorCode or getErrorMessage.
 */
public class AdError {
    public static final AdError NO_AD_LOADED = new AdError("No ad is loaded");

    private final String message;

    private AdError(String message) {
        this.message = message;
    }

    public static AdError from(AdErrorType error) {
        return new AdError(error.name());
    }

    @Override
    public String toString() {
        return message;
    }
}
