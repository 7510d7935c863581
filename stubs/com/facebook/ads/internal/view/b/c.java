/* Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): only what com.facebook.ads.f and h call; loads report no fill. */
package com.facebook.ads.internal.view.b;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.facebook.ads.internal.r.b;

/** The debug overlay drawn over an ad view; it draws nothing here. */
public class c extends Drawable {
    private boolean shown;

    public void a(String placementId) {
    }

    public void b(String packageName) {
    }

    public void a(b template) {
    }

    public void a(Object viewabilityChecker) {
    }

    public void a(boolean shown) {
        this.shown = shown;
    }

    public boolean a() {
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
