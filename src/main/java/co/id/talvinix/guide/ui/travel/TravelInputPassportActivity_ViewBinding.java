/*
 * Assigns TravelInputPassportActivity's five view fields by looking up their ids in the given root
 * view, and sets them back to null in unbind. Each lookup is required and checked against the
 * field's type, so a layout without one of these ids, or with a different view class, fails as
 * soon as binding starts. Click handling is left to the activity.
 */
package co.id.talvinix.guide.ui.travel;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

public class TravelInputPassportActivity_ViewBinding implements Unbinder {
  private TravelInputPassportActivity target;

  @UiThread
  public TravelInputPassportActivity_ViewBinding(TravelInputPassportActivity target) {
    // Binds against the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelInputPassportActivity_ViewBinding(TravelInputPassportActivity target, View source) {
    this.target = target;

    target.backImv = Utils.findRequiredViewAsType(source, R.id.travel_backImv, "field 'backImv'", ImageView.class);
    target.travelCodeEdt = Utils.findRequiredViewAsType(source, R.id.travel_travelCodeEdt, "field 'travelCodeEdt'", EditText.class);
    target.iv_ilustration = Utils.findRequiredViewAsType(source, R.id.travel_ilustrationImv, "field 'iv_ilustration'", ImageView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.travel_nextBtn, "field 'nextBtn'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.travel_TravelTitleTxv, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelInputPassportActivity target = this.target;
    // Unbinding works only once; a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImv = null;
    target.travelCodeEdt = null;
    target.iv_ilustration = null;
    target.nextBtn = null;
    target.tv_title = null;
  }
}
