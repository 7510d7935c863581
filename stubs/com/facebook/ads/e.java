/* Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): only what com.facebook.ads.f and h call; loads report no fill. */
package com.facebook.ads;

import com.facebook.ads.internal.r.g;

/** Ad sizes. */
public enum e {
    b(g.INTERSTITIAL),
    c(g.BANNER_HEIGHT_50);

    private final g size;

    e(g size) {
        this.size = size;
    }

    public g a() {
        return size;
    }
}
