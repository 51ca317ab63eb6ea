/*
 * Shows a full-screen ExoPlayer for the URL passed in the intent. The player is built and attached
 * to the layout's PlayerView in onCreate, begins loading, and starts as soon as it has enough
 * data. onDestroy releases it so that its decoders and network resources are freed.
 */
package co.id.talvinix.guide.ui.journey.guidance;

import android.os.Bundle;

import androidx.annotation.Nullable;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.ui.base.BaseActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Plays a guidance step's video, the "video_url" extra, with the player's own controls.
 */
public class VideoPlayerActivity extends BaseActivity {

    private SimpleExoPlayer exoPlayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_player);
        exoPlayer = new SimpleExoPlayer.Builder(this).build();
        ((PlayerView) findViewById(R.id.vv_video)).setPlayer(exoPlayer);
        exoPlayer.setMediaItem(MediaItem.fromUri(getIntent().getStringExtra("video_url")));
        // prepare() starts loading the media; with playWhenReady set, playback begins once it has
        // buffered enough, with no further call.
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy(); the player cannot be used after this, and a new
        // activity builds a new one.
        exoPlayer.release();
        super.onDestroy();
    }
}
