/* Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): only what com.facebook.ads.f and h call; loads report no fill. */
package com.facebook.ads.internal.view.b;

/** An ad view that checks its own viewability. */
public interface a {
    Object getViewabilityChecker();
}
