/*
 * Binds VideoLiveActivity's four view fields and its back button to views found by id, and unbind
 * undoes this. The one-argument constructor searches the activity's decor view. The findRequired
 * helpers throw when an id is missing or has the wrong type. The back button calls ib_back through
 * a debouncing listener. unbind clears the fields, that listener and the target, so a second call
 * throws.
 */
package co.id.talvinix.guide.ui.feed.live;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

import com.google.android.youtube.player.YouTubePlayerView;

public class VideoLiveActivity_ViewBinding implements Unbinder {
  private VideoLiveActivity target;

  private View ibBackView;

  @UiThread
  public VideoLiveActivity_ViewBinding(VideoLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoLiveActivity_ViewBinding(final VideoLiveActivity target, View source) {
    this.target = target;

    target.ypv_live = Utils.findRequiredViewAsType(source, R.id.ypv_live, "field 'ypv_live'", YouTubePlayerView.class);
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    target.rv_template = Utils.findRequiredViewAsType(source, R.id.rv_template, "field 'rv_template'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'ib_back'");
    ibBackView = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap does not call ib_back
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ib_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoLiveActivity target = this.target;
    // Clearing target first makes any later unbind hit this check instead of touching nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ypv_live = null;
    target.rv_comment = null;
    target.rv_template = null;
    target.tv_title = null;

    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
