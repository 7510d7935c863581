/*
 * Loads and shows a full-screen ad through a DisplayAdController that exists only between a load
 * and a dismissal or destroy. Each loadAd stops any previous controller and builds a new one sized
 * to the current display. It registers a listener that sets adLoaded and, on dismissal, clears
 * displaying and releases the controller. show() starts the controller and uses up the loaded ad,
 * and a new load is refused while one is being displayed.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.facebook.ads.internal.AdAdapter;
import com.facebook.ads.internal.AdAdapterListener;
import com.facebook.ads.internal.AdErrorType;
import com.facebook.ads.internal.AdPlacementType;
import com.facebook.ads.internal.AdSizeType;
import com.facebook.ads.internal.AdSizes;
import com.facebook.ads.internal.AdTemplate;
import com.facebook.ads.internal.DisplayAdController;

import java.util.EnumSet;

/**
 * Interstitial ad. adLoaded marks a loaded ad that has not been shown yet, and displaying marks
 * one that is being shown.
 */
public class InterstitialAd implements Ad {
    private static final AdPlacementType PLACEMENT_TYPE = AdPlacementType.ADS;
    
    private final Context context;
    
    private final String placementId;
    
    /**
     * Null before the first load, after a dismissal and after destroy.
     */
    private DisplayAdController adController;
    
    private InterstitialAdListener adListener;

    private boolean adLoaded;
    private boolean displaying;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    private void loadAd(EnumSet<CacheFlag> cacheFlags, String bidderToken) {
        // Cleared first, so a call to show() before the new load completes returns false.
        adLoaded = false;

        // Loading while an ad is shown throws. displaying is cleared only by the dismiss callback
        // onInterstitialDismissed().
        if (displaying) {
            throw new IllegalStateException(
                    "InterstitialAd cannot be loaded while being displayed. Make sure your adapter calls adapterListener.onInterstitialDismissed().");
        }
        // Any earlier loader is released before a new one replaces it.
        if (adController != null) {
            adController.stop();
            adController = null;
        }

        // Metrics are read on every load, so the display at load time decides the requested
        // dimensions.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        adController = new DisplayAdController(
                context,
                placementId,
                AdSizes.dimensionsOf(displayMetrics),
                AdTemplate.INTERSTITIAL,
                AdSizeType.INTERSTITIAL,
                PLACEMENT_TYPE,
                1,
                true,
                cacheFlags);

        adController.setListener(new AdAdapterListener() {
            @Override
            public void onAdClicked() {
                if (adListener != null) {
                    adListener.onAdClicked(InterstitialAd.this);
                }
            }

            // Interstitials get no view to attach, so this event is ignored.
            @Override
            public void onAdViewReady(View adContentView) {
            }

            @Override
            public void onAdLoaded(AdAdapter ad) {
                // The flag is set before the listener is told, so a show() called inside
                // onAdLoaded succeeds.
                adLoaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded(InterstitialAd.this);
                }
            }

            @Override
            public void onError(AdErrorType error) {
                if (adListener != null) {
                    adListener.onError(
                            InterstitialAd.this,
                            AdError.from(error));
                }
            }

            @Override
            public void onLoggingImpression() {
                if (adListener != null) {
                    adListener.onLoggingImpression(InterstitialAd.this);
                }
            }

            @Override
            public void onInterstitialDisplayed() {
                if (adListener != null) {
                    adListener.onInterstitialDisplayed(InterstitialAd.this);
                }
            }

            @Override
            public void onInterstitialDismissed() {
                // On dismiss, a new load is allowed again and the loader is released.
                displaying = false;

                if (adController != null) {
                    adController.stop();
                    adController = null;
                }

                if (adListener != null) {
                    adListener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });

        // The load starts only after the listener is in place, so no callback is missed.
        adController.loadAd(bidderToken);
    }

    public void loadAd() {
        // Uses CacheFlag.NONE and no bidder token.
        loadAd(EnumSet.of(CacheFlag.NONE), null);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(EnumSet<CacheFlag> cacheFlags) {
        // Uses the given cache flags with no bidder token.
        loadAd(cacheFlags, null);
    }

    public void destroy() {
        if (adController != null) {
            adController.destroy(true);
            // Clearing the field makes the next loadAd build a new controller instead of stopping
            // this one.
            adController = null;
        }
    }

    /**
     * Returns false and reports AdError.NO_AD_LOADED to the listener when no loaded ad is waiting.
     * Each loaded ad can be shown only once, because adLoaded is cleared here.
     */
    public boolean show() {
        if (!adLoaded) {
            if (adListener != null) {
                adListener.onError(this, AdError.NO_AD_LOADED);
            }
            return false;
        }

        // Unlike the banner, the controller starts only here and not on load.
        adController.start();

        // From here loadAd throws until onInterstitialDismissed clears displaying.
        displaying = true;
        adLoaded = false;
        return true;
    }
}
