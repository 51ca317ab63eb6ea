/*
 * Connects a PremiumActivity to its layout in the same way. Three views go into the activity's
 * fields, five clickable views get debouncing listeners that call the activity method of the same
 * name, and the two string arrays are loaded from resources. unbind() nulls the view fields and
 * detaches and drops the listeners, leaving the arrays in place. It throws if called twice.
 */
package co.id.talvinix.guide.ui.more;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

import me.relex.circleindicator.CircleIndicator;

public class PremiumActivity_ViewBinding implements Unbinder {
  private PremiumActivity target;

  private View iv_back_view;

  private View ll_3_mo_view;

  private View ll_12_mo_view;

  private View tv_restore_view;

  private View fl_redeem_view;

  /**
   * Searches the window's decor view, so it must run after setContentView or the required lookups
   * fail.
   */
  @UiThread
  public PremiumActivity_ViewBinding(PremiumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PremiumActivity_ViewBinding(final PremiumActivity target, View source) {
    this.target = target;

    View view;
    // Lookups throw when an ID is missing or the view has another type, naming the field quoted
    // here.
    target.ll_restore = Utils.findRequiredViewAsType(source, R.id.ll_restore, "field 'll_restore'", LinearLayout.class);
    target.vp_premium = Utils.findRequiredViewAsType(source, R.id.vp_premium, "field 'vp_premium'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'iv_back'");
    iv_back_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_3_mo, "method 'll_3_mo'");
    ll_3_mo_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_3_mo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_12_mo, "method 'll_12_mo'");
    ll_12_mo_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_12_mo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_restore, "method 'tv_restore'");
    tv_restore_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_restore();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_redeem, "method 'fl_redeem'");
    fl_redeem_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fl_redeem();
      }
    });

    // The arrays come from the resources of source's context and are read once here. unbind does
    // not reset them because they hold no views.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.premium_title = res.getStringArray(R.array.premium_title);
    target.premium_content = res.getStringArray(R.array.premium_content);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_restore = null;
    target.vp_premium = null;
    target.indicator = null;

    // Each listener captured the final target parameter, so detaching it is what keeps later
    // clicks from reaching the activity.
    iv_back_view.setOnClickListener(null);
    iv_back_view = null;
    ll_3_mo_view.setOnClickListener(null);
    ll_3_mo_view = null;
    ll_12_mo_view.setOnClickListener(null);
    ll_12_mo_view = null;
    tv_restore_view.setOnClickListener(null);
    tv_restore_view = null;
    fl_redeem_view.setOnClickListener(null);
    fl_redeem_view = null;
  }
}
