/*
 * Connects RedeemActivity's et_code and b_send fields to the views with those ids, and sets them
 * back to null on unbind. The one-argument constructor searches the activity window's decor view;
 * the two-argument one searches the view it is given. After the first unbind, target is null, so a
 * second unbind throws.
 */
package co.id.talvinix.guide.ui.more;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

public class RedeemActivity_ViewBinding implements Unbinder {
  private RedeemActivity target;

  @UiThread
  public RedeemActivity_ViewBinding(RedeemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedeemActivity_ViewBinding(RedeemActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once, naming the quoted field, if the id is missing or the
    // view has the wrong type.
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.b_send = Utils.findRequiredViewAsType(source, R.id.b_send, "field 'b_send'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedeemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_code = null;
    target.b_send = null;
  }
}
