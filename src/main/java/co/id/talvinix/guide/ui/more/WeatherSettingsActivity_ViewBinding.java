/*
 * Connects tv_title and rv_cities and puts a click listener on the iv_back view that calls the
 * activity's iv_back. It keeps a reference to that view so unbind can detach the listener.
 * DebouncingOnClickListener filters out rapid repeat clicks before they reach doClick. The
 * one-argument constructor searches the activity window's decor view.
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

public class WeatherSettingsActivity_ViewBinding implements Unbinder {
  private WeatherSettingsActivity target;

  private View view7f0900ef;

  @UiThread
  public WeatherSettingsActivity_ViewBinding(WeatherSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeatherSettingsActivity_ViewBinding(final WeatherSettingsActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_cities = Utils.findRequiredViewAsType(source, R.id.rv_cities, "field 'rv_cities'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'iv_back'");
    // The view is kept in a field because unbind needs it to remove the listener later.
    view7f0900ef = view;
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
    WeatherSettingsActivity target = this.target;
    // target is cleared on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rv_cities = null;

    // Removing the listener drops its captured reference to the activity, so the view no longer
    // holds on to it.
    view7f0900ef.setOnClickListener(null);
    view7f0900ef = null;
  }
}
