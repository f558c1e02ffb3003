package com.google.android.youtube.player;

/*
 * Stand-in for the YouTube Android Player API (not served), which plays through the YouTube
 * app's service. That service can't be had here, so initializing a player view fails with
 * SERVICE_MISSING and no player is ever handed out.
 */
public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING
}
