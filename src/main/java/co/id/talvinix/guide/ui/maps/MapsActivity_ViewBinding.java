/*
 * Connects the maps screen's views to MapsActivity's fields and wires two click handlers, then
 * undoes all of it on unbind. The constructor looks each view up under a source view, the decor
 * view by default, and assigns it. The close icon is both a field and a click target calling
 * iv_close_clicked, while the back button is only a click target calling b_back. Unbind nulls the
 * fields and removes both listeners, and can run only once.
 */
package co.id.talvinix.guide.ui.maps;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

public class MapsActivity_ViewBinding implements Unbinder {
  private MapsActivity target;

  /**
   * Kept only so unbind can remove the close icon's click listener.
   */
  private View view7f0900f5;

  /**
   * Kept only so unbind can remove the back button's click listener.
   */
  private View view7f09002b;

  @UiThread
  public MapsActivity_ViewBinding(MapsActivity target) {
    // Binds against the whole window, so every listed id must be somewhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapsActivity_ViewBinding(final MapsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a renamed or
    // retyped view fails here rather than later. Some fields take an id other than their name:
    // layoutSearch reads rl_header and layoutSearchOption reads ll_search.
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'layoutSearch'", RelativeLayout.class);
    target.layoutSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'layoutSearchResult'", LinearLayout.class);
    target.layoutSearchOption = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'layoutSearchOption'", LinearLayout.class);
    target.rl_place_detail = Utils.findRequiredViewAsType(source, R.id.rl_place_detail, "field 'rl_place_detail'", RelativeLayout.class);
    target.iv_place_thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_place_thumbnail, "field 'iv_place_thumbnail'", ImageView.class);
    target.tv_place_name = Utils.findRequiredViewAsType(source, R.id.tv_place_name, "field 'tv_place_name'", TextView.class);
    target.tv_place_address = Utils.findRequiredViewAsType(source, R.id.tv_place_address, "field 'tv_place_address'", TextView.class);
    target.tv_place_direct_me = Utils.findRequiredViewAsType(source, R.id.tv_place_direct_me, "field 'tv_place_direct_me'", TextView.class);
    target.tv_place_open_with = Utils.findRequiredViewAsType(source, R.id.tv_place_open_with, "field 'tv_place_open_with'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.rv_cities = Utils.findRequiredViewAsType(source, R.id.rv_cities, "field 'rv_cities'", RecyclerView.class);
    target.rv_own_places = Utils.findRequiredViewAsType(source, R.id.rv_own_places, "field 'rv_own_places'", RecyclerView.class);
    target.rv_place_result = Utils.findRequiredViewAsType(source, R.id.rv_place_result, "field 'rv_place_result'", RecyclerView.class);
    target.rv_member_list = Utils.findRequiredViewAsType(source, R.id.rv_member_list, "field 'rv_member_list'", RecyclerView.class);
    target.rv_places_list = Utils.findRequiredViewAsType(source, R.id.rv_places_list, "field 'rv_places_list'", RecyclerView.class);
    target.rv_tag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rv_tag'", RecyclerView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    // The message names both the field and the method because this one view serves both; it is
    // found once, cast, then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'iv_close_clicked'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    view7f0900f5 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the re-enable
    // step it posts after each click, so a quick double tap calls iv_close_clicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_close_clicked();
      }
    });
    target.tv_add_place = Utils.findRequiredViewAsType(source, R.id.tv_add_place, "field 'tv_add_place'", TextView.class);
    // The share icon field is filled from the view with id iv_share.
    target.iv_share_loc = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share_loc'", ImageView.class);
    target.iv_my_location = Utils.findRequiredViewAsType(source, R.id.iv_my_location, "field 'iv_my_location'", ImageView.class);
    // The back button has no field; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.b_back, "method 'b_back'");
    view7f09002b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.b_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapsActivity target = this.target;
    // A second unbind throws instead of acting on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSearch = null;
    target.layoutSearchResult = null;
    target.layoutSearchOption = null;
    target.rl_place_detail = null;
    target.iv_place_thumbnail = null;
    target.tv_place_name = null;
    target.tv_place_address = null;
    target.tv_place_direct_me = null;
    target.tv_place_open_with = null;
    target.et_search = null;
    target.rv_cities = null;
    target.rv_own_places = null;
    target.rv_place_result = null;
    target.rv_member_list = null;
    target.rv_places_list = null;
    target.rv_tag = null;
    target.iv_search = null;
    target.iv_close = null;
    target.tv_add_place = null;
    target.iv_share_loc = null;
    target.iv_my_location = null;

    // Removing the listeners drops their references to the activity, which the views would
    // otherwise keep.
    view7f0900f5.setOnClickListener(null);
    view7f0900f5 = null;
    view7f09002b.setOnClickListener(null);
    view7f09002b = null;
  }
}
