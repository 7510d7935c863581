/* Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): only what com.facebook.ads.f and h call; loads report no fill. */
package com.facebook.ads;

/** Ad listener: a = error, c = loaded, d = clicked, e = impression. */
public interface c {
    void a(a_2 ad, b error);

    void c(a_2 ad);

    void d(a_2 ad);

    void e(a_2 ad);
}
