/*
 * Plays YouTube videos of one category, listed from the local video database, in an embedded
 * player that stays hidden until a video is chosen. onCreate sets up the ads and opens the
 * database, starts the player's asynchronous initialization and reads the intent extras; onResume
 * then fills videoList for categoryName and binds VideosAdapter. Once the player is ready,
 * onInitializationSuccess stores it in youTubePlayer and reads the extras again, because playVideo
 * cannot play while youTubePlayer is null. isFullScreen is shared by the fullscreen button, the
 * player's fullscreen listener and onBackPressed, which leaves fullscreen first, then hides the
 * player, and only then closes the activity.
 */
package com.alroria.caldaren.videosapp.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.alroria.caldaren.videosapp.R;
import com.alroria.caldaren.videosapp.adapter.VideosAdapter;
import com.alroria.caldaren.videosapp.ads.AdIds;
import com.alroria.caldaren.videosapp.firebase.favourite.database.VideoDbHelper;
import com.alroria.caldaren.videosapp.firebase.favourite.model.FavouriteVideo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;
import java.util.List;

public class VideosActivity extends YouTubeBaseActivity {

    /** The recovery dialog's request code; onActivityResult then initializes the player again. */
    private static final int RECOVERY_REQUEST_CODE = 1;

    private RecyclerView moviesList;
    private YouTubePlayerView playerView;
    private YouTubePlayer youTubePlayer;
    private InterstitialAd interstitialAd;
    private String categoryName = "";
    private String defaultVideoId = "KWOvDat8nPs";

    private VideoDbHelper videoRepository;
    ProgressDialog progressDialog;
    /**
     * Returns the same view as playerView, looked up again by id. It is used to initialize the
     * player again after the recovery dialog.
     */
    private YouTubePlayer.Provider getPlayerView() {
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

    private YouTubePlayer.OnInitializedListener onInitializedListener = new YouTubePlayer.OnInitializedListener() {
        @Override
        public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {

            // For a recoverable failure the library's dialog is shown, and its result comes back
            // through onActivityResult with RECOVERY_REQUEST_CODE.
            if (error.isUserRecoverableError()) {
                error.getErrorDialog(VideosActivity.this, RECOVERY_REQUEST_CODE).show();
            } else {
                // error_player is a format string that takes the text of the failure result.
                String errorMessage = String.format(getString(R.string.error_player), error.toString());
                Toast.makeText(VideosActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
            // A restored player keeps its earlier state, so the setup below runs only for a fresh
            // one.
            if (!wasRestored) {

                youTubePlayer = player;

                if (player != null && !player.isPlaying()) {
                    // This is the second read of the extras. The read in onCreate ran before the
                    // player existed, so a notification video could not start then.
                    handleIntentExtras();
                }

                player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                    @Override
                    public void onFullscreen(boolean b) {
                        // Keeps isFullScreen in step when fullscreen changes from the player's own
                        // controls, so the button and Back toggle from the real state.
                        isFullScreen = b;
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
                    public void onBuffering(boolean b) {
                    }

                    @Override
                    public void onPaused() {
                    }

                    @Override
                    public void onStopped() {
                    }
                });

                player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                // setFullscreenControlFlags replaces all flags and addFullscreenControlFlag adds
                // one, so this order keeps both. In fullscreen the player then hides the system UI
                // and manages orientation.
                player.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);
                player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION);
            }
        }
    };

    boolean isFullScreen = false;
    private List<FavouriteVideo> videoList = new ArrayList<>();

    private void handleIntentExtras() {

        Intent intent = getIntent();
        if (intent != null) {

            // A missing extra becomes an empty string, so later equals calls and the database
            // query never get null. An empty name keeps the app name title set in onCreate.
            categoryName = intent.getStringExtra("cat_key");
            if (categoryName == null) {
                categoryName = "";
            } else if (!categoryName.isEmpty()) {
                getActionBar().setTitle(categoryName);
            }

            String notificationUrl = intent.getStringExtra("notification_based_video_url");
            // The value goes to loadVideo as a video id and, with shouldPlayNow true, opens
            // fullscreen. Nothing plays while the player is not ready.
            if (notificationUrl != null && !notificationUrl.isEmpty()) {
                playVideo(notificationUrl, true);
            }
        }
    }

