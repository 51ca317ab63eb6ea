/*
 * Binds LoginActivity's three view fields and routes clicks on the tv_loginold, tv_privacy_policy
 * and tv_term views to the matching methods. It keeps those three views so unbind can detach their
 * listeners.
 */
package co.id.talvinix.guide.ui.login;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

import com.facebook.login.widget.LoginButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvLoginoldView;

  private View tvPrivacyPolicyView;

  private View tvTermView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit source, the whole window's decor view is searched, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.fl_fb = Utils.findRequiredViewAsType(source, R.id.fl_fb, "field 'fl_fb'", FrameLayout.class);
    target.fl_google = Utils.findRequiredViewAsType(source, R.id.fl_google, "field 'fl_google'", FrameLayout.class);
    target.lb_fb = Utils.findRequiredViewAsType(source, R.id.lb_fb, "field 'lb_fb'", LoginButton.class);
    View view;
    // findRequiredView throws if the layout lacks the id. The message names the method the view
    // was meant to call.
    view = Utils.findRequiredView(source, R.id.tv_loginold, "method 'loginold'");
    tvLoginoldView = view;
    // DebouncingOnClickListener drops clicks that follow one another before the main thread has
    // run again, so a fast double tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginold();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'tv_privacy_policy'");
    tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_privacy_policy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_term, "method 'tv_term'");
    tvTermView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_term();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice throws. Afterwards the activity fields are null, and the three views no
    // longer hold listeners pointing back at the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_fb = null;
    target.fl_google = null;
    target.lb_fb = null;

    tvLoginoldView.setOnClickListener(null);
    tvLoginoldView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
    tvTermView.setOnClickListener(null);
    tvTermView = null;
  }
}
