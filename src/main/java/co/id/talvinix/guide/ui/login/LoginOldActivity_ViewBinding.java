/*
 * Connects LoginOldActivity's annotated fields and click handlers to views under a root view, and
 * undoes this on unbind. The one-argument constructor uses the window's decor view as the root.
 * Each lookup is required, so a missing view or a view of the wrong type fails when binding, not
 * later.
 */
package co.id.talvinix.guide.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

public class LoginOldActivity_ViewBinding implements Unbinder {
  private LoginOldActivity target;

  private View tvForgotPasswordView;

  private View ivBackView;

  @UiThread
  public LoginOldActivity_ViewBinding(LoginOldActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginOldActivity_ViewBinding(final LoginOldActivity target, View source) {
    this.target = target;

    View view;
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", AppCompatEditText.class);
    target.b_login = Utils.findRequiredViewAsType(source, R.id.b_login, "field 'b_login'", Button.class);
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'tv_forgot_password'");
    tvForgotPasswordView = view;
    // A debouncing listener ignores repeated taps in quick succession, so a double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_forgot_password();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'iv_back'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginOldActivity target = this.target;
    // The target field doubles as the bound flag, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_email = null;
    target.et_password = null;
    target.b_login = null;

    // Detaching the listeners stops the views from keeping references back to the activity.
    tvForgotPasswordView.setOnClickListener(null);
    tvForgotPasswordView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
