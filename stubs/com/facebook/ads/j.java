/* Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): only what com.facebook.ads.f and h call; loads report no fill. */
package com.facebook.ads;

/** Interstitial listener: a = displayed, b = dismissed. */
public interface j extends c {
    void a(a_2 ad);

    void b(a_2 ad);
}
