/* Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): only what com.facebook.ads.AdView and InterstitialAd call; loads report no fill. */
package com.facebook.ads.internal;

import android.content.Context;

import com.facebook.ads.CacheFlag;

import java.util.EnumSet;

/** The ad loader: every load reports no fill to its listener, so no ad is ever shown. */
public class DisplayAdController {
    private AdAdapterListener listener;

    /**
     * Ignores every argument.
     */
    public DisplayAdController(Context context, String placementId, AdDimensions dimensions, AdTemplate template,
                               AdSizeType sizeType, AdPlacementType placement, int count, boolean interstitial) {
    }

    public DisplayAdController(Context context, String placementId, AdDimensions dimensions, AdTemplate template,
                               AdSizeType sizeType, AdPlacementType placement, int count, boolean interstitial,
                               EnumSet<CacheFlag> cacheFlags) {
    }

    public void setListener(AdAdapterListener listener) {
        this.listener = listener;
    }

    /** Loads: no fill. */
    public void loadAd(String bidderToken) {
        // Reports NO_FILL synchronously inside loadAd, where the real loader answers later.
        if (listener != null) {
            listener.onError(AdErrorType.NO_FILL);
        }
    }

    /** Loads again: no fill. */
    public void reloadAd(String bidderToken) {
        loadAd(bidderToken);
    }

    /** The loaded ad, never any. */
    public AdAdapter getAdapter() {
        return null;
    }

    public void destroy(boolean force) {
    }

    public void start() {
    }

    public void stop() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
