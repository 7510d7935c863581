/* Stand-in for Google Mobile Ads (an ad service, not rebuilt here): only what the app calls; nothing is ever loaded. */
package com.google.android.gms.ads;

/** a = closed, b = left the application, c = opened, d = loaded. */
public abstract class AdListener {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
