package com.alroria.caldaren.videosapp.ads;

/**
 * Holds the ad unit ids as fixed string literals returned by static getters. Changing an id means
 * editing its getter, and every call returns the same value.
 */
public class AdIds {

    /**
     This is the Ad Unit id use for displaying Banner Ad
     You must replace it with your app Ad Unit id.
     The Ad unit ID is formatted as ca-app-pub-xxx/yyy
     */
    public static String getBannerAdId() {
        return ("YOUR_BANNER_AD_UNIT_ID");
    }

    /**
     This is the Ad Unit id use for displaying interstitial Ad
     You must replace it with your app Ad Unit id.
     The Ad unit ID is formatted as ca-app-pub-xxx/yyy
     */
    public static String getInterstitialAdId() {
        return ("YOUR_INTERSTITIAL_AD_UNIT_ID");
    }

    /**
     This is the Ad Unit id use for displaying native Ad
     You must replace it with your app Ad Unit id.
     The Ad unit ID is formatted as ca-app-pub-xxx/yyy
     */
    public static String getNativeAdId() {
        return ("YOUR_NATIVE_AD_UNIT_ID");
    }

    /**
     This is the Ad Unit id use for displaying reward Ad
     You must replace it with your app Ad Unit id.
     The Ad unit ID is formatted as ca-app-pub-xxx/yyy
     */
    public static String getRewardAdId() {
        return ("YOUR_REWARD_AD_UNIT_ID");
    }

}
