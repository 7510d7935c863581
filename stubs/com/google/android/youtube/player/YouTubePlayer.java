/* Stand-in for the YouTube Android Player API (a renderer, not served): initialisation succeeds on the main looper and the player only remembers its state. */
package com.google.android.youtube.player;

/**
 * The real interface also has play, cueVideo and seekToMillis, absent here.
 */
public interface YouTubePlayer {

    int FULLSCREEN_FLAG_CONTROL_ORIENTATION = 1;
    int FULLSCREEN_FLAG_CONTROL_SYSTEM_UI = 2;
    int FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE = 4;
    int FULLSCREEN_FLAG_CUSTOM_LAYOUT = 8;

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onSeekTo(int newPositionMillis);

        void onBuffering(boolean buffering);

        void onPaused();

        void onStopped();
    }

    /**
     * Only DEFAULT; the real enum also has MINIMAL and CHROMELESS.
     */
    enum PlayerStyle {
        DEFAULT
    }

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setPlayerStyle(PlayerStyle style);

    void setFullscreenControlFlags(int flags);

    void addFullscreenControlFlag(int flag);

    /** Loads the video and plays it. */
    void loadVideo(String videoId);

    void setFullscreen(boolean fullscreen);

    boolean isPlaying();

    void pause();

    void release();
}
