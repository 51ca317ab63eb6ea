/*
 * Binds HelpActivity's description text and help list to views under a root, routes back-button
 * clicks through a debouncing listener to iv_back, and undoes all of this in unbind. The
 * one-argument form uses the window's decor view as the root, and each lookup fails on a missing
 * id or a wrong type.
 */
package co.id.talvinix.guide.ui.more;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View ivBackView;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.rv_help = Utils.findRequiredViewAsType(source, R.id.rv_help, "field 'rv_help'", RecyclerView.class);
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
    HelpActivity target = this.target;
    // Bindings can be cleared once only; a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_desc = null;
    target.rv_help = null;

    // Removing the listener drops the reference to the activity that the back view held through
    // it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
