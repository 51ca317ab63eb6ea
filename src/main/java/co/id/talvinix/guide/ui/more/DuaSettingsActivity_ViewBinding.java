/*
 * Connects DuaSettingsActivity's three switches and four clickable views to the views under a
 * root, and undoes this in unbind. The one-argument constructor uses the window's decor view as
 * the root. The two-argument form looks up each view by id and fails on a missing or wrongly typed
 * one. It wraps each row and the back button in a debouncing listener that calls the matching
 * handler. Each clickable view is kept in a field so unbind can later detach its listener.
 */
package co.id.talvinix.guide.ui.more;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

public class DuaSettingsActivity_ViewBinding implements Unbinder {
  private DuaSettingsActivity target;

  private View flArabicView;

  private View flTransliterationView;

  private View flTranslationView;

  private View ivBackView;

  @UiThread
  public DuaSettingsActivity_ViewBinding(DuaSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DuaSettingsActivity_ViewBinding(final DuaSettingsActivity target, View source
  ) {
    this.target = target;

    // The local view is reused for every clickable lookup, so each result is copied into its own
    // field right away, before the next lookup overwrites it.
    View view;
    target.sw_arabic = Utils.findRequiredViewAsType(source, R.id.sw_arabic, "field 'sw_arabic'", Switch.class);
    target.sw_transliteration = Utils.findRequiredViewAsType(source, R.id.sw_transliteration, "field 'sw_transliteration'", Switch.class);
    target.sw_translation = Utils.findRequiredViewAsType(source, R.id.sw_translation, "field 'sw_translation'", Switch.class);
    view = Utils.findRequiredView(source, R.id.fl_arabic, "method 'fl_arabic'");
    flArabicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fl_arabic();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_transliteration, "method 'fl_transliteration'");
    flTransliterationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fl_transliteration();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_translation, "method 'fl_translation'");
    flTranslationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fl_translation();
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
    DuaSettingsActivity target = this.target;
    // Callers must unbind at most once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_arabic = null;
    target.sw_transliteration = null;
    target.sw_translation = null;

    // Listeners are removed as well as fields nulled because each listener captures target, so a
    // view that outlives the binding would otherwise still reference the activity.
    flArabicView.setOnClickListener(null);
    flArabicView = null;
    flTransliterationView.setOnClickListener(null);
    flTransliterationView = null;
    flTranslationView.setOnClickListener(null);
    flTranslationView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
