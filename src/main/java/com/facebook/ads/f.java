package com.facebook.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.view.b.a;

/**
 * Banner view that shows the ad view delivered by e_3 as its only child. Events are forwarded to
 * the listener set with setAdListener.
 */
public class f extends RelativeLayout implements a_2 {
    private static final com.facebook.ads.internal.r.f a_4 = com.facebook.ads.internal.r.f.ADS;
    
    private final DisplayMetrics b_3;
    
    private final com.facebook.ads.internal.r.g c;
    
    private final String d;

    private com.facebook.ads.internal.view.b.c h;
    
    private com.facebook.ads.internal.a_2 e_3;
    
    private View g;
    
    private c f_3;

    private volatile boolean i_3;

    public f(final Context context, String placementId,
            e adSize) {
        super(context);
        // e.b is refused as a size for this view, as is null.
        if (adSize == null || adSize == e.b) {
            throw new IllegalArgumentException("adSize");
        }
        this.b_3 = getContext().getResources().getDisplayMetrics();
        this.c = adSize.a();
        this.d = placementId;

        com.facebook.ads.internal.r.h sizeSpec = com.facebook.ads.internal.r.i.a(this.c);
        this.e_3 = new com.facebook.ads.internal.a_2(
                context,
                placementId,
                sizeSpec,
                com.facebook.ads.internal.r.b.BANNER,
                adSize.a(),
                a_4,
                1,
                false);
        this.e_3.a(new com.facebook.ads.internal.b.f() {
            @Override
            public void a() {
                if (f_3 != null) {
                    f_3.d(f.this);
                }
            }

            @Override
            public void a(View view) {
                if (view == null) {
                    throw new IllegalStateException("Cannot present null view");
                }
                // Earlier ad views are removed so the layout holds only the newest one.
                g = view;
                removeAllViews();
                addView(g);

                // Sizing is applied again in onConfigurationChanged, so rotation keeps the view
                // fitted.
                if (g instanceof a) {
                    com.facebook.ads.internal.r.i.a(b_3, g, c);
                }

                if (f_3 != null) {
                    f_3.c(f.this);
                }

                // The overlay and its long-press listener are attached only when this check on the
                // context passes.
                if (com.facebook.ads.internal.m.a.b(context)) {
                    h = new com.facebook.ads.internal.view.b.c();
                    h.a(placementId);
                    h.b(getContext().getPackageName());
                    if (e_3.a() != null) {
                        h.a(e_3.a().a());
                    }

                    if (g instanceof a) {
                        h.a(((a) g).getViewabilityChecker());
                    }

                    // a long press toggles the overlay drawn over the ad view
                    g.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Bounds are taken at press time because the view's size can change
                            // after it is added.
                            h.setBounds(0, 0, g.getWidth(), g.getHeight());
                            h.a(!h.a());
                            return true;
                        }
                    });
                    g.getOverlay().add(h);
                }
            }

            @Override
            public void a(com.facebook.ads.internal.r.c error) {
                if (f_3 != null) {
                    f_3.a(
                            f.this,
                            b.a(error));
                }
            }

            @Override
            public void a(com.facebook.ads.internal.b.a ad) {
                if (e_3 != null) {
                    e_3.b();
                }
            }

            @Override
            public void b() {
                if (f_3 != null) {
                    f_3.e(f.this);
                }
            }
        });
    }

    /**
     * The first call loads through e_3.a and sets i_3. Later calls go to e_3.b instead. i_3 is
     * volatile, so a call from another thread sees the flag.
     */
    private void a(String bidderToken) {
        if (!i_3) {
            e_3.a(bidderToken);
            i_3 = true;
        } else if (e_3 != null) {
            e_3.b(bidderToken);
        }
    }

    /**
     * Loads with no bidder token.
     */
    public void a() {
        a(null);
    }

    public String getPlacementId() {
        return d;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (g != null) {
            com.facebook.ads.internal.r.i.a(b_3, g, c);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (e_3 != null) {
            // INVISIBLE leaves e_3 unchanged; only VISIBLE and GONE are passed on.
            if (visibility == VISIBLE) {
                e_3.e();
            } else if (visibility == GONE) {
                e_3.d();
            }
        }
    }

    public void setAdListener(c adListener) {
        this.f_3 = adListener;
    }
}
