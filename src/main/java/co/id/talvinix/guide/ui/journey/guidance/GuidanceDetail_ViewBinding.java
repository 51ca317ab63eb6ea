/*
 * Connects GuidanceDetail to its layout: two text views are assigned to its fields and the back
 * button's clicks call its ib_back(). Construction does all the lookups at once, and unbind()
 * clears the fields and the listener so the activity's views can be freed.
 */
package co.id.talvinix.guide.ui.journey.guidance;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

/**
 * Binds GuidanceDetail's title and content and wires the back button. unbind() reverses this and
 * may be called only once.
 */
public class GuidanceDetail_ViewBinding implements Unbinder {
  private GuidanceDetail target;

  /**
   * Kept only so that unbind() can remove the click listener; the activity has no field for this
   * button.
   */
  private View ib_back_view;

  @UiThread
  public GuidanceDetail_ViewBinding(GuidanceDetail target) {
    // Uses the window's decor view as the root, so views are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidanceDetail_ViewBinding(final GuidanceDetail target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws at once, and the description string names the
    // field in the error message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'ib_back'");
    ib_back_view = view;
    // The debouncing listener drops a second click that comes before the first is handled, so a
    // quick double tap calls ib_back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ib_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidanceDetail target = this.target;
    // Clearing target first makes a second unbind() throw instead of running on a released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;

    ib_back_view.setOnClickListener(null);
    ib_back_view = null;
  }
}
