/*
 * Connects LanguageSettingsActivity to its layout. The constructor finds the three radio buttons
 * and stores them in the activity's fields. It also gives the four tappable views click listeners
 * that call fl_en, fl_id, fl_ml and iv_back. It keeps each tapped view so unbind can remove its
 * listener later, and unbind also clears the activity fields. The lookups search the given root
 * view, so binding must happen after setContentView.
 */
package co.id.talvinix.guide.ui.more;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

public class LanguageSettingsActivity_ViewBinding implements Unbinder {
  private LanguageSettingsActivity target;

  private View flEnView;

  private View flIdView;

  private View flMlView;

  private View ivBackView;

  @UiThread
  public LanguageSettingsActivity_ViewBinding(LanguageSettingsActivity target) {
    // Uses the window's decor view as the root, so the search covers the whole content the
    // activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageSettingsActivity_ViewBinding(final LanguageSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong type, throws an exception that names the field, so a
    // layout change shows up as soon as binding runs.
    target.rb_en = Utils.findRequiredViewAsType(source, R.id.rb_en, "field 'rb_en'", RadioButton.class);
    target.rb_id = Utils.findRequiredViewAsType(source, R.id.rb_id, "field 'rb_id'", RadioButton.class);
    target.rb_ml = Utils.findRequiredViewAsType(source, R.id.rb_ml, "field 'rb_ml'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.fl_en, "method 'fl_en'");
    flEnView = view;
    // The debouncing listener ignores rapid repeated taps, so a double tap does not save and close
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fl_en();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_id, "method 'fl_id'");
    flIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fl_id();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_ml, "method 'fl_ml'");
    flMlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fl_ml();
      }
    });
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
    LanguageSettingsActivity target = this.target;
    // target being null marks the bindings as already cleared, so a second unbind throws instead
    // of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb_en = null;
    target.rb_id = null;
    target.rb_ml = null;

    // Removing the listeners drops the references the anonymous listeners hold to the activity.
    flEnView.setOnClickListener(null);
    flEnView = null;
    flIdView.setOnClickListener(null);
    flIdView = null;
    flMlView.setOnClickListener(null);
    flMlView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
