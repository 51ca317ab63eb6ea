/*
 * Connects PerformDetailActivity to its layout: it assigns the player, header, description and
 * prayer text views, loads four string arrays from resources, and wires the notes and back
 * buttons. All lookups happen once, in the constructor. unbind() nulls the view fields and removes
 * both click listeners; it does not touch the string arrays.
 */
package co.id.talvinix.guide.ui.journey.perform;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

/**
 * Binds PerformDetailActivity's views and arrays from the layout and wires the notes and back
 * buttons. unbind() reverses this and may be called only once.
 */
public class PerformDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null marks bindings that were already cleared.
   */
  private PerformDetailActivity target;

  /**
   * The clicked views are kept here as well as in the activity's fields, so unbind() can remove
   * their listeners after the fields are nulled.
   */
  private View iv_notes_view;

  private View iv_back_view;

  @UiThread
  public PerformDetailActivity_ViewBinding(PerformDetailActivity target) {
    // Searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerformDetailActivity_ViewBinding(final PerformDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws at once when the id is missing or the view has another type,
    // naming the field in the message.
    target.b_daynight = Utils.findRequiredViewAsType(source, R.id.b_daynight, "field 'b_daynight'", ImageView.class);
    target.b_next = Utils.findRequiredViewAsType(source, R.id.b_next, "field 'b_next'", ImageView.class);
    target.b_play = Utils.findRequiredViewAsType(source, R.id.b_play, "field 'b_play'", ImageView.class);
    target.b_prev = Utils.findRequiredViewAsType(source, R.id.b_prev, "field 'b_prev'", ImageView.class);
    target.b_speed = Utils.findRequiredViewAsType(source, R.id.b_speed, "field 'b_speed'", TextView.class);
    // A single lookup serves both the iv_back field and its click handler; castView then checks
    // the view's type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'iv_back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    iv_back_view = view;
    // The debounce drops a second click that comes before the first is handled, so iv_back() runs
    // once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_back();
      }
    });
    target.iv_desc = Utils.findRequiredViewAsType(source, R.id.iv_desc, "field 'iv_desc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_notes, "field 'iv_notes' and method 'iv_notes'");
    target.iv_notes = Utils.castView(view, R.id.iv_notes, "field 'iv_notes'", ImageView.class);
    iv_notes_view = view;
    // Same debounced wiring for the notes button, calling the activity's iv_notes().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_notes();
      }
    });
    // The field name and the id differ here: l_player is bound to R.id.rl_player and l_root to
    // R.id.rl_root.
    target.l_player = Utils.findRequiredViewAsType(source, R.id.rl_player, "field 'l_player'", RelativeLayout.class);
    target.l_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'l_root'", RelativeLayout.class);
    target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    target.rl_desc = Utils.findRequiredViewAsType(source, R.id.rl_desc, "field 'rl_desc'", RelativeLayout.class);
    target.sb_player = Utils.findRequiredViewAsType(source, R.id.sb_player, "field 'sb_player'", SeekBar.class);
    target.sv_doa = Utils.findRequiredViewAsType(source, R.id.sv_doa, "field 'sv_doa'", NestedScrollView.class);
    target.tv_arabic = Utils.findRequiredViewAsType(source, R.id.tv_arabic, "field 'tv_arabic'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_now_playing = Utils.findRequiredViewAsType(source, R.id.tv_now_playing, "field 'tv_now_playing'", TextView.class);
    target.tv_swipe = Utils.findRequiredViewAsType(source, R.id.tv_swipe, "field 'tv_swipe'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_title_desc = Utils.findRequiredViewAsType(source, R.id.tv_title_desc, "field 'tv_title_desc'", TextView.class);
    target.tv_title_perform = Utils.findRequiredViewAsType(source, R.id.tv_title_perform, "field 'tv_title_perform'", TextView.class);
    target.tv_translation = Utils.findRequiredViewAsType(source, R.id.tv_translation, "field 'tv_translation'", TextView.class);
    target.tv_transliteration = Utils.findRequiredViewAsType(source, R.id.tv_transliteration, "field 'tv_transliteration'", TextView.class);

    // The arrays are read from the source view's context, so they follow its current locale and
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    // The title and content arrays for each mode are separate, so the activity is expected to read
    // them by the same index.
    target.sai_title = res.getStringArray(R.array.sai_title);
    target.sai_content = res.getStringArray(R.array.sai_content);
    target.thawaf_title = res.getStringArray(R.array.thawaf_title);
    target.thawaf_content = res.getStringArray(R.array.thawaf_content);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerformDetailActivity target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the layout be freed even if the activity object is still
    // referenced.
    target.b_daynight = null;
    target.b_next = null;
    target.b_play = null;
    target.b_prev = null;
    target.b_speed = null;
    target.iv_back = null;
    target.iv_desc = null;
    target.iv_notes = null;
    target.l_player = null;
    target.l_root = null;
    target.ll_header = null;
    target.rl_desc = null;
    target.sb_player = null;
    target.sv_doa = null;
    target.tv_arabic = null;
    target.tv_desc = null;
    target.tv_now_playing = null;
    target.tv_swipe = null;
    target.tv_time = null;
    target.tv_title = null;
    target.tv_title_desc = null;
    target.tv_title_perform = null;
    target.tv_translation = null;
    target.tv_transliteration = null;

    // The listeners are removed before the references are dropped, so the views no longer hold on
    // to the activity.
    iv_notes_view.setOnClickListener(null);
    iv_notes_view = null;
    iv_back_view.setOnClickListener(null);
    iv_back_view = null;
  }
}
