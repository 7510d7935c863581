/* Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): only what com.facebook.ads.f and h call; loads report no fill. */
package com.facebook.ads;

import com.facebook.ads.internal.r.c;

/** An ad error. */
public class b {
    public static final b e = new b("No ad is loaded");

    private final String message;

    private b(String message) {
        this.message = message;
    }

    public static b a(c error) {
        return new b(error.name());
    }

    @Override
    public String toString() {
        return message;
    }
}
