/* Stand-in for Google Mobile Ads (an ad service, not rebuilt here): only what the app calls; nothing is ever loaded. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
