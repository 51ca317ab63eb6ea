/*
 * Binds DoaListActvity's spinner, tab layout and view pager by id under a root view, routes clicks
 * on the back button to ib_back_c, and loads the three doa string arrays from resources. The
 * one-argument constructor uses the window's decor view as the root. unbind clears the three views
 * and the back listener and throws if called a second time.
 */
package co.id.talvinix.guide.ui.journey.doa;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

import com.google.android.material.tabs.TabLayout;

public class DoaListActvity_ViewBinding implements Unbinder {
  private DoaListActvity target;

  /**
   * Kept so unbind can remove the back button's listener; the activity has no field for that
   * button.
   */
  private View view7f0900dc;

  @UiThread
  public DoaListActvity_ViewBinding(DoaListActvity target) {
    // Looks up ids in the layout set as the activity's content, so this has to run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoaListActvity_ViewBinding(final DoaListActvity target, View source) {
    this.target = target;

    View view;
    target.sp_doa_category = Utils.findRequiredViewAsType(source, R.id.sp_doa_category, "field 'sp_doa_category'", Spinner.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    // The back view is bound only for its click, so it is not cast to any type.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'ib_back_c'");
    view7f0900dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ib_back_c();
      }
    });

    // The string arrays come from the root view's context resources; unbind leaves these arrays in
    // place and clears only the views.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.doa_category = res.getStringArray(R.array.doa_category);
    target.doa_type = res.getStringArray(R.array.doa_type);
    target.doa_type_ziarat = res.getStringArray(R.array.doa_type_ziarat);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoaListActvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sp_doa_category = null;
    target.tab_layout = null;
    target.view_pager = null;

    // Removing the listener drops its reference to the activity captured above.
    view7f0900dc.setOnClickListener(null);
    view7f0900dc = null;
  }
}
