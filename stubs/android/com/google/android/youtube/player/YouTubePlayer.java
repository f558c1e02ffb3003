package com.google.android.youtube.player;

/*
 * Stand-in for the YouTube Android Player API (not served), which plays through the YouTube
 * app's service. That service can't be had here, so initializing a player view fails with
 * SERVICE_MISSING and no player is ever handed out.
 */
public interface YouTubePlayer {
    /** Loads the video and starts playing it. */
    void loadVideo(String videoId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
