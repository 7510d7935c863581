package com.facebook.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.facebook.ads.internal.b.a;

import java.util.EnumSet;

/**
 * Interstitial ad. e marks a loaded ad that has not been shown yet, and f_3 marks one that is
 * being shown.
 */
public class h implements a_2 {
    private static final com.facebook.ads.internal.r.f a = com.facebook.ads.internal.r.f.ADS;
    
    private final Context b_3;
    
    private final String c;
    
    private com.facebook.ads.internal.a_2 d;
    
    private j g_3;

    private boolean e;
    private boolean f_3;

    public h(Context context, String placementId) {
        this.b_3 = context;
        this.c = placementId;
    }

    private void a(EnumSet<g> cacheFlags, String bidderToken) {
        // Cleared first, so a call to c() before the new load completes returns false.
        e = false;

        // Loading while an ad is shown throws. f_3 is cleared only by the dismiss callback d().
        if (f_3) {
            throw new IllegalStateException(
                    "InterstitialAd cannot be loaded while being displayed. Make sure your adapter calls adapterListener.onInterstitialDismissed().");
        }
        // Any earlier loader is released before a new one replaces it.
        if (d != null) {
            d.c();
            d = null;
        }

        DisplayMetrics displayMetrics = b_3.getResources().getDisplayMetrics();
        d = new com.facebook.ads.internal.a_2(
                b_3,
                c,
                com.facebook.ads.internal.r.i.a(displayMetrics),
                com.facebook.ads.internal.r.b.INTERSTITIAL,
                com.facebook.ads.internal.r.g.INTERSTITIAL,
                a,
                1,
                true,
                cacheFlags);

        d.a(new com.facebook.ads.internal.b.f() {
            @Override
            public void a() {
                if (g_3 != null) {
                    g_3.d(h.this);
                }
            }

            @Override
            public void a(View adContentView) {
            }

            @Override
            public void a(a ad) {
                e = true;
                if (g_3 != null) {
                    g_3.c(h.this);
                }
            }

            @Override
            public void a(com.facebook.ads.internal.r.c error) {
                if (g_3 != null) {
                    g_3.a(
                            h.this,
                            b.a(error));
                }
            }

            @Override
            public void b() {
                if (g_3 != null) {
                    g_3.e(h.this);
                }
            }

            @Override
            public void c() {
                if (g_3 != null) {
                    g_3.a(h.this);
                }
            }

            @Override
            public void d() {
                // On dismiss, a new load is allowed again and the loader is released.
                f_3 = false;

                if (d != null) {
                    d.c();
                    d = null;
                }

                if (g_3 != null) {
                    g_3.b(h.this);
                }
            }
        });

        d.a(bidderToken);
    }

    public void a() {
        a(EnumSet.of(g.NONE), null);
    }

    public void a(j listener) {
        this.g_3 = listener;
    }

    public void a(EnumSet<g> cacheFlags) {
        a(cacheFlags, null);
    }

    public void b() {
        if (d != null) {
            d.a(true);
            d = null;
        }
    }

    /**
     * Returns false and reports b.e to the listener when no loaded ad is waiting. Each loaded ad
     * can be shown only once, because e is cleared here.
     */
    public boolean c() {
        if (!e) {
            if (g_3 != null) {
                g_3.a(this, b.e);
            }
            return false;
        }

        d.b();

        f_3 = true;
        e = false;
        return true;
    }
}
