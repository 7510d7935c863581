/* Stand-in for the YouTube Android Player API (a renderer, not served): initialisation succeeds on the main looper and the player only remembers its state. */
package com.google.android.youtube.player;

public interface YouTubePlayer {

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

    /** a = playing, b = paused, c = stopped. */
    interface PlaybackEventListener {
        void a();

        void onSeekTo(int newPositionMillis);

        void onBuffering(boolean buffering);

        void b();

        void c();
    }

    enum PlayerStyle {
        DEFAULT
    }

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setPlayerStyle(PlayerStyle style);

    /** Sets the fullscreen control flags. */
    void a(int flags);

    /** Adds a fullscreen control flag. */
    void b(int flag);

    /** Loads the video and plays it. */
    void a(String videoId);

    /** Enters or leaves fullscreen. */
    void c(boolean fullscreen);

    /** Whether it plays. */
    boolean k();

    /** Pauses. */
    void j();

    /** Releases the player. */
    void i();
}
