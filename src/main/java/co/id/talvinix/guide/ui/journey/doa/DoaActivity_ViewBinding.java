/*
 * Binds a DoaActivity's view fields to views looked up by id under one root view, and routes
 * clicks on the close image to the activity's ib_close_c. The one-argument constructor passes the
 * window's decor view as that root, and the two-argument one does the lookups and casts. unbind
 * reverses this by clearing every bound field and the close listener, and works only once: a
 * second call throws.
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

public class DoaActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null here marks the bindings as cleared, which unbind checks
   * before doing anything.
   */
  private DoaActivity target;

  /**
   * Kept apart from target.iv_close so unbind can still reach the close view to remove its
   * listener after that field has been set to null.
   */
  private View view7f0900f5;

  @UiThread
  public DoaActivity_ViewBinding(DoaActivity target) {
    // The decor view is the root of the whole window, so the lookups find the views of the layout
    // the activity has already set as its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoaActivity_ViewBinding(final DoaActivity target, View source) {
    this.target = target;

    View view;
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    // The field name and the view id differ here (l_header against fl_header); the quoted text
    // names the field and is used only in the error for a missing view.
    target.l_header = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'l_header'", FrameLayout.class);
    target.l_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'l_content'", LinearLayout.class);
    target.l_player = Utils.findRequiredViewAsType(source, R.id.rl_player, "field 'l_player'", RelativeLayout.class);
    // Fetched as a plain View first because the same instance is both cast into the iv_close field
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'ib_close_c'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    view7f0900f5 = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so ib_close_c is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ib_close_c();
      }
    });
    target.v_overlay_top = Utils.findRequiredView(source, R.id.v_overlay_top, "field 'v_overlay_top'");
    target.v_overlay_bottom = Utils.findRequiredView(source, R.id.v_overlay_bottom, "field 'v_overlay_bottom'");
    target.tv_arabic = Utils.findRequiredViewAsType(source, R.id.tv_arabic, "field 'tv_arabic'", TextView.class);
    target.tv_transliteration = Utils.findRequiredViewAsType(source, R.id.tv_transliteration, "field 'tv_transliteration'", TextView.class);
    target.tv_translation = Utils.findRequiredViewAsType(source, R.id.tv_translation, "field 'tv_translation'", TextView.class);
    target.tv_now_playing = Utils.findRequiredViewAsType(source, R.id.tv_now_playing, "field 'tv_now_playing'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.b_prev = Utils.findRequiredViewAsType(source, R.id.b_prev, "field 'b_prev'", ImageView.class);
    target.b_next = Utils.findRequiredViewAsType(source, R.id.b_next, "field 'b_next'", ImageView.class);
    target.b_play = Utils.findRequiredViewAsType(source, R.id.b_play, "field 'b_play'", ImageView.class);
    target.b_daynight = Utils.findRequiredViewAsType(source, R.id.b_daynight, "field 'b_daynight'", ImageView.class);
    target.b_speed = Utils.findRequiredViewAsType(source, R.id.b_speed, "field 'b_speed'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.sb_player = Utils.findRequiredViewAsType(source, R.id.sb_player, "field 'sb_player'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoaActivity target = this.target;
    // Refuses a second unbind instead of quietly clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails at the check above.
    this.target = null;

    target.rl_root = null;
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
    target.b_prev = null;
    target.b_next = null;
    target.b_play = null;
    target.b_daynight = null;
    target.b_speed = null;
    target.tv_time = null;
    target.sb_player = null;

    // Uses the stored reference because target.iv_close was nulled above; this also drops the
    // listener's hold on the activity.
    view7f0900f5.setOnClickListener(null);
    view7f0900f5 = null;
  }
}
