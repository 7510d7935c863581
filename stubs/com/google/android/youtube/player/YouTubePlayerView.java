/* Stand-in for the YouTube Android Player API (a renderer, not served): initialisation succeeds on the main looper and the player only remembers its state. */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    /** The player handed out on initialisation; its fields tell what it was given. */
    public final Player player = new Player();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        // Ignores the key and always reports success, wasRestored false, on the main looper; the
        // real view can fail.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
            }
        });
    }

    public static class Player implements YouTubePlayer {
        public String videoId;
        public boolean playing;
        public boolean fullscreen;
        private OnFullscreenListener fullscreenListener;
        private PlaybackEventListener playbackListener;

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setFullscreenControlFlags(int flags) {
        }

        @Override
        public void addFullscreenControlFlag(int flag) {
        }

        @Override
        public void loadVideo(String videoId) {
            // Plays at once and fires onPlaying synchronously, skipping the real player's loading.
            this.videoId = videoId;
            playing = true;
            if (playbackListener != null) {
                playbackListener.onPlaying();
            }
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void pause() {
            playing = false;
            if (playbackListener != null) {
                playbackListener.onPaused();
            }
        }

        @Override
        public void release() {
            // Only clears playing; unlike the real player, it stays usable after release.
            playing = false;
        }
    }
}
