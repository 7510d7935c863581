/*
 * Robolectric tests of how the launch screen routes the app. Each routing test builds Splash with
 * one intent, advances the main looper two seconds and reads the single activity Splash started.
 * The which_intent_key extra on the Home intent records the reason it was opened: no_intent,
 * notification_intent or shared_video_intent. A notificationId takes priority over a shared link.
 * Other tests check log lines through ShadowLog for topic subscription and the token, the offline
 * screen when no network is active, the token-refresh service, and the progress bar of
 * WebViewActivity.
 */
package com.alroria.caldaren.videosapp.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.alroria.caldaren.videosapp.R;
import com.alroria.caldaren.videosapp.firebase.MyFirebaseInstanceIDService;
import com.caldaren.navigationdrawer.WebViewActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * The Robolectric application supplies resources, the package name and system services to
     * every test in this class.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts Splash with the intent, lets its 2 s pass, and returns the screen it opens. */
    private Intent launch(Intent intent) {
        Splash splash = Robolectric.buildActivity(Splash.class, intent).setup().get();
        // Advancing the paused main looper by two seconds runs Splash's delayed switch. Without
        // this step no activity has been started and getNextStartedActivity returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // If Splash has not finished within the two seconds, this fails here instead of later with
        // a null intent.
        assertTrue(splash.isFinishing());
        // getNextStartedActivity removes the intent from the queue, so each launch reads only its
        // own result.
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Only entries under the given tag are scanned, and the message must match in full, so a
     * prefix or extra text does not count.
     */
    private boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void onlineLaunchOpensHomeSubscribesToThePackageTopicAndLogsTheToken() {
        // The launcher intent has no data and no extras, so Home is expected to receive no_intent.
        Intent home = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("no_intent", home.getStringExtra("which_intent_key"));
        assertTrue(logged("FirebaseMessaging", "subscribed to topic " + app.getPackageName()));
        // The expected line is built from the same string resource and the current token, so it
        // follows any change to the resource's wording.
        assertTrue(logged("Splash", app.getString(R.string.msg_token_fmt, FirebaseInstanceId.getInstance().getToken())));
    }

    @Test
    public void offlineLaunchOpensTheOfflineScreen() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what sends Splash to the offline screen instead of Home.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        assertEquals(OfflineActivity.class.getName(), launch(new Intent()).getComponent().getClassName());
    }

    @Test
    public void notificationIdIsForwardedAndWinsOverALink() {
        // The link and notificationId arrive together. The test expects the notification route and
        // no shared-video extra.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + app.getString(R.string.my_path_com) + "abc"));
        intent.putExtra("notificationId", 7);

        Intent home = launch(intent);

        assertEquals("notification_intent", home.getStringExtra("which_intent_key"));
        assertEquals(7, home.getIntExtra("notificationId", -1));
        assertFalse(home.hasExtra("shared_video_url_intent_key"));
    }

    @Test
    public void sharedLinkOpensSplashAndForwardsItsLastSegment() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + app.getString(R.string.my_path_com) + "KWOvDat8nPs"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks that a browsable VIEW link for this path
        // reaches Splash at all, before its handling is tested.
        assertEquals(Splash.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        Intent home = launch(link);

        assertEquals("shared_video_intent", home.getStringExtra("which_intent_key"));
        // Only the last path segment of the link is forwarded, not the whole URL.
        assertEquals("KWOvDat8nPs", home.getStringExtra("shared_video_url_intent_key"));
    }

    @Test
    public void linkWithoutSlashForwardsTheWholeUriAndTrailingSlashForwardsNothing() {
        // A URI with no slash is itself its last segment, so the whole text is forwarded.
        Intent whole = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("abc123")));
        assertEquals("abc123", whole.getStringExtra("shared_video_url_intent_key"));

        // A link that ends in a slash leaves no segment to forward. Home then gets no_intent and
        // no URL extra.
        Intent none = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + app.getString(R.string.my_path_com))));
        assertEquals("no_intent", none.getStringExtra("which_intent_key"));
        assertNull(none.getStringExtra("shared_video_url_intent_key"));
    }

    @Test
    public void tokenRefreshLogsTheToken() {
        // The service is created by Robolectric, and onTokenRefresh is called directly instead of
        // waiting for a real refresh.
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();

        assertTrue(logged("MyFirebaseIIDService", "Refreshed token: " + FirebaseInstanceId.getInstance().getToken()));
    }

    @Test
    public void webPageScreenLoadsItsUrlWithAProgressBar() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("url", "https://example.com/page")).setup().get();
        // The view IDs come from the R class of the navigationdrawer library, not from the app.
        WebView webView = (WebView) activity.findViewById(com.caldaren.navigationdrawer.R.id.webView);
        View progressBar = activity.findViewById(com.caldaren.navigationdrawer.R.id.progressBar);

        assertEquals("https://example.com/page", shadowOf(webView).getLastLoadedUrl());
        // No page loads under Robolectric, so the test calls the client's callbacks itself to show
        // the bar and then hide it.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://example.com/page", null);
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://example.com/page");
        assertEquals(View.GONE, progressBar.getVisibility());
    }
}
