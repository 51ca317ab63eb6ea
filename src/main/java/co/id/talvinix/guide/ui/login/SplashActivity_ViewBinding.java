/*
 * Fills SplashActivity's six view fields by resource id and clears them again on unbind.
 * Utils.findRequiredViewAsType throws when a view with that id is missing or has another type, so
 * the layout must contain all six. unbind may run only once per binding.
 */
package co.id.talvinix.guide.ui.login;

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

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Looks up views under the window's decor view, which contains the layout set with
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.iv_logo_mitra = Utils.findRequiredViewAsType(source, R.id.iv_logo_mitra, "field 'iv_logo_mitra'", ImageView.class);
    target.iv_logo_labbaik = Utils.findRequiredViewAsType(source, R.id.iv_logo_labbaik, "field 'iv_logo_labbaik'", ImageView.class);
    target.iv_text_labbaik = Utils.findRequiredViewAsType(source, R.id.iv_text_labbaik, "field 'iv_text_labbaik'", ImageView.class);
    target.ll_labbaik = Utils.findRequiredViewAsType(source, R.id.ll_labbaik, "field 'll_labbaik'", LinearLayout.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.tv_powered = Utils.findRequiredViewAsType(source, R.id.tv_powered, "field 'tv_powered'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // Clearing target here makes a second unbind call throw instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_logo_mitra = null;
    target.iv_logo_labbaik = null;
    target.iv_text_labbaik = null;
    target.ll_labbaik = null;
    target.rl_root = null;
    target.tv_powered = null;
  }
}
