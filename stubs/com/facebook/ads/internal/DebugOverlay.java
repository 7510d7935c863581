/* Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): only what com.facebook.ads.AdView and InterstitialAd call; loads report no fill. */
package com.facebook.ads.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** The debug overlay drawn over an ad view; it draws nothing here. */
public class DebugOverlay extends Drawable {
    private boolean shown;

    public void setPlacementId(String placementId) {
    }

    public void setPackageName(String packageName) {
    }

    public void setTemplate(AdTemplate template) {
    }

    public void setViewabilityChecker(Object viewabilityChecker) {
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isShown() {
        return shown;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
