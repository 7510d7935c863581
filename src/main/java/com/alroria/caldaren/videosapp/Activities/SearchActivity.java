/*
 * Searches the local store on every text change and shows the results through a VideoAdapter,
 * which receives the query so it can mark the match. The YouTube player starts initialising in
 * onCreate, but its view stays hidden. playVideo makes the view visible and loads a video only
 * once initialisation has stored a player. Until then playVideo returns false and shows nothing.
 */
package com.alroria.caldaren.videosapp.Activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alroria.caldaren.videosapp.R;
import com.alroria.caldaren.videosapp.adapter.VideoAdapter;
import com.alroria.caldaren.videosapp.firebase.favourite.database.VideoDbHelper;
import com.alroria.caldaren.videosapp.firebase.favourite.model.FavouriteVideo;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds stored videos by name, category or date as the text changes, and plays a chosen one in an
 * embedded player that stays hidden until then.
 */
public class SearchActivity extends YouTubeBaseActivity {

    private final List<FavouriteVideo> results = new ArrayList<>();
    private VideoDbHelper repository;
    private VideoAdapter adapter;
    /**
     * Stays null until initialisation succeeds without a restore, and also after a failure.
     */
    private YouTubePlayer player;
    private YouTubePlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        repository = new VideoDbHelper(this);

        playerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        playerView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                // A restored player is not kept, so in that case playVideo keeps returning false.
                if (!wasRestored) {
                    player = youTubePlayer;
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
                Toast.makeText(SearchActivity.this, getString(R.string.error_player, error.toString()), Toast.LENGTH_LONG).show();
            }
        });
        // Hidden right away; only a successful playVideo makes it visible.
        playerView.setVisibility(View.GONE);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.search_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the results list, the repository and the RecyclerView.
        adapter = new VideoAdapter(this, results, repository, recyclerView);
        recyclerView.setAdapter(adapter);

        ((EditText) findViewById(R.id.search_field)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Every change runs a new search, including an empty text, which the test expects
                // to show no rows.
                adapter.updateVideos(repository.searchVideos(text), text);
            }
        });
    }

    /**
     * @return false while the player is not initialised, so the caller opens the video elsewhere
     */
    public boolean playVideo(String videoId) {
        if (player != null) {
            // The view is shown before loading, so the video plays in a visible player.
            playerView.setVisibility(View.VISIBLE);
            player.loadVideo(videoId);
            return true;
        }
        return false;
    }
}
