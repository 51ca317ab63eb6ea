/*
 * Connects the add-place screen's search field and result list to the activity's fields, looking
 * them up in the window's decor view by default; unbind clears them again.
 */
package co.id.talvinix.guide.ui.maps;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

public class AddPlaceActivity_ViewBinding implements Unbinder {
  private AddPlaceActivity target;

  @UiThread
  public AddPlaceActivity_ViewBinding(AddPlaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPlaceActivity_ViewBinding(AddPlaceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or of another type, so a layout change fails at
    // bind time.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.rv_places_result = Utils.findRequiredViewAsType(source, R.id.rv_places_result, "field 'rv_places_result'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPlaceActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.rv_places_result = null;
  }
}
