/*
 * Looks up each view of PrayerTimeActivity's layout by id, assigns it to the matching field, and
 * routes back-button clicks to ib_back(). Construction fills the fields, and unbind() empties them
 * and detaches the click listener, so each binding can be unbound only once.
 */
package co.id.talvinix.guide.ui.feed.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

public class PrayerTimeActivity_ViewBinding implements Unbinder {

    private PrayerTimeActivity target;

    private View ibBackView;

    /**
     * Uses the window's decor view as the search root, so it must run after setContentView;
     * PrayerTimeActivity calls ButterKnife.bind only after setting its layout.
     */
    @UiThread
    public PrayerTimeActivity_ViewBinding(PrayerTimeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrayerTimeActivity_ViewBinding(final PrayerTimeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name identifies which binding failed.
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
        target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_temperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tv_temperature'", TextView.class);
        target.iv_weather_symbol = Utils.findRequiredViewAsType(source, R.id.iv_weather_symbol, "field 'iv_weather_symbol'", ImageView.class);
        target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'iv_background'", ImageView.class);
        target.tv_fajr = Utils.findRequiredViewAsType(source, R.id.tv_fajr, "field 'tv_fajr'", TextView.class);
        target.tv_duhr = Utils.findRequiredViewAsType(source, R.id.tv_duhr, "field 'tv_duhr'", TextView.class);
        target.tv_ashr = Utils.findRequiredViewAsType(source, R.id.tv_ashr, "field 'tv_ashr'", TextView.class);
        target.tv_maghrib = Utils.findRequiredViewAsType(source, R.id.tv_maghrib, "field 'tv_maghrib'", TextView.class);
        target.tv_isya = Utils.findRequiredViewAsType(source, R.id.tv_isya, "field 'tv_isya'", TextView.class);
        target.tv_l_fajr = Utils.findRequiredViewAsType(source, R.id.tv_l_fajr, "field 'tv_l_fajr'", TextView.class);
        target.tv_l_duhr = Utils.findRequiredViewAsType(source, R.id.tv_l_duhr, "field 'tv_l_duhr'", TextView.class);
        target.tv_l_ashr = Utils.findRequiredViewAsType(source, R.id.tv_l_ashr, "field 'tv_l_ashr'", TextView.class);
        target.tv_l_maghrib = Utils.findRequiredViewAsType(source, R.id.tv_l_maghrib, "field 'tv_l_maghrib'", TextView.class);
        target.tv_l_isya = Utils.findRequiredViewAsType(source, R.id.tv_l_isya, "field 'tv_l_isya'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'ib_back'");
        // Kept so unbind can remove the listener without searching the layout again.
        ibBackView = view;
        // The debouncing listener merges rapid repeated taps, so ib_back() is not triggered twice
        // by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ib_back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrayerTimeActivity target = this.target;
        // Reading target into a local and clearing the field first makes a second unbind() call
        // throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the activity's references to its views.
        target.tv_time = null;
        target.iv_arrow = null;
        target.iv_point = null;
        target.tv_status = null;
        target.tv_temperature = null;
        target.iv_weather_symbol = null;
        target.iv_background = null;
        target.tv_fajr = null;
        target.tv_duhr = null;
        target.tv_ashr = null;
        target.tv_maghrib = null;
        target.tv_isya = null;
        target.tv_l_fajr = null;
        target.tv_l_duhr = null;
        target.tv_l_ashr = null;
        target.tv_l_maghrib = null;
        target.tv_l_isya = null;

        // Detaching the listener drops the anonymous class's reference to the activity.
        ibBackView.setOnClickListener(null);
        ibBackView = null;
    }
}
