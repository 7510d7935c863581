package com.caldaren.navigationdrawer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.e;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WebViewActivity extends e {
    WebView webView;
    ProgressBar progressBar;
    TextView progressTextView;

    private void loadPage(String baseFile) {
        webView = (WebView) findViewById(R.Id.webView);
        Log.d("WebViewAct", "loadWebViewWithSettings: baseFile " + getCacheDir().getAbsolutePath() );

        Log.d(getLocalClassName(), "loadWebViewWithSettings: " + baseFile );
        String url = baseFile;
        WebPageClient webPageClient = new WebPageClient();
        webView.setWebViewClient(webPageClient);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Update the progress UI with newProgress
                progressTextView.setText(newProgress + " %");
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        configureCache();

        webPageClient.shouldOverrideUrlLoading(webView,url);
    }

    private void configureCache() {
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = "/data/data/" + this.getPackageName() + "/cache";
        webView.getSettings().setAppCachePath(appCacheDir);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.Layout.activity_web_view);
        progressBar = (ProgressBar) findViewById(R.Id.progressBar);
        progressTextView = (TextView) findViewById(R.Id.progressTextView);
        progressBar.setVisibility(View.GONE);
        progressTextView.setVisibility(View.GONE);
        String url = getIntent().getStringExtra("url");

        loadPage(url);
    }



    private class WebPageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Hide your progress bar and text

            progressBar.setVisibility(View.GONE);
            progressTextView.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Show your progress bar
            progressBar.setVisibility(View.VISIBLE);
            progressTextView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            view.loadUrl(url);
            return true;
        }
    }


}
