/* Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): only what com.facebook.ads.f and h call; loads report no fill. */
package com.facebook.ads.internal.r;

/** Ad templates. */
public enum b {
    BANNER,
    INTERSTITIAL
}
