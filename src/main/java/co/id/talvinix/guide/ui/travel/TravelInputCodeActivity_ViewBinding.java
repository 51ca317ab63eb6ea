/*
 * Assigns TravelInputCodeActivity's four view fields by looking up their ids in the given root
 * view, and clears them again in unbind. Every lookup is required and type-checked, so a layout
 * that lacks one of the ids or holds another view type fails at bind time instead of leaving a
 * null field. No click listeners are set here; the activity sets its own.
 */
package co.id.talvinix.guide.ui.travel;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

public class TravelInputCodeActivity_ViewBinding implements Unbinder {
  private TravelInputCodeActivity target;

  @UiThread
  public TravelInputCodeActivity_ViewBinding(TravelInputCodeActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelInputCodeActivity_ViewBinding(TravelInputCodeActivity target, View source) {
    this.target = target;

    target.closeImv = Utils.findRequiredViewAsType(source, R.id.travel_closeImv, "field 'closeImv'", ImageView.class);
    target.travelCodeEdt = Utils.findRequiredViewAsType(source, R.id.travel_travelCodeEdt, "field 'travelCodeEdt'", EditText.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.travel_nextBtn, "field 'nextBtn'", Button.class);
    target.iv_ilustration = Utils.findRequiredViewAsType(source, R.id.travel_ilustrationImv, "field 'iv_ilustration'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelInputCodeActivity target = this.target;
    // Unbinding works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeImv = null;
    target.travelCodeEdt = null;
    target.nextBtn = null;
    target.iv_ilustration = null;
  }
}
