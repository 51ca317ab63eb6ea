// Stand-in for the YouTube Android Player API's YouTubeBaseActivity (a jar that no registry serves;
// a video player is not rebuilt): a plain Activity that hosts the stand-in YouTubePlayerView.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
