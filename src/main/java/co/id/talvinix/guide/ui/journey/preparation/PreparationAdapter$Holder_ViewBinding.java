/*
 * Fills a PreparationAdapter.Holder's title, content, checkbox and separator fields from one
 * inflated row, and unbind sets them back to null. Every lookup is required, so the row layout
 * must contain all four ids with the expected view types. A second unbind throws because the first
 * one cleared target.
 */
package co.id.talvinix.guide.ui.journey.preparation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

public class PreparationAdapter$Holder_ViewBinding implements Unbinder {
  private PreparationAdapter.Holder target;

  @UiThread
  public PreparationAdapter$Holder_ViewBinding(PreparationAdapter.Holder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_checkbox = Utils.findRequiredViewAsType(source, R.id.iv_checkbox, "field 'iv_checkbox'", ImageView.class);
    // The separator is looked up as a plain View, so a view of any type with this id is accepted.
    target.v_separator = Utils.findRequiredView(source, R.id.v_separator, "field 'v_separator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PreparationAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.iv_checkbox = null;
    target.v_separator = null;
  }
}
