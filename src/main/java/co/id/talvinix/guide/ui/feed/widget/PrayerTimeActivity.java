/*
 * Shows a prayer-time screen built from a PrayerTimeWidget record read from Paper storage: weather
 * text and icon, temperature, city, the five prayer times with one highlighted, and an optional
 * background image. A Handler re-runs a Runnable every minute to refresh the clock and replace the
 * status line with the next prayer worked out by getNextShalat. Once location permission is
 * granted and a last known location exists, a Compass feeds azimuths into adjustArrow, which turns
 * a north marker and a qibla arrow using the bearing from calculateQibla. initWidget must run in
 * onCreate before onStart, because it creates the handler and runnable that onStart reposts.
 */
package co.id.talvinix.guide.ui.feed.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.PrayerTimeWidget;
import co.id.talvinix.guide.ui.base.BaseActivity;
import co.id.talvinix.guide.ui.custom.BasicDialog;
import co.id.talvinix.guide.utils.Compass;
import co.id.talvinix.guide.utils.Logger;
import co.id.talvinix.guide.utils.Util;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import io.paperdb.Paper;

import java.util.Date;

public class PrayerTimeActivity extends BaseActivity {

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;

    @BindView(R.id.iv_point)
    ImageView iv_point;

    @BindView(R.id.tv_status)
    TextView tv_status;

    @BindView(R.id.tv_temperature)
    TextView tv_temperature;

    @BindView(R.id.iv_weather_symbol)
    ImageView iv_weather_symbol;

    @BindView(R.id.iv_background)
    ImageView iv_background;

    @BindView(R.id.tv_fajr)
    TextView tv_fajr;

    @BindView(R.id.tv_duhr)
    TextView tv_duhr;

    @BindView(R.id.tv_ashr)
    TextView tv_ashr;

    @BindView(R.id.tv_maghrib)
    TextView tv_maghrib;

    @BindView(R.id.tv_isya)
    TextView tv_isya;

    @BindView(R.id.tv_l_fajr)
    TextView tv_l_fajr;

    @BindView(R.id.tv_l_duhr)
    TextView tv_l_duhr;

    @BindView(R.id.tv_l_ashr)
    TextView tv_l_ashr;

    @BindView(R.id.tv_l_maghrib)
    TextView tv_l_maghrib;

    @BindView(R.id.tv_l_isya)
    TextView tv_l_isya;

    private static final String TAG = "PrayerTimeActivity";

    /**
     * Stays null until prepareCompass gets a location, which is why every lifecycle method checks
     * it before start or stop.
     */
    private Compass compass;
    private Location location;
    /**
     * qibla is the bearing in whole degrees from calculateQibla; currentAzimuth is the last
     * azimuth drawn, starting at 0, and is the start angle of the next marker animation.
     */
    private float qibla, currentAzimuth;

    /**
     * Both are created in initWidget and shared by the lifecycle methods, which post and remove
     * the same runnable.
     */
    private Handler handler;
    private Runnable runnable;
    private FusedLocationProviderClient locationFused;
    /**
     * Request code passed when showSettingsDialog opens the app's system settings page.
     */
    private static final int REQQUEST_GPS_CODE = 11;

    private PrayerTimeWidget data;

