/*
 * Wraps a DisplayAdController in a layout that hosts the controller's latest ad view and reports
 * events to an optional AdListener. The constructor rejects unsupported sizes, derives the size
 * type and its dimensions, and registers a listener that is the only route from the controller
 * back to this view. When the adapter reports a load, the controller is started at once. When a
 * view is ready, it replaces the layout's children, is fitted to the screen and is announced to
 * the listener. Window visibility drives resume and pause, and configuration changes refit the
 * current view.
 */
package com.facebook.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.AdAdapter;
import com.facebook.ads.internal.AdAdapterListener;
import com.facebook.ads.internal.AdDebugSettings;
import com.facebook.ads.internal.AdDimensions;
import com.facebook.ads.internal.AdErrorType;
import com.facebook.ads.internal.AdPlacementType;
import com.facebook.ads.internal.AdSizeType;
import com.facebook.ads.internal.AdSizes;
import com.facebook.ads.internal.AdTemplate;
import com.facebook.ads.internal.DebugOverlay;
import com.facebook.ads.internal.DisplayAdController;
import com.facebook.ads.internal.ViewableAdView;

/**
 * Banner view that shows the ad view delivered by adController as its only child. Events are
 * forwarded to the listener set with setAdListener.
 */
public class AdView extends RelativeLayout implements Ad {
    private static final AdPlacementType PLACEMENT_TYPE = AdPlacementType.ADS;
    
    /**
     * Captured once and reused by every fitView call, both on view arrival and on configuration
     * change.
     */
    private final DisplayMetrics displayMetrics;
    
    private final AdSizeType sizeType;
    
    private final String placementId;

    private DebugOverlay debugOverlay;
    
    private DisplayAdController adController;
    
    private View adContentView;
    
    private AdListener adListener;

    /**
     * Set after the first load and never cleared, so every later loadAd call reloads.
     */
    private volatile boolean loadRequested;

    public AdView(final Context context, String placementId,
            AdSize adSize) {
        super(context);
        // AdSize.INTERSTITIAL is refused as a size for this view, as is null.
        if (adSize == null || adSize == AdSize.INTERSTITIAL) {
            throw new IllegalArgumentException("adSize");
        }
        this.displayMetrics = getContext().getResources().getDisplayMetrics();
        this.sizeType = adSize.toSizeType();
        this.placementId = placementId;

        // Dimensions come from the same size type that fitView later uses.
        AdDimensions sizeSpec = AdSizes.dimensionsOf(this.sizeType);
        this.adController = new DisplayAdController(
                context,
                placementId,
                sizeSpec,
                AdTemplate.BANNER,
                adSize.toSizeType(),
                PLACEMENT_TYPE,
                1,
                false);
        this.adController.setListener(new AdAdapterListener() {
            @Override
            public void onAdClicked() {
                if (adListener != null) {
                    adListener.onAdClicked(AdView.this);
                }
            }

            @Override
            public void onAdViewReady(View view) {
                // A null view throws rather than leaving the banner empty.
                if (view == null) {
                    throw new IllegalStateException("Cannot present null view");
                }
                // Earlier ad views are removed so the layout holds only the newest one.
                adContentView = view;
                removeAllViews();
                addView(adContentView);

                // Sizing is applied again in onConfigurationChanged, so rotation keeps the view
                // fitted.
                if (adContentView instanceof ViewableAdView) {
                    AdSizes.fitView(displayMetrics, adContentView, sizeType);
                }

                if (adListener != null) {
                    adListener.onAdLoaded(AdView.this);
                }

                // The overlay and its long-press listener are attached only when this check on the
                // context passes.
                if (AdDebugSettings.isDebugOverlayEnabled(context)) {
                    debugOverlay = new DebugOverlay();
                    debugOverlay.setPlacementId(placementId);
                    debugOverlay.setPackageName(getContext().getPackageName());
                    // The adapter may be absent, in which case the overlay gets no template.
                    if (adController.getAdapter() != null) {
                        debugOverlay.setTemplate(adController.getAdapter().getTemplate());
                    }

                    if (adContentView instanceof ViewableAdView) {
                        // Only a ViewableAdView supplies a viewability checker to the overlay.
                        debugOverlay.setViewabilityChecker(((ViewableAdView) adContentView).getViewabilityChecker());
                    }

                    // a long press toggles the overlay drawn over the ad view
                    adContentView.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Bounds are taken at press time because the view's size can change
                            // after it is added.
                            debugOverlay.setBounds(0, 0, adContentView.getWidth(), adContentView.getHeight());
                            debugOverlay.setShown(!debugOverlay.isShown());
                            return true;
                        }
                    });
                    // Added to the view's overlay layer, so it is drawn above the ad content
                    // without changing the layout.
                    adContentView.getOverlay().add(debugOverlay);
                }
            }

            @Override
            public void onError(AdErrorType error) {
                if (adListener != null) {
                    // The internal error type is converted with AdError.from before it reaches the
                    // public listener.
                    adListener.onError(
                            AdView.this,
                            AdError.from(error));
                }
            }

            @Override
            public void onAdLoaded(AdAdapter ad) {
                // A banner is started as soon as its adapter loads, whereas InterstitialAd waits
                // for show().
                if (adController != null) {
                    adController.start();
                }
            }

            @Override
            public void onLoggingImpression() {
                if (adListener != null) {
                    adListener.onLoggingImpression(AdView.this);
                }
            }
        });
    }

    /**
     * The first call loads through adController.loadAd and sets loadRequested. Later calls go to
     * adController.reloadAd instead. loadRequested is volatile, so a call from another thread sees
     * the flag.
     */
    private void loadAd(String bidderToken) {
        if (!loadRequested) {
            // adController is assigned only in the constructor, so it is set here.
            adController.loadAd(bidderToken);
            loadRequested = true;
        } else if (adController != null) {
            adController.reloadAd(bidderToken);
        }
    }

    /**
     * Loads with no bidder token.
     */
    public void loadAd() {
        loadAd(null);
    }

    public String getPlacementId() {
        return placementId;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Null until the first ad view arrives, so a configuration change before that does
        // nothing.
        if (adContentView != null) {
            AdSizes.fitView(displayMetrics, adContentView, sizeType);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (adController != null) {
            // INVISIBLE leaves adController unchanged; only VISIBLE and GONE are passed on.
            if (visibility == VISIBLE) {
                adController.resume();
            } else if (visibility == GONE) {
                adController.pause();
            }
        }
    }

    public void setAdListener(AdListener adListener) {
        // Every callback checks for null, so events that come before a listener is set are
        // dropped.
        this.adListener = adListener;
    }
}