    /**
     * Loads the banner and attaches a listener whose callbacks do nothing, then prepares the
     * interstitial.
     */
    private void setupBannerAd() {
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });

        setupInterstitialAd();
    }

    private void setupInterstitialAd() {
        interstitialAd = new InterstitialAd(this);

        // The ad unit id has to be set before loadAd is called.
        interstitialAd.setAdUnitId(AdIds.getInterstitialAdId());

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // load the next interstitial ad
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);

        setupBannerAd();

        videoRepository = new VideoDbHelper(this);


        playerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        // Initialization is asynchronous, and the outcome arrives in onInitializedListener. The
        // view stays gone until playVideo shows it.
        playerView.initialize("YOUR_YOUTUBE_API_KEY", onInitializedListener);
        playerView.setVisibility(View.GONE);

        findViewById(R.id.fullScreenIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("VideosActivity", "onClick: fullScreenIV");
                // Taps before the player is ready are ignored. Otherwise the tracked flag is
                // flipped and applied to the player.
                if (youTubePlayer != null) {
                    isFullScreen = !isFullScreen;
                    Log.d("VideosActivity", "onClick: fullScreenIV isFullScreen " + isFullScreen);
                    youTubePlayer.setFullscreen(isFullScreen);
                }
            }
        });

        moviesList = (RecyclerView) findViewById(R.id.movies_list);
        moviesList.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager(this);
        moviesList.setLayoutManager(layoutManager);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false); // disable dismiss by
        // tapping outside of the dialog

        getActionBar().setTitle(R.string.app_name);
        // The title is set before handleIntentExtras runs below, so that call can replace it with
        // the category name. getActionBar is used because this activity is not an AppCompat one.
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // The dialog appears only when the database holds no videos at all, and onResume dismisses
        // it.
        if (videoRepository.getAllVideos().isEmpty()) {
            progressDialog.show();
        }

        // Runs here so that categoryName is set before onResume queries the database with it.
        handleIntentExtras();

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Item ids 1, 2 and 3 are the cases matched in onOptionsItemSelected. Search stays in the
        // action bar, and the other two go to the overflow menu.
        menu.add(Menu.NONE, 1, Menu.FIRST, "Share this app")
                .setIcon(R.drawable.nav_share_w).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(Menu.NONE, 2, Menu.FIRST + 1, "Rate this app")
                .setIcon(R.drawable.rate).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(Menu.NONE, 3, Menu.FIRST, "Search Videos")
                .setIcon(R.drawable.search)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Initializes the player again after the recovery dialog, whatever resultCode is. If the
        // service still fails, the result lands in onInitializationFailure again.
        if (requestCode == RECOVERY_REQUEST_CODE) {

            getPlayerView().initialize("YOUR_YOUTUBE_API_KEY", onInitializedListener);
        }
    }

    @Override
    public void onBackPressed() {

        // Back works in stages: it leaves fullscreen, then hides and pauses the player. Only when
        // the player is hidden does the activity close.
        if (playerView.getVisibility() == View.VISIBLE) {

            if (youTubePlayer != null) {

                if (isFullScreen) {
                    isFullScreen = !isFullScreen;
                    youTubePlayer.setFullscreen(isFullScreen);
                } else {
                    playerView.setVisibility(View.GONE);
                    if (youTubePlayer.isPlaying()) {
                        youTubePlayer.pause();
                    }
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (youTubePlayer != null) {
            // Frees the player's resources when the activity is destroyed.
            youTubePlayer.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case 1: //Share
                Intent sappIntent = new Intent(Intent.ACTION_SEND);
                sappIntent.setType("text/*");
                sappIntent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_name));
                // The share text is the app name, a blank line, then the store page for this
                // package. The Rate item opens the same page.
                sappIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)+"\n\n" +
                        "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(sappIntent, "Share app using"));
                break;
            case 2: //Rate
                Intent rappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                        + getPackageName()));
                startActivity(rappIntent);
                break;
            case 3:
                Intent searchIntent = new Intent(this, SearchActivity.class);
                startActivity(searchIntent);
                break;
            default:
                // Other item ids go to the default handling.
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * The list is reloaded on every resume, so favourite changes made elsewhere appear. The
     * adapter is created once, holds videoList itself and is told of each reload.
     */
    @Override
    protected void onResume() {
        super.onResume();

        updateRecyclerView();

        if (moviesList.getAdapter() == null) {
            moviesList.setAdapter(new VideosAdapter(this, videoList, videoRepository, categoryName));
        } else {
            moviesList.getAdapter().notifyDataSetChanged();
        }

        if (categoryName.equals("FAVOURITES")) {

            if (moviesList.getAdapter() == null) {
                moviesList.setAdapter(new VideosAdapter(this, videoList, videoRepository, categoryName));
            } else {
                moviesList.getAdapter().notifyDataSetChanged();
            }
        }

        // Closes the dialog opened in onCreate.
        progressDialog.dismiss();
    }

    public void updateRecyclerView() {

        // Refills the same list instance instead of assigning a new one, because VideosAdapter
        // holds this reference. Callers must then notify the adapter.
        videoList.clear();
        videoList.addAll(videoRepository.getVideosByCategory(categoryName));
        Log.d("VideosActivity", "updateRecyclerView: only data size " + videoList.size());
    }

    /**
     *
     * @param videoUrl is a video ID
     * @return true if the player was ready to play the video, otherwise false
     */
    public boolean playVideo(String videoUrl, boolean shouldPlayNow) {

        // Returns false while initialization is pending or has failed, and the view stays hidden.
        if (youTubePlayer != null) {
            playerView.setVisibility(View.VISIBLE);
            youTubePlayer.loadVideo(videoUrl);

            if (shouldPlayNow) {
                // loadVideo already starts playback. shouldPlayNow only adds the switch to
                // fullscreen.
                youTubePlayer.setFullscreen(true);
            }
            return true;
        }

        return false;
    }
}
