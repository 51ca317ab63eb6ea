/*
 * Connects the five journey tiles in a fragment's view to the fragment's click handlers, and later
 * disconnects them. The constructor finds each tile in source, keeps it in a field and gives it a
 * listener that calls one JourneyFragment method. unbind undoes this once, removing every listener
 * and clearing the fields.
 */
package co.id.talvinix.guide.ui.journey;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

public class JourneyFragment_ViewBinding implements Unbinder {
  /**
   * Also serves as the "still bound" flag: unbind sets it to null and refuses to run again.
   */
  private JourneyFragment target;

  private View view2131296436;

  private View view2131296461;

  private View view2131296450;

  private View view2131296464;

  private View view2131296452;

  @UiThread
  public JourneyFragment_ViewBinding(final JourneyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the description string names the
    // handler in that error.
    view = Utils.findRequiredView(source, R.id.fl_hajj_guidance, "method 'fl_hajj_guidance_c'");
    view2131296436 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start two
    // activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured constructor parameter rather than the field, so only removing
        // this listener in unbind stops these calls.
        target.fl_hajj_guidance_c();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_umroh_guidance, "method 'fl_umroh_guidance'");
    view2131296461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fl_umroh_guidance();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_preparation, "method 'fl_preparation'");
    view2131296450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fl_preparation();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_ziarah, "method 'fl_ziarah'");
    view2131296464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fl_ziarah();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_prohibition, "method 'fl_prohibition'");
    view2131296452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fl_prohibition();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails here, before any of the already-nulled view fields could be
    // dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops its reference to the fragment, so the views no longer keep it
    // reachable.
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131296461.setOnClickListener(null);
    view2131296461 = null;
    view2131296450.setOnClickListener(null);
    view2131296450 = null;
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
    view2131296452.setOnClickListener(null);
    view2131296452 = null;
  }
}
