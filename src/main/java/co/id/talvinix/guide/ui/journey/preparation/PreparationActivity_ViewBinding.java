/*
 * Connects a PreparationActivity to its inflated views. The constructor looks up the list, the tab
 * bar and the back button by id, stores them in the activity's fields and routes back-button
 * clicks to b_back; unbind clears them again. A missing id or a view of the wrong type fails at
 * once with an exception naming the field.
 */
package co.id.talvinix.guide.ui.journey.preparation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

import com.google.android.material.tabs.TabLayout;

public class PreparationActivity_ViewBinding implements Unbinder {
  private PreparationActivity target;

  /**
   * Kept so that unbind can detach the click listener installed here.
   */
  private View view7f09002b;

  @UiThread
  public PreparationActivity_ViewBinding(PreparationActivity target) {
    // With no explicit root, views are searched under the window's decor view, which covers the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreparationActivity_ViewBinding(final PreparationActivity target, View source) {
    this.target = target;

    View view;
    target.rv_preparation = Utils.findRequiredViewAsType(source, R.id.rv_preparation, "field 'rv_preparation'", RecyclerView.class);
    target.tl_preparation = Utils.findRequiredViewAsType(source, R.id.tl_preparation, "field 'tl_preparation'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.b_back, "method 'b_back'");
    view7f09002b = view;
    // Clicks pass through a debouncing listener before they reach b_back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.b_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreparationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind hits the check above and throws instead of
    // clearing the fields twice.
    this.target = null;

    target.rv_preparation = null;
    target.tl_preparation = null;

    view7f09002b.setOnClickListener(null);
    view7f09002b = null;
  }
}
