/*
 * Wires a ProhibitionActivity to its views. The constructor looks up the title, description, list
 * and back arrow by id, assigns them to the activity's fields and routes back-arrow clicks to
 * iv_back; unbind undoes this once. A missing id or a view of the wrong type fails immediately
 * with an exception naming the field.
 */
package co.id.talvinix.guide.ui.journey.prohibition;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

public class ProhibitionActivity_ViewBinding implements Unbinder {
  private ProhibitionActivity target;

  private View view7f0900ef;

  @UiThread
  public ProhibitionActivity_ViewBinding(ProhibitionActivity target) {
    // The single-argument form searches the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProhibitionActivity_ViewBinding(final ProhibitionActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    // The list has the id rv_help in the layout but fills the field rv_prohibition.
    target.rv_prohibition = Utils.findRequiredViewAsType(source, R.id.rv_help, "field 'rv_prohibition'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'iv_back'");
    view7f0900ef = view;
    // Clicks pass through a debouncing listener before they reach iv_back.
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
    ProhibitionActivity target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_desc = null;
    target.rv_prohibition = null;

    // Removing the listener stops the view from calling back into the released activity.
    view7f0900ef.setOnClickListener(null);
    view7f0900ef = null;
  }
}
