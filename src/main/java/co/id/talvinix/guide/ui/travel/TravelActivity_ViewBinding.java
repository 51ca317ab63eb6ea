/*
 * Connects TravelActivity's annotated fields and click methods to the views of its layout. The
 * constructor looks up each view by id and casts it to the field's type. For clickable views it
 * attaches a debounced listener that calls the matching activity method, and it then fills the two
 * string fields from resources. unbind reverses this by clearing the view fields and removing the
 * listeners, and it may run only once.
 */
package co.id.talvinix.guide.ui.travel;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

public class TravelActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private TravelActivity target;

  /**
   * Each of these fields keeps one view that got a click listener, so unbind can remove that
   * listener again.
   */
  private View view7f090201;

  private View view7f090241;

  private View view7f090231;

  private View view7f090284;

  private View view7f09023f;

  private View view7f090240;

  private View view7f09002b;

  private View view7f0901d2;

  @UiThread
  public TravelActivity_ViewBinding(TravelActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelActivity_ViewBinding(final TravelActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the given field description when the id is missing from the
    // layout, instead of leaving the field null.
    target.ll_no_travel = Utils.findRequiredViewAsType(source, R.id.travel_noTravelLin, "field 'll_no_travel'", LinearLayout.class);
    // A view that is both a field and a click target is found once, cast for the field, kept for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tarvel_BannerLin, "field 'll_banner' and method 'll_banner'");
    target.ll_banner = Utils.castView(view, R.id.tarvel_BannerLin, "field 'll_banner'", LinearLayout.class);
    view7f090201 = view;
    // The debounced listener ignores taps that come in right after one it has handled, so a quick
    // double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_banner();
      }
    });
    target.ll_travel = Utils.findRequiredViewAsType(source, R.id.travel_TravelLin, "field 'll_travel'", LinearLayout.class);
    target.tv_banner_desc = Utils.findRequiredViewAsType(source, R.id.travel_BannerDescTxv, "field 'tv_banner_desc'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.travel_logoTravelImv, "field 'iv_logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.seeDetailTxv, "field 'tv_see_detail' and method 'seeDetailMitra'");
    target.tv_see_detail = Utils.castView(view, R.id.seeDetailTxv, "field 'tv_see_detail'", TextView.class);
    view7f0901d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeDetailMitra();
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.travel_nameValueTxv, "field 'tv_name'", TextView.class);
    target.tv_passport = Utils.findRequiredViewAsType(source, R.id.travel_passportValueTxv, "field 'tv_passport'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.travel_photoImv, "field 'iv_avatar'", ImageView.class);
    target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'iv_background'", ImageView.class);
    target.rl_info = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rl_info'", RelativeLayout.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.tv_close_info = Utils.findRequiredViewAsType(source, R.id.tv_close_info, "field 'tv_close_info'", TextView.class);
    // These views only need a click handler, so no field on the activity is set.
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'tv_logout'");
    view7f090284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.travel_travelCodeEdt, "method 'travelCodeEdtClicked'");
    view7f090241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.travelCodeEdtClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.travel_receiverLin, "method 'receiverClicked'");
    view7f09023f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receiverClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.travel_itineraryLin, "method 'll_itinerary'");
    view7f090231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_itinerary();
      }
    });
    view = Utils.findRequiredView(source, R.id.travel_trackFriendsLin, "method 'll_track'");
    view7f090240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_track();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_back, "method 'b_back'");
    view7f09002b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.b_back();
      }
    });

    // The string fields are filled from the source view's resources, and unbind leaves them in
    // place.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.travel_my_travel = res.getString(R.string.travel_my_travel);
    target.travel_list = res.getString(R.string.travel_travel_list);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelActivity target = this.target;
    // A second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the activity and its layout be freed.
    target.ll_no_travel = null;
    target.ll_banner = null;
    target.ll_travel = null;
    target.tv_banner_desc = null;
    target.iv_logo = null;
    target.tv_see_detail = null;
    target.tv_name = null;
    target.tv_passport = null;
    target.iv_avatar = null;
    target.iv_background = null;
    target.rl_info = null;
    target.tv_info = null;
    target.tv_close_info = null;

    // Removing each listener also drops that listener's reference to the activity.
    view7f090201.setOnClickListener(null);
    view7f090201 = null;
    view7f0901d2.setOnClickListener(null);
    view7f0901d2 = null;
    view7f090284.setOnClickListener(null);
    view7f090284 = null;
    view7f090241.setOnClickListener(null);
    view7f090241 = null;
    view7f09023f.setOnClickListener(null);
    view7f09023f = null;
    view7f090231.setOnClickListener(null);
    view7f090231 = null;
    view7f090240.setOnClickListener(null);
    view7f090240 = null;
    view7f09002b.setOnClickListener(null);
    view7f09002b = null;
  }
}
