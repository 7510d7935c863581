/*
 * Lists stored notifications in a RecyclerView under an inline YouTube player, with a banner ad,
 * an interstitial shown on leaving, and menu actions for sharing, rating and search. onCreate
 * wires the ads, both databases, the player and the list; onResume then reloads the shared videos
 * list from NotificationDatabase and creates or refreshes the NotificationAdapter. The adapter
 * calls back into playVideo and showEmptyMessage. The player arrives asynchronously through
 * playerListener, so each use of it checks for null, and the player view stays hidden until
 * playVideo shows it.
 */
package com.alroria.caldaren.videosapp.firebase.notification;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.alroria.caldaren.videosapp.R;
import com.alroria.caldaren.videosapp.Activities.SearchActivity;
import com.alroria.caldaren.videosapp.ads.AdIds;
import com.alroria.caldaren.videosapp.firebase.favourite.database.VideoDbHelper;
import com.alroria.caldaren.videosapp.firebase.notification.database.NotificationDatabase;
import com.alroria.caldaren.videosapp.firebase.notification.model.NotificationEntry;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotificationMainActivity extends YouTubeBaseActivity {
    private VideoDbHelper favouriteDb;
    private RecyclerView recyclerView;
    private String category = "";
    private String defaultVideoId = "KWOvDat8nPs";
    private YouTubePlayer.OnInitializedListener playerListener;
    /**
     * Null until onInitializationSuccess stores a freshly created player; playVideo,
     * onBackPressed, the fullscreen button and onDestroy all test for null before use.
     */
    private YouTubePlayer player;
    private YouTubePlayerView playerView;

    /**
     * Looks up the same youtube_view as playerView, typed as a Provider, for the retry in
     * onActivityResult.
     */
    private YouTubePlayer.Provider findPlayerView() {
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

    /**
     * Besides the banner, this starts the first interstitial load, so onCreate also begins loading
     * the ad requested on back press.
     */
    private void setupBannerAd() {
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });

        loadInterstitialAd();
    }

    private void loadInterstitialAd() {
        // Each call creates a new InterstitialAd and replaces the field, dropping any earlier
        // instance and its load.
        interstitialAd = new InterstitialAd(NotificationMainActivity.this);
        interstitialAd.setAdUnitId(AdIds.getNativeAdId());
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        });
    }

    /**
     * When there is no instance or interstitialAd.isLoaded() is false, nothing is shown and a fresh
     * load starts for the next back press.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            loadInterstitialAd();
        }
    }

    private NotificationDatabase notificationDb;
    private InterstitialAd interstitialAd;

    /**
     * Called by NotificationAdapter after it deletes an entry with no favourite record; the
     * Snackbar is indefinite, so it stays until dismissed, and appears only when the table is now
     * empty.
     */
    public void showEmptyMessage() {
        Log.d("VideosActivity", "onResume: notificationDbHelper.getAllVideosInfo().size() " + notificationDb.getAll().size());
        if (notificationDb.getAll().isEmpty()) {
            Snackbar.make(recyclerView, "No Notifications to show. Received notifications will appear here.", Snackbar.LENGTH_INDEFINITE).show();
        }
    }

    /**
     * Returns true once the player exists, after revealing the view and loading the id; false
     * tells the adapter to open the video outside the app.
     */
    public boolean playVideo(String videoId) {
        if (player != null) {
            playerView.setVisibility(View.VISIBLE);
            player.loadVideo(videoId);
            return true;
        }
        return false;
    }

    /**
     * Mirrors the player's fullscreen state: set by the player's fullscreen listener and flipped
     * by the fullscreen button and by back press.
     */
    boolean fullscreen = false;

    /**
     * Handed to the adapter once and never replaced; refreshVideoList changes its contents in
     * place so the adapter sees them after notifyDataSetChanged.
     */
    private List<NotificationEntry> videos = new ArrayList<>();
    ProgressDialog progressDialog;

    public void refreshVideoList() {
        videos.clear();
        ArrayList<NotificationEntry> videoEntries = new ArrayList<>(notificationDb.getAll());
        // The rows are shown in reverse of getAll's order: rows returned as A, B, C appear as C,
        // B, A.
        Collections.reverse(videoEntries);
        videos.addAll(videoEntries);
        Log.d("VideosActivity", "updateRecyclerView: only data size " + videos.size());
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one given to the recoverable error dialog in
        // onInitializationFailure, so after that dialog the player is initialized again.
        if (requestCode == 1) {
            YouTubePlayer.Provider youTubeView = findPlayerView();
            youTubeView.initialize("YOUR_YOUTUBE_API_KEY", playerListener);
        }
    }


    @Override
    public void onBackPressed() {
        // Back press goes through up to three steps: leave fullscreen if in it, otherwise hide and
        // pause the visible player, and only when the player is hidden show the interstitial and
        // leave.
        if (playerView.getVisibility() == View.VISIBLE) {
            if (player != null) {
                if (fullscreen) {
                    fullscreen = !fullscreen;
                    player.setFullscreen(fullscreen);
                } else {
                    playerView.setVisibility(View.GONE);
                    if (player.isPlaying())
                        player.pause();
                }
            }
        } else {
            showInterstitialAd();
            // The activity is left in either case, whether or not an ad was shown.
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // We inflate the layout. Both view's "setContentView" and "inflate" do that.
        setContentView(R.layout.activity_videos);

        setupBannerAd();

        notificationDb = new NotificationDatabase(this);
        favouriteDb = new VideoDbHelper(this);

        playerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        playerListener = new YouTubePlayer.OnInitializedListener() {
            // A restored player is not kept, so player stays null and playVideo keeps returning false.
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                if (!wasRestored) {
                    player = youTubePlayer;
                    player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                        @Override
                        public void onFullscreen(boolean isFullscreen) {
                            fullscreen = isFullscreen;
                        }
                    });

                    player.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                        @Override
                        public void onPlaying() {
                        }

                        @Override
                        public void onSeekTo(int i) {
                        }

                        @Override
                        public void onBuffering(boolean buffering) {
                        }

                        @Override
                        public void onPaused() {

                        }

                        @Override
                        public void onStopped() {
                        }
                    });

                    // setFullscreenControlFlags replaces any earlier flags and the three
                    // addFullscreenControlFlag calls add to that set, so this order matters.
                    player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                    player.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);
                    player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION);
                    player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);
                    player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                // A recoverable error opens the library's dialog with request code 1, which
                // onActivityResult answers by retrying; any other error is shown in a long toast
                // built from R.string.error_player.
                if (youTubeInitializationResult.isUserRecoverableError()) {
                    youTubeInitializationResult.getErrorDialog(NotificationMainActivity.this, 1).show();
                } else {
                    String errorMessage = String.format(getString(R.string.error_player), youTubeInitializationResult.toString());
                    Toast.makeText(NotificationMainActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                }
            }
        };
        // Initialization is asynchronous and reports to playerListener; the view is hidden
        // straight after and is shown again only by playVideo.
        playerView.initialize("YOUR_YOUTUBE_API_KEY", playerListener);
        playerView.setVisibility(View.GONE);

        findViewById(R.id.fullScreenIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the player exists the button does nothing; after that, it flips
                // fullscreen and applies it.
                if (player != null) {
                    fullscreen = !fullscreen;
                    player.setFullscreen(fullscreen);
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.movies_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog

        // The dialog is shown only when there are stored notifications, and onResume, which runs
        // after onCreate, dismisses it once the list is loaded.
        if (!notificationDb.getAll().isEmpty())
            progressDialog.show();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Ids 1, 2 and 3 are matched in onOptionsItemSelected; share and rate stay in the overflow
        // while search is always shown as an action.
        menu.add(0, 1, 1, "Share this app").setIcon(R.drawable.nav_share_w).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(0, 2, 2, "Rate this app").setIcon(R.drawable.rate).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(0, 3, 1, "Search Videos").setIcon(R.drawable.search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // player.release() runs only when a player was kept; otherwise nothing is done on destroy.
        if (player != null) {
            player.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/*");
                shareIntent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_name));
                // The shared text is the app name, a blank line, then the Google Play link built
                // from this app's package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(shareIntent, "Share app using"));
                return true;

            case 2:
                // Opens the Google Play page for this package with a view intent.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(rateIntent);
                return true;

            case 3:
                Intent searchIntent = new Intent(NotificationMainActivity.this, SearchActivity.class);
                startActivity(searchIntent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading before the adapter check means a new adapter and a refreshed one both see the
        // current database contents.
        refreshVideoList();
        // The adapter is created once, on the first resume. Later resumes refill the shared videos
        // list and tell the adapter.
        if (recyclerView.getAdapter() == null)
            recyclerView.setAdapter(new NotificationAdapter(NotificationMainActivity.this, videos, notificationDb, category, favouriteDb));
        else
            recyclerView.getAdapter().notifyDataSetChanged();

        Log.d("VideosActivity", "onResume: notificationDbHelper.getAllVideosInfo().size() " + notificationDb.getAll().size());
        // An empty table gets a short toast here, while showEmptyMessage uses an indefinite
        // Snackbar when the adapter empties it.
        if (notificationDb.getAll().isEmpty()) {
            Toast.makeText(this, "No Notifications to show. Received notifications will appear here.", Toast.LENGTH_SHORT).show();
        }

        // Runs on every resume, whether or not onCreate showed the dialog.
        progressDialog.dismiss();
    }
}
