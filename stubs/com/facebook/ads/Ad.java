/* Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): only what com.facebook.ads.AdView and InterstitialAd call; loads report no fill. */
package com.facebook.ads;

/**
 * Empty; the real Ad declares destroy.
 */
public interface Ad {
}
