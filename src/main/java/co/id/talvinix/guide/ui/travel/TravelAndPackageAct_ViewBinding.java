/*
 * Connects TravelAndPackageAct's fields and click handlers to its layout. The constructor finds
 * both RecyclerViews and the two clickable views by id and routes their clicks through debouncing
 * listeners to the activity's methods. It keeps the clickable views so that unbind can detach
 * their listeners. Each lookup is required, so a missing or wrongly typed view makes construction
 * fail.
 */
package co.id.talvinix.guide.ui.travel;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

public class TravelAndPackageAct_ViewBinding implements Unbinder {
  private TravelAndPackageAct target;

  private View view2131296885;

  private View view2131296495;

  @UiThread
  public TravelAndPackageAct_ViewBinding(TravelAndPackageAct target) {
    // This form searches the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelAndPackageAct_ViewBinding(TravelAndPackageAct target, View source) {
    this.target = target;

    View view;
    target.rv_hot_package = Utils.findRequiredViewAsType(source, R.id.rv_hot_package, "field 'rv_hot_package'", RecyclerView.class);
    target.rv_travel = Utils.findRequiredViewAsType(source, R.id.rv_package, "field 'rv_travel'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_hot_package_all, "method 'tv_hot_package_all'");
    view2131296885 = view;
    // A debouncing listener ignores rapid repeat taps, so a double tap does not open the package
    // list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_hot_package_all();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'iv_back'");
    view2131296495 = view;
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
    TravelAndPackageAct target = this.target;
    // Unbinding works only once; a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_hot_package = null;
    target.rv_travel = null;

    // Removing the listeners drops the references they hold to the activity.
    view2131296885.setOnClickListener(null);
    view2131296885 = null;
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
  }
}
