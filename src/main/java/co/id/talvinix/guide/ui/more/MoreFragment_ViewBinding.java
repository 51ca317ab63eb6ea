/*
 * Connects a MoreFragment to its inflated layout. The constructor looks up nine views by ID and
 * stores them in the fragment's fields. It then finds fourteen clickable views, keeps each one in
 * a private field and gives it a debouncing listener that calls the fragment method of the same
 * name. unbind() undoes both steps: it nulls the fragment's view fields, detaches every listener
 * and drops the held views. Bindings last from construction until one unbind call; a second call
 * throws because target is already null.
 */
package co.id.talvinix.guide.ui.more;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it and unbind nulls it first thing; a null
   * value means the bindings were already cleared.
   */
  private MoreFragment target;

  /**
   * This and the other *_view fields keep each clickable view only so that unbind can remove its
   * listener later; the fragment itself holds no reference to these views.
   */
  private View fl_logout_view;

  private View fl_share_view;

  private View fl_feedback_view;

  private View fl_privacy_view;

  private View fl_term_view;

  private View fl_references_view;

  private View fl_review_view;

  private View fl_dua_details_view;

  private View fl_language_view;

  private View fl_premium_view;

  private View fl_weather_view;

  private View rl_profile_view;

  private View fl_help_view;

  private View fl_dua_package_view;

  /**
   * source is the root of the fragment's view tree. Every lookup is required: a missing ID or a
   * view of another type makes ButterKnife throw, with the quoted field or method description in
   * the message, so the layout and the fragment's fields must match.
   */
  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each click target before it is copied into that target's own
    // field.
    View view;
    target.tv_dua_package_status = Utils.findRequiredViewAsType(source, R.id.tv_dua_package_status, "field 'tv_dua_package_status'", TextView.class);
    target.tv_language_selected = Utils.findRequiredViewAsType(source, R.id.tv_language_selected, "field 'tv_language_selected'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_dua_detail_status = Utils.findRequiredViewAsType(source, R.id.tv_dua_detail_status, "field 'tv_dua_detail_status'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.fl_gps = Utils.findRequiredViewAsType(source, R.id.fl_gps, "field 'fl_gps'", FrameLayout.class);
    target.sw_gps = Utils.findRequiredViewAsType(source, R.id.sw_gps, "field 'sw_gps'", Switch.class);
    view = Utils.findRequiredView(source, R.id.fl_logout, "method 'fl_logout'");
    fl_logout_view = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // re-enable has run on the main thread, so a quick double tap runs fl_logout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final target parameter, not this.target. It keeps calling the
        // fragment after unbind nulls the field; removing the listener in unbind is what stops it.
        target.fl_logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_share, "method 'fl_share'");
    fl_share_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fl_share();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_feedback, "method 'fl_feedback'");
    fl_feedback_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fl_feedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_privacy, "method 'fl_privacy'");
    fl_privacy_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fl_privacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_term, "method 'fl_term'");
    fl_term_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fl_term();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_references, "method 'fl_references'");
    fl_references_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fl_references();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_review, "method 'fl_review'");
    fl_review_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fl_review();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_dua_details, "method 'fl_dua_details'");
    fl_dua_details_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fl_dua_details();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_language, "method 'fl_language'");
    fl_language_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fl_language();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_premium, "method 'fl_premium'");
    fl_premium_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fl_premium();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_weather, "method 'fl_weather'");
    fl_weather_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fl_weather();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_profile, "method 'rl_profile'");
    rl_profile_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_profile();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_help, "method 'fl_help'");
    fl_help_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fl_help();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_dua_package, "method 'fl_dua_package'");
    fl_dua_package_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fl_dua_package();
      }
    });
  }

  /**
   * Releases the views once the fragment's view is gone. Fragments can outlive their views, so
   * without this the old view tree stays reachable through the fragment's fields and the
   * listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    MoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so a repeated call fails at the guard above instead of
    // touching view fields already set to null.
    this.target = null;

    // Only the field bindings are nulled here. The clickable views never went into the fragment,
    // so they are handled below through this class's own fields.
    target.tv_dua_package_status = null;
    target.tv_language_selected = null;
    target.iv_avatar = null;
    target.tv_username = null;
    target.tv_status = null;
    target.tv_dua_detail_status = null;
    target.tv_version = null;
    target.fl_gps = null;
    target.sw_gps = null;

    // Each listener holds the fragment through its captured target, so it is detached before the
    // view reference is dropped.
    fl_logout_view.setOnClickListener(null);
    fl_logout_view = null;
    fl_share_view.setOnClickListener(null);
    fl_share_view = null;
    fl_feedback_view.setOnClickListener(null);
    fl_feedback_view = null;
    fl_privacy_view.setOnClickListener(null);
    fl_privacy_view = null;
    fl_term_view.setOnClickListener(null);
    fl_term_view = null;
    fl_references_view.setOnClickListener(null);
    fl_references_view = null;
    fl_review_view.setOnClickListener(null);
    fl_review_view = null;
    fl_dua_details_view.setOnClickListener(null);
    fl_dua_details_view = null;
    fl_language_view.setOnClickListener(null);
    fl_language_view = null;
    fl_premium_view.setOnClickListener(null);
    fl_premium_view = null;
    fl_weather_view.setOnClickListener(null);
    fl_weather_view = null;
    rl_profile_view.setOnClickListener(null);
    rl_profile_view = null;
    fl_help_view.setOnClickListener(null);
    fl_help_view = null;
    fl_dua_package_view.setOnClickListener(null);
    fl_dua_package_view = null;
  }
}
