// Stand-in for the YouTube Android Player API's YouTubePlayerView (not served; a video player is
// not rebuilt): initialize() reports success with a player that plays nothing and keeps what it
// was told to cue.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private String cuedVideo;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void setPlayerStyle(PlayerStyle style) {
            }

            @Override
            public void cueVideo(String videoId) {
                cuedVideo = videoId;
            }
        }, false);
    }

    /** The id of the video the player last cued, or null. */
    public String getCuedVideo() {
        return cuedVideo;
    }
}
