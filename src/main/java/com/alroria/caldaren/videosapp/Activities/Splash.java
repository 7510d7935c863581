/*
 * Shows a splash screen for two seconds, then opens HomeActivity if a network connection is active
 * at launch, or OfflineActivity if it is not. Before the delay starts, it stores the app's store
 * page link in the static appUrl, initializes the ads SDK and subscribes to a messaging topic
 * named after the package. The HomeActivity intent carries which_intent_key, which tells why the
 * app was opened: a notification, a shared video link, or neither.
 */
package com.alroria.caldaren.videosapp.Activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.alroria.caldaren.videosapp.R;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

public class Splash extends AppCompatActivity {

    /**
     * Static so that other classes, such as VideoAdapter when sharing, can read the link. It stays
     * empty until onCreate here has run in the current process.
     */
    public static String appUrl = "";

    /**
     * Takes the text after the last slash of the launching URI as a video id, so a URI ending in
     * /v/abc adds abc. A URI that ends in a slash yields nothing, so the intent keeps the extras
     * it already had.
     */
    private void addSharedUrlExtra(Intent intent) {

        Uri data = getIntent().getData();
        Log.d("Splash", "checkForSharedUrl: intentUri " + data);
        if (data != null) {

            int last = data.toString().lastIndexOf("/");
            if (data.toString().length() > last + 1) {
                String videoUrl = data.toString().substring(last + 1);
                if (videoUrl != null && !videoUrl.isEmpty()) {
                    Log.d("Splash", "checkForSharedUrl: videoUrl " + videoUrl);
                    intent.putExtra("shared_video_url_intent_key", videoUrl);
                    intent.putExtra("which_intent_key", "shared_video_intent");
                }
            }
        }
    }

    private void subscribeToPackageTopic() {

        FirebaseMessaging.getInstance().subscribeToTopic(getPackageName());
        Log.d("Splash", getString(R.string.msg_subscribed, getPackageName()));

        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d("Splash", getString(R.string.msg_token_fmt, token));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        appUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, hence the null check
        // before isConnected.
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {

            // Connectivity is checked only once, at launch. Calling finish after startActivity
            // keeps Back from returning to the splash.
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    // This method will be executed once the timer is over
                    // Start your app main activity
                    Intent i = new Intent(Splash.this, HomeActivity.class);
                    // Default reason. The puts below use the same key, so they replace it.
                    i.putExtra("which_intent_key", "no_intent");

                    if (getIntent() != null) {

                        // A notification id takes priority over a shared link. getIntExtra returns
                        // -1 if the extra is not an int.
                        if (getIntent().hasExtra("notificationId")) {
                            i.putExtra("which_intent_key", "notification_intent");
                            i.putExtra("notificationId", getIntent().getIntExtra("notificationId", -1));
                        } else {
                            addSharedUrlExtra(i);
                        }
                    }
                    startActivity(i);

                    // close this activity
                    finish();
                }
            }, 2000);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(Splash.this, OfflineActivity.class);
                    startActivity(i);

                    // close this activity
                    finish();
                }
            }, 2000);
        }

        // Runs at once on both paths, not after the two-second delay.
        subscribeToPackageTopic();
    }
}
