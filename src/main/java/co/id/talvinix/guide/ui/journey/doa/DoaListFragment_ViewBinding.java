/*
 * Binds DoaListFragment's RecyclerView by id under the given view, and unbind clears that field
 * once, throwing if called again.
 */
package co.id.talvinix.guide.ui.journey.doa;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

public class DoaListFragment_ViewBinding implements Unbinder {
  private DoaListFragment target;

  @UiThread
  public DoaListFragment_ViewBinding(DoaListFragment target, View source) {
    this.target = target;

    target.rv_doa_list = Utils.findRequiredViewAsType(source, R.id.rv_doa_list, "field 'rv_doa_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoaListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field drops the fragment's hold on a RecyclerView whose view is no longer
    // shown.
    target.rv_doa_list = null;
  }
}
