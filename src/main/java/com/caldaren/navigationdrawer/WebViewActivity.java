/*
 * Shows the web page whose address arrives as the "url" intent extra, inside a WebView that keeps
 * navigation within the activity and reports load progress. onCreate binds the progress views and
 * hides them, then loadPage configures the WebView and starts the load. The page client shows and
 * hides the progress views per page, while the chrome client writes the percentage.
 */
package com.caldaren.navigationdrawer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WebViewActivity extends AppCompatActivity {
    WebView webView;
    ProgressBar progressBar;
    TextView progressTextView;

    private void loadPage(String url) {
        webView = (WebView) findViewById(R.id.webView);
        Log.d("WebViewAct", "loadWebViewWithSettings: baseFile " + getCacheDir().getAbsolutePath() );

        Log.d(getLocalClassName(), "loadWebViewWithSettings: " + url );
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
        // This cache mode is replaced by configureCache just below, so the mode in effect is
        // LOAD_DEFAULT.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptEnabled(true);

        configureCache();

        // Calling the client's override directly performs the first load through webView.loadUrl.
        webPageClient.shouldOverrideUrlLoading(webView,url);
    }

    private void configureCache() {
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressTextView = (TextView) findViewById(R.id.progressTextView);
        progressBar.setVisibility(View.GONE);
        progressTextView.setVisibility(View.GONE);
        // The address is null when the extra is absent, and it is passed to loadPage as it is.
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
            // Both progress views become visible at each page start and are hidden again in
            // onPageFinished.
            progressTextView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            // Loading the link in this same view and returning true keeps every navigation inside
            // the WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }


}
