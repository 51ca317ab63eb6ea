/*
 * Binds the views of a DoaLiteActivity layout into the activity's fields and routes clicks on the
 * close image to the activity's ib_close_c method, then undoes both in unbind. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any given root.
 * Every lookup goes through ButterKnife's Utils, which throws when the id is missing or the view
 * has another type, and names the field in the message. Construct once and call unbind at most
 * once.
 */
package co.id.talvinix.guide.ui.journey.doa;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

public class DoaLiteActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private DoaLiteActivity target;

  /**
   * Holds the close view after unbind has cleared the fields, so its click listener can still be
   * removed.
   */
  private View view7f0900f5;

  @UiThread
  public DoaLiteActivity_ViewBinding(DoaLiteActivity target) {
    // Searching the decor view needs the content view to be set already, or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoaLiteActivity_ViewBinding(final DoaLiteActivity target, View source) {
    this.target = target;

    View view;
    target.l_header = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'l_header'", FrameLayout.class);
    target.l_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'l_content'", LinearLayout.class);
    target.l_player = Utils.findRequiredViewAsType(source, R.id.rl_player, "field 'l_player'", RelativeLayout.class);
    // One lookup serves both the iv_close field and the click handler, so the description names
    // both for the error message.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'ib_close_c'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    view7f0900f5 = view;
    // The debouncing listener drops clicks that follow too closely on an earlier one, so a double
    // tap does not run ib_close_c twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ib_close_c();
      }
    });
    // The overlays are kept as plain View, so no cast check applies.
    target.v_overlay_top = Utils.findRequiredView(source, R.id.v_overlay_top, "field 'v_overlay_top'");
    target.v_overlay_bottom = Utils.findRequiredView(source, R.id.v_overlay_bottom, "field 'v_overlay_bottom'");
    target.tv_arabic = Utils.findRequiredViewAsType(source, R.id.tv_arabic, "field 'tv_arabic'", TextView.class);
    target.tv_transliteration = Utils.findRequiredViewAsType(source, R.id.tv_transliteration, "field 'tv_transliteration'", TextView.class);
    target.tv_translation = Utils.findRequiredViewAsType(source, R.id.tv_translation, "field 'tv_translation'", TextView.class);
    target.tv_now_playing = Utils.findRequiredViewAsType(source, R.id.tv_now_playing, "field 'tv_now_playing'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.b_play = Utils.findRequiredViewAsType(source, R.id.b_play, "field 'b_play'", ImageView.class);
    target.b_daynight = Utils.findRequiredViewAsType(source, R.id.b_daynight, "field 'b_daynight'", ImageView.class);
    target.b_speed = Utils.findRequiredViewAsType(source, R.id.b_speed, "field 'b_speed'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.sb_player = Utils.findRequiredViewAsType(source, R.id.sb_player, "field 'sb_player'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoaLiteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.l_header = null;
    target.l_content = null;
    target.l_player = null;
    target.iv_close = null;
    target.v_overlay_top = null;
    target.v_overlay_bottom = null;
    target.tv_arabic = null;
    target.tv_transliteration = null;
    target.tv_translation = null;
    target.tv_now_playing = null;
    target.tv_title = null;
    target.b_play = null;
    target.b_daynight = null;
    target.b_speed = null;
    target.tv_time = null;
    target.sb_player = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view7f0900f5.setOnClickListener(null);
    view7f0900f5 = null;
  }
}
