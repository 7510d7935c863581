/* Stand-in for Google Mobile Ads (an ad service, not rebuilt here): only what the app calls; nothing is ever loaded. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner that stays empty. */
public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Drops the listener; no load callback ever fires.
     */
    public void setAdListener(AdListener listener) {
    }
}
