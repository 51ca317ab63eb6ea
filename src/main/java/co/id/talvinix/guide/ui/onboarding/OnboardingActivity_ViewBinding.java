/*
 * Fills the activity's five pager-screen view fields from a view tree and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that tree. Each lookup goes
 * through Utils.findRequiredViewAsType, which fails when a view is missing or has another type,
 * and the quoted field name is passed along for the error message.
 */
package co.id.talvinix.guide.ui.onboarding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

import me.relex.circleindicator.CircleIndicator;

public class OnboardingActivity_ViewBinding implements Unbinder {
  private OnboardingActivity target;

  @UiThread
  public OnboardingActivity_ViewBinding(OnboardingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnboardingActivity_ViewBinding(OnboardingActivity target, View source) {
    this.target = target;

    target.vp_onboarding = Utils.findRequiredViewAsType(source, R.id.vp_onboarding, "field 'vp_onboarding'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.tv_prev = Utils.findRequiredViewAsType(source, R.id.tv_prev, "field 'tv_prev'", TextView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnboardingActivity target = this.target;
    // Unbinding works only once: target is cleared right after this check, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_onboarding = null;
    target.indicator = null;
    target.tv_prev = null;
    target.tv_next = null;
    target.tv_finish = null;
  }
}
