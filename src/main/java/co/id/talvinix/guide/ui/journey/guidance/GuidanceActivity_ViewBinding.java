/*
 * Binds GuidanceActivity's title, rukun text and list views into its fields, and routes clicks on
 * the back icon and the rukun row to iv_back and ll_rukun. Lookups throw when an id is missing or
 * has the wrong type. Unbind clears the fields, removes both listeners and throws if called twice.
 */
package co.id.talvinix.guide.ui.journey.guidance;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

public class GuidanceActivity_ViewBinding implements Unbinder {
  private GuidanceActivity target;

  /**
   * The click views are kept here because the activity has no field for them, and unbind needs
   * them to remove the listeners.
   */
  private View view7f0900ef;

  private View view7f09014e;

  @UiThread
  public GuidanceActivity_ViewBinding(GuidanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidanceActivity_ViewBinding(final GuidanceActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_title_rukun = Utils.findRequiredViewAsType(source, R.id.tv_title_rukun, "field 'tv_title_rukun'", TextView.class);
    target.tv_desc_rukun = Utils.findRequiredViewAsType(source, R.id.tv_desc_rukun, "field 'tv_desc_rukun'", TextView.class);
    target.rv_guidance = Utils.findRequiredViewAsType(source, R.id.rv_guidance, "field 'rv_guidance'", RecyclerView.class);
    // Only the method is bound for this id, so the view is found but not cast to a type.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'iv_back'");
    view7f0900ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rukun, "method 'll_rukun'");
    view7f09014e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_rukun();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind throw.
    this.target = null;

    target.tv_title = null;
    target.tv_title_rukun = null;
    target.tv_desc_rukun = null;
    target.rv_guidance = null;

    view7f0900ef.setOnClickListener(null);
    view7f0900ef = null;
    view7f09014e.setOnClickListener(null);
    view7f09014e = null;
  }
}
