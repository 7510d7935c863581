/*
 * Fragment that shows one web page in a WebView under a Facebook Audience Network banner.
 * newInstance stores the url and ad id as arguments, and onCreate reads them back into fields.
 * onViewCreated, which runs after that, loads the banner, sets up the WebView and switches it to
 * mobile mode. A WebViewClient shows the progress bar while a page loads and keeps the view from
 * following links, and long presses are swallowed.
 */
package com.alroria.caldaren.videosapp.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alroria.caldaren.videosapp.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Class InfoFragment use for displaying a web page in WebView.
 * String url is the page loaded into the webView
 * String adId use for displaying facebook audience network Ad Banner
 * Using method configureWebView method to put webView for desktop mode or mobile mode
 * View.OnLongClickListener and setLongClickable(false) are used to disable long click in webView
 */

public class InfoFragment extends Fragment {
    private String url;
    private String adId;
    private ProgressBar progressBar;
    private WebView webView;
    private AdView adView;

    /**
     * Arguments are kept when the fragment is re-created, so url and adId travel in the Bundle;
     * these key strings must match the ones read in onCreate.
     */
    public static InfoFragment newInstance(String url, String adId) {
        Bundle args = new Bundle();

        args.putString("URL_BUNDLE_KEY", url);
        args.putString("FB_AD_ID_BUNDLE_KEY", adId);

        InfoFragment fragment = new InfoFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Needs adId from onCreate and a LinearLayout with id banner_container in the layout; the
     * 50-high banner is appended there and requested at once.
     */
    private void setupAdBanner(View view) {
        adView = new AdView(getActivity(), adId, AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) view.findViewById(R.id.banner_container)).addView(adView);
        adView.loadAd();
    }

    // inflates the fragment layout
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info, container, false);
    }

    // reads the page url and the ad id from the arguments
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // getArguments returns null for a fragment made without newInstance, so these reads depend
        // on that factory.
        url = getArguments().getString("URL_BUNDLE_KEY");
        adId = getArguments().getString("FB_AD_ID_BUNDLE_KEY");
    }

    // sets up the ad banner and the webView once the view exists
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupAdBanner(view);

        webView = (WebView) view.findViewById(R.id.webView);
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Hidden until onPageStarted shows it; onPageFinished hides it again.
        progressBar.setVisibility(View.GONE);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // configureWebView below resets overview mode to its own flag, so in mobile mode this ends
        // up false.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        configureWebView(webView, false);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels each link navigation inside the view, so only the
                // fragment's own loadUrl and reload calls change the page.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Consuming the long press, with long click and haptic feedback turned off, keeps
                // the WebView's own long-press handling from running.
                return true;
            }
        });
        webView.setLongClickable(false);
        webView.setHapticFeedbackEnabled(false);
    }

    /**
     WebView config method to change between desktop and mobile mode
     */
    public void configureWebView(WebView webView, boolean desktopMode) {
        // Desktop mode replaces the first parenthesised part of the user agent, so "Mozilla/5.0
        // (Linux; Android 9) AppleWebKit" becomes "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit".
        // With no "(" the substring call throws, and the catch keeps the unchanged agent. Mobile
        // mode passes null, which restores the WebView's default agent.
        String newUserAgent = webView.getSettings().getUserAgentString();

        if(desktopMode) {
            try {
                String ua = webView.getSettings().getUserAgentString();
                String androidOSString = webView.getSettings().getUserAgentString().substring(ua.indexOf("("), ua.indexOf(")") + 1);
                newUserAgent = webView.getSettings().getUserAgentString().replace(androidOSString, "(X11; Linux x86_64)");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            newUserAgent = null;
        }

        webView.getSettings().setUserAgentString(newUserAgent);
        webView.getSettings().setUseWideViewPort(desktopMode);
        webView.getSettings().setLoadWithOverviewMode(desktopMode);
        // The reload applies the new settings to the current page. The runnable then loads the
        // fragment's url again 500 ms later into the fragment's webView field, not into the
        // parameter.
        webView.reload();

        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                InfoFragment.this.webView.loadUrl(url);
            }
        }, 500);
    }

}