    /**
     * Index of the prayer to highlight, 0 for Fajr up to 4 for Isha; any other value highlights
     * nothing.
     */
    private int next_idx = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status bar colouring needs API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(R.color.bg_grey_light));
        }
        setContentView(R.layout.act_prayer_time);

        ButterKnife.bind(this);

        // Read with a null default; initWidget and the runnable use data directly, so a record
        // must already be stored under this key before the screen opens.
        data = Paper.book().read("PrayerTimeWidget", null);

        // Chosen by the caller; without the extra, Fajr (0) is highlighted.
        next_idx = getIntent().getIntExtra("next_idx",0);

        // Must follow ButterKnife.bind and the data read, since it fills the bound views from
        // data.
        initWidget();

        locationFused = LocationServices.getFusedLocationProviderClient(this);

        // Both permissions must already be held to skip the request; otherwise the compass is set
        // up only from the onGranted callback.
        if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionUtils.permission(PermissionConstants.LOCATION).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    prepareCompass();
                }

                @Override
                public void onDenied() {
                    onError("Izin tidak diberikan.");
                }
            }).request();
        } else {
            prepareCompass();
        }
    }

    @SuppressLint("MissingPermission")
    private void prepareCompass() {
        // getLastLocation can succeed with null when no location is cached, so that case reports
        // an error and no compass is created.
        locationFused.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location loc) {
                if (loc != null) {
                    location = loc;
                    setupCompass();
                    compass.start();
                } else {
                    onError("Lokasi tidak didapatkan");
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (compass != null) compass.start();
        // Removing before posting leaves exactly one pending tick, even though initWidget has
        // already posted one and onStart can run again after each onStop.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, (60 * 1000));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start is called in both onStart and onResume, and stop in both onPause and onStop.
        if (compass != null) compass.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ticks stop while the screen is hidden and restart from onStart.
        handler.removeCallbacks(runnable);
        if (compass != null) compass.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (compass != null) compass.stop();
    }

    private void initWidget() {
        // Stays empty when no keyword matches, leaving an empty bold part in the status text.
        // Checks run in order, so "thunderstorm with rain" matches "rain" first.
        String weather = "";
        if (data.getWeather().toLowerCase().contains("rain")){
            weather = getResources().getString(R.string.wheater_rain);
            iv_weather_symbol.setImageResource(R.drawable.rainy);
        }else if (data.getWeather().toLowerCase().contains("clear")){
            weather = getResources().getString(R.string.wheater_clear);
            iv_weather_symbol.setImageResource(R.drawable.clear);
        }else if (data.getWeather().toLowerCase().contains("cloud")){
            weather = getResources().getString(R.string.wheater_cloud);
            iv_weather_symbol.setImageResource(R.drawable.cloudy);
        }else if (data.getWeather().toLowerCase().contains("atmosphere") || data.getWeather().toLowerCase().contains("mist")){
            weather = getResources().getString(R.string.wheater_atmosphere);
            iv_weather_symbol.setImageResource(R.drawable.mist);
        }else if (data.getWeather().toLowerCase().contains("drizzle")){
            weather =getResources().getString(R.string.wheater_drizzle);
            iv_weather_symbol.setImageResource(R.drawable.drizzle);
        }else if(data.getWeather().toLowerCase().contains("thunder")){
            weather =getResources().getString(R.string.wheater_thunder);
            iv_weather_symbol.setImageResource(R.drawable.thunder);
        }else if(data.getWeather().toLowerCase().contains("snow")){
            weather =getResources().getString(R.string.wheater_snow);
            iv_weather_symbol.setImageResource(R.drawable.snowy);
        }

        String txt = getResources().getString(R.string.widget_it_is)+" <b>"+weather+"</b> <br>"+getResources().getString(R.string.widget_in)+" <b>"+data.getCity()+"</b>";

        // This chain replaces the icon set above for matching weather; for "mist" without
        // "atmosphere" and for "snow", the image from the first chain remains.
        if (data.getWeather().toLowerCase().contains("rain")){
            iv_weather_symbol.setImageResource(R.drawable.ic_weather_rain);
        }else if (data.getWeather().toLowerCase().contains("clear")){
            iv_weather_symbol.setImageResource(R.drawable.ic_weather_clear);
        }else if (data.getWeather().toLowerCase().contains("cloud")){
            iv_weather_symbol.setImageResource(R.drawable.ic_weather_clouds);
        }else if (data.getWeather().toLowerCase().contains("atmosphere")){
            iv_weather_symbol.setImageResource(R.drawable.ic_weather_atmosphere);
        }else if (data.getWeather().toLowerCase().contains("drizzle")){
            iv_weather_symbol.setImageResource(R.drawable.ic_weather_drizzle);
        }else if(data.getWeather().toLowerCase().contains("thunder")){
            iv_weather_symbol.setImageResource(R.drawable.ic_weather_thunderstorm);
        }

        tv_status.setText(Html.fromHtml(txt));
        // Formatted in the record's timezone, not the device's, so it matches the stored prayer
        // times.
        tv_time.setText(Util.getTimeString(new Date(), "EEE, HH:mm", data.getTimezone()));

        tv_temperature.setText(data.getTemp()+"℃");

        tv_fajr.setText(data.getFajr());
        tv_duhr.setText(data.getDhuhr());
        tv_ashr.setText(data.getAsr());
        tv_maghrib.setText(data.getMaghrib());
        tv_isya.setText(data.getIsha());

        // Highlights the label in green and the time in black for next_idx only.
        if (next_idx==0){
            tv_l_fajr.setTextColor(getResources().getColor(R.color.text_green));
            tv_fajr.setTextColor(getResources().getColor(R.color.text_black));
        }else if (next_idx==1){
            tv_l_duhr.setTextColor(getResources().getColor(R.color.text_green));
            tv_duhr.setTextColor(getResources().getColor(R.color.text_black));
        }else if (next_idx==2){
            tv_l_ashr.setTextColor(getResources().getColor(R.color.text_green));
            tv_ashr.setTextColor(getResources().getColor(R.color.text_black));
        }else if (next_idx==3){
            tv_l_maghrib.setTextColor(getResources().getColor(R.color.text_green));
            tv_maghrib.setTextColor(getResources().getColor(R.color.text_black));
        }else if(next_idx==4){
            tv_l_isya.setTextColor(getResources().getColor(R.color.text_green));
            tv_isya.setTextColor(getResources().getColor(R.color.text_black));
        }

        // Background is loaded only for a non-null, non-empty image address.
        if (data.getImage() != null && !data.getImage().equalsIgnoreCase("")){
            Glide.with(this)
                    .load(data.getImage())
                    .into(iv_background);
        }

        // On each tick the status switches from the weather/city text to the next-prayer text, and
        // the runnable reposts itself for a one-minute cadence. getNextShalat updates next_idx,
        // but the highlight colours set above are not redrawn.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                tv_time.setText(Util.getTimeString(new Date(), "EEE, HH:mm", data.getTimezone()));

                data.setNextShalat(getNextShalat());
                tv_status.setText(Html.fromHtml(data.getNextShalat()));

                handler.postDelayed(runnable, (60 * 1000));
            }
        };

        // First tick comes one minute after creation; onStart replaces this post with its own.
        handler.postDelayed(runnable, (60 * 1000));
    }

    private String getNextShalat() {
        // Prayer times are expected as "HH:mm"; Integer.parseInt throws NumberFormatException for
        // anything else, and a value without ':' makes the [1] index throw.
        int currentHour = Integer.parseInt(Util.getTimeString(new Date(), "HH", data.getTimezone()));
        int fajrHour = Integer.parseInt(data.getFajr().split(":")[0]);
        int duhrHour = Integer.parseInt(data.getDhuhr().split(":")[0]);
        int ashrHour = Integer.parseInt(data.getAsr().split(":")[0]);
        int maghribHour = Integer.parseInt(data.getMaghrib().split(":")[0]);
        int isyaHour = Integer.parseInt(data.getIsha().split(":")[0]);

        int currentMin = Integer.parseInt(Util.getTimeString(new Date(), "mm", data.getTimezone()));
        int fajrMin = Integer.parseInt(data.getFajr().split(":")[1]);
        int duhrMin = Integer.parseInt(data.getDhuhr().split(":")[1]);
        int ashrMin = Integer.parseInt(data.getAsr().split(":")[1]);
        int maghribMin = Integer.parseInt(data.getMaghrib().split(":")[1]);
        int isyaMin = Integer.parseInt(data.getIsha().split(":")[1]);

        // Returned empty only if no branch matches, which can happen when the stored times are out
        // of order.
        String txt="";

        // The first branch covers both before Fajr and after Isha, so late evening wraps to the
        // next day's Fajr. This relies on the stored times being in order Fajr < Dhuhr < Asr <
        // Maghrib < Isha within one day. From the Isha hour and minute onward the next prayer is
        // the following day's Fajr.
        if (currentHour < fajrHour || (currentHour == fajrHour && currentMin < fajrMin) || currentHour > isyaHour || (currentHour == isyaHour && currentMin >= isyaMin)) {
            txt = getResources().getString(R.string.widget_next) +
                    " <b>" + getResources().getString(R.string.widget_subuh) + " " + data.getFajr() + "</b>";
            next_idx = 0;
        } else if (currentHour < duhrHour || (currentHour == duhrHour && currentMin < duhrMin)) {
            txt = getResources().getString(R.string.widget_next) +
                    " <b>" + getResources().getString(R.string.widget_dhuhur) + " " + data.getDhuhr() + "</b>";
            next_idx = 1;
        } else if (currentHour < ashrHour || (currentHour == ashrHour && currentMin < ashrMin)) {
            txt = getResources().getString(R.string.widget_next) +
                    " <b>" + getResources().getString(R.string.widget_ashar) + " " + data.getAsr() + "</b>";
            next_idx = 2;
        } else if (currentHour < maghribHour || (currentHour == maghribHour && currentMin < maghribMin)) {
            txt = getResources().getString(R.string.widget_next) +
                    " <b>" + getResources().getString(R.string.widget_maghrib) + " " + data.getMaghrib() + "</b>";
            next_idx = 3;
        } else if (currentHour < isyaHour || (currentHour == isyaHour && currentMin < isyaMin)) {
            txt = getResources().getString(R.string.widget_next) +
                    " <b>" + getResources().getString(R.string.widget_isya) + " " + data.getIsha() + "</b>";
            next_idx = 4;
        }

        return txt;
    }

    private void setupCompass() {
        // location is set by prepareCompass just before this call.
        qibla = calculateQibla(location.getLatitude(), location.getLongitude());
        Logger.e("bearing kabah", qibla + "");
        // Every azimuth the Compass reports is handed straight to adjustArrow.
        compass = new Compass(this);
        Compass.CompassListener cl = new Compass.CompassListener() {

            @Override
            public void onNewAzimuth(final float azimuth) {
                adjustArrow(azimuth);
            }
        };
        compass.setListener(cl);
    }

    private void adjustArrow(float azimuth) {
        Logger.d(TAG, "will set rotation from " + currentAzimuth + " to "
                + azimuth);

        // The marker turns by the negative azimuth around its centre, cancelling the device's
        // rotation so it keeps pointing north.
        Animation an = new RotateAnimation(-currentAzimuth, -azimuth,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // Updated before anc is built, so anc starts and ends at the same angle and the arrow is
        // placed at qibla minus azimuth without a visible sweep.
        currentAzimuth = azimuth;

        an.setDuration(200);
        an.setRepeatCount(0);
        an.setFillAfter(true);

        // Example: qibla 295 and azimuth 30 leave the arrow at 265 degrees. The pivot is the
        // horizontal centre at the bottom edge, so the arrow swings about its base.
        Animation anc = new RotateAnimation(-currentAzimuth + qibla ,
                -azimuth + qibla,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                1f);
        anc.setFillAfter(true);

        iv_point.startAnimation(an);
        iv_arrow.startAnimation(anc);
    }

    @OnClick(R.id.ib_back)
    void ib_back() {
        onBackPressed();
    }

    /**
     * Computes the initial great-circle bearing from the user to the fixed point, atan2(sin Δλ,
     * cos φ1·tan φ2 − sin φ1·cos Δλ), clockwise from north. Example: a user on the equator at the
     * point's own longitude gets y = 0 and x > 0, so the bearing is 0, due north.
     */
    public float calculateQibla(double userLatitude, double userLongitude) {
        // Kaaba coordinates in radians
        double qiblaLatitude = 0.3735004599267865;
        double qiblaLongitude = 0.6946410422937431;

        userLatitude = userLatitude * Math.PI / 180;
        userLongitude = userLongitude * Math.PI / 180;

        double y = Math.sin(qiblaLongitude - userLongitude);
        double x = Math.cos(userLatitude) * Math.tan(qiblaLatitude) - Math.sin(userLatitude) * Math.cos(qiblaLongitude - userLongitude);
        double bearing = Math.atan2(y, x);

        // radians to degrees
        return (float) Math.round(bearing * 57.29577951308232);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * OK opens this app's system details page, and No closes the activity, so the user either
     * leaves to change permissions or the screen ends.
     */
    private void showSettingsDialog(){
        BasicDialog dialog = new BasicDialog(this);
        dialog.setOK(getResources().getString(R.string.dialog_enable_gps_open_settings), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                // Started for a result with REQQUEST_GPS_CODE, which arrives back in
                // onActivityResult.
                startActivityForResult(intent, REQQUEST_GPS_CODE);
            }
        });

        dialog.setNo(getResources().getString(R.string.dialog_enable_gps_no), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.setImageResource(R.drawable.ic_premium_4);
        dialog.setTitle(getResources().getString(R.string.dialog_enable_gps_title));
        dialog.setContent(getResources().getString(R.string.dialog_enable_gps_desc));
        dialog.show();
    }
}
