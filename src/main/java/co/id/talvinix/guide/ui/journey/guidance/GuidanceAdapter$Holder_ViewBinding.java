/*
 * Binds the nine views of one guidance list row from the row's root view into a
 * GuidanceAdapter.Holder's fields, and nulls them again in unbind. No click listeners are set, so
 * unbind only clears the fields after checking that it has not run before.
 */
package co.id.talvinix.guide.ui.journey.guidance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.google.android.exoplayer2.ui.PlayerView;

public class GuidanceAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Row holder receiving the views; null after unbind.
   */
  private GuidanceAdapter.Holder target;

  @UiThread
  public GuidanceAdapter$Holder_ViewBinding(GuidanceAdapter.Holder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The content view must be a ReadMoreTextView in the row layout; a plain TextView at this id
    // makes the cast check throw.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", ReadMoreTextView.class);
    target.ll_audio = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'll_audio'", LinearLayout.class);
    target.ll_perform = Utils.findRequiredViewAsType(source, R.id.ll_perform, "field 'll_perform'", LinearLayout.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.ll_doa = Utils.findRequiredViewAsType(source, R.id.ll_doa, "field 'll_doa'", LinearLayout.class);
    // The video area must hold an ExoPlayer PlayerView, for the same reason.
    target.vv_video = Utils.findRequiredViewAsType(source, R.id.vv_video, "field 'vv_video'", PlayerView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidanceAdapter.Holder target = this.target;
    // A second unbind finds null here and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.ll_audio = null;
    target.ll_perform = null;
    target.rl_video = null;
    target.iv_image = null;
    target.ll_doa = null;
    target.vv_video = null;
    target.iv_play = null;
  }
}
