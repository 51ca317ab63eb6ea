// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (not served): the
// stand-in player never fails to initialise, so no reason is ever given.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
