/*
 * Shows one card per city with its weather, local clock and next prayer, drawn from a list stored
 * in Paper under "key_wheater". The list is filtered by per-city visibility preferences before
 * display. refreshData builds the shown list, and onResume or setDataList rebuild it and notify
 * the RecyclerView. Each Holder binds one PrayerTimeWidget and picks the next of its five "HH:mm"
 * prayer times in the city's time zone. It then keeps the clock and next prayer current with a
 * one-minute Handler loop while attached, and reports taps to the Listener with the prayer index
 * in next_idx.
 */
package co.id.talvinix.guide.ui.feed.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.db.City;
import co.id.talvinix.guide.data.model.db.PrayerTimeWidget;
import co.id.talvinix.guide.utils.Util;

import com.bumptech.glide.Glide;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WidgetAdapter extends RecyclerView.Adapter<WidgetAdapter.Holder> {

    /**
     * Field initializers run before the constructor body, so this list is already loaded when the
     * constructor calls refreshData; an empty list is used when nothing is stored.
     */
    private List<PrayerTimeWidget> allDataList = Paper.book().read("key_wheater",
            new ArrayList<>());
    private Context context;
    /**
     * Adapter positions index into this filtered list, not into allDataList, so both must be
     * rebuilt together through refreshData.
     */
    private List<PrayerTimeWidget> dataList = new ArrayList<>();

    private Listener listener;

    /**
     * Prayer index 0 to 4 (Fajr, Dhuhr, Asr, Maghrib, Isha), written by whichever holder last ran
     * a next-prayer calculation.
     */
    private int next_idx = 0;

    /**
     * No notify is needed here because no RecyclerView observes the adapter yet.
     */
    public WidgetAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        refreshData();
    }

    /**
     * The given list is kept as the source and immediately filtered and redrawn via onResume.
     */
    public void setDataList(List<PrayerTimeWidget> allDataList) {
        this.allDataList = allDataList;
        onResume();
    }

    /**
     * refreshData reads preferences from Paper on each call, so visibility changes saved elsewhere
     * take effect when this runs.
     */
    public void onResume() {
        refreshData();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds dataList in the order of allDataList. Example: stored preferences {3: false, 5:
     * true} and cities 3, 5, 7 give cards for 5 and 7.
     */
    private void refreshData() {
        dataList.clear();
        // With no saved preferences, every city known to Realm defaults to visible. A city missing
        // from the map is visible too, as the weather settings count it.
        Map<Integer, Boolean> preferences = Paper.book().read("key_wheater_pref",
                getDefaultMap());
        for (int i = 0; i < allDataList.size(); i++) {
            // Boolean.FALSE.equals is false for a null lookup, so only an explicit false hides a
            // city.
            boolean isUserPref = !Boolean.FALSE.equals(preferences.get(allDataList.get(i).getCity_id()));
            if (isUserPref) {
                dataList.add(allDataList.get(i));
            }
        }
    }

    /**
     * Java evaluates this default argument before Paper.read, so Realm is queried on every refresh
     * even when a stored map exists.
     */
    private Map<Integer, Boolean> getDefaultMap() {
        List<City> cities = RealmController.getInstance().getCities();
        Map<Integer, Boolean> map = new HashMap<>();
        for (City c : cities) {
            map.put(c.getId(), true);
        }
        return map;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_widget, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Non-static so it can use the adapter's context, listener and shared next_idx.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView tv_status;
        TextView tv_time;
        TextView tv_prayer_time;
        TextView tv_temperature;
        TextView tv_detail;
        ImageView iv_weather_symbol;
        ImageView iv_background;

        /**
         * data, handler and runnable belong to the current bind and are replaced on each rebind of
         * this recycled view.
         */
        private PrayerTimeWidget data;
        private Handler handler;
        private Runnable runnable;

        public Holder(View view) {
            super(view);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_prayer_time = (TextView) view.findViewById(R.id.tv_prayer_time);
            tv_temperature = (TextView) view.findViewById(R.id.tv_temperature);
            tv_detail = (TextView) view.findViewById(R.id.tv_detail);
            iv_weather_symbol = (ImageView) view.findViewById(R.id.iv_weather_symbol);
            iv_background = (ImageView) view.findViewById(R.id.iv_background);
            // Pauses the minute updater while the card is off screen; on reattach it restarts with
            // a full 60000 ms delay.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (handler != null && runnable != null) {
                        handler.removeCallbacks(runnable);
                        // Removing first keeps a repeated attach from queueing a second copy of
                        // the runnable.
                        handler.postDelayed(runnable, 60000);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (handler != null && runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            });
        }

        /**
         * Sets text, weather icon, click action, the refresh loop and the background image, in
         * that order, for one city.
         */
        public void bind(final PrayerTimeWidget data) {
            this.data = data;
            // The next prayer is worked out here for the card's text; the click listener works it
            // out again for its next_idx.
            this.data.setNextShalat(getNextShalat());
            String weather = "";

            // The first matching keyword wins, so "thunderstorm with rain" shows rain. If no
            // keyword matches, weather stays empty and the icon is not set by this bind.
            if (data.getWeather().toLowerCase().contains("rain")) {
                weather = context.getResources().getString(R.string.wheater_rain);
                iv_weather_symbol.setImageResource(R.drawable.rainy);
            } else if (data.getWeather().toLowerCase().contains("clear")) {
                weather = context.getResources().getString(R.string.wheater_clear);
                iv_weather_symbol.setImageResource(R.drawable.clear);
            } else if (data.getWeather().toLowerCase().contains("cloud")) {
                weather = context.getResources().getString(R.string.wheater_cloud);
                iv_weather_symbol.setImageResource(R.drawable.cloudy);
            } else if (data.getWeather().toLowerCase().contains("atmosphere") ||
                    data.getWeather().toLowerCase().contains("mist")) {
                weather = context.getResources().getString(R.string.wheater_atmosphere);
                iv_weather_symbol.setImageResource(R.drawable.mist);
            } else if (data.getWeather().toLowerCase().contains("drizzle")) {
                weather = context.getResources().getString(R.string.wheater_drizzle);
                iv_weather_symbol.setImageResource(R.drawable.drizzle);
            } else if (data.getWeather().toLowerCase().contains("thunder")) {
                weather = context.getResources().getString(R.string.wheater_thunder);
                iv_weather_symbol.setImageResource(R.drawable.thunder);
            } else if (data.getWeather().toLowerCase().contains("snow")) {
                weather = context.getResources().getString(R.string.wheater_snow);
                iv_weather_symbol.setImageResource(R.drawable.snowy);
            }

            // Builds HTML with the weather word in bold, a line break, then the city in bold;
            // Html.fromHtml turns it into styled text.
            String status = context.getResources().getString(R.string.widget_it_is) + " <b>" + weather + "</b><br> " +
                    context.getResources().getString(R.string.widget_in)  + " <b>" + data.getCity() + "</b>";

            tv_status.setText(Html.fromHtml(status));
            // The clock uses the card's timezone value, not the device zone, with a day name and
            // 24-hour time.
            tv_time.setText(Util.getTimeString(new Date(), "EEE, HH:mm", data.getTimezone()));
            // The temperature is shown as stored, with only the Celsius sign appended.
            tv_temperature.setText(data.getTemp() + "℃");
            tv_prayer_time.setText(Html.fromHtml(data.getNextShalat()));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // next_idx is shared by all cards, so it is worked out again for this one.
                    data.setNextShalat(getNextShalat());
                    listener.onSelect(data, next_idx);
                }
            });

            // stop the updater of a previous bind so a recycled view is not refreshed with stale data
            if (handler != null && runnable != null) {
                handler.removeCallbacks(runnable);
            }

            // A no-argument Handler uses the calling thread's Looper, here the main thread that
            // runs bind, so the runnable may touch views.
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    tv_time.setText(Util.getTimeString(new Date(), "EEE, HH:mm", data.getTimezone()));
                    data.setNextShalat(getNextShalat());
                    tv_prayer_time.setText(Html.fromHtml(data.getNextShalat()));

                    // Reposts itself, so the clock and next prayer refresh once a minute (60000
                    // ms) until a later bind or detaching the view removes the callback.
                    handler.postDelayed(runnable, 60000);
                }
            };

            // The first tick comes one minute after bind; the text set above covers the time until
            // then.
            handler.postDelayed(runnable, 60000);

            // The background is loaded only for a non-empty image value. Otherwise the view is
            // cleared.
            if (data.getImage() != null && !data.getImage().equalsIgnoreCase("")) {
                // Glide loads the image value into the background view.
                Glide.with(context).load(data.getImage()).into(iv_background);
            } else {
                // Clearing cancels any pending load from an earlier bind of this recycled view.
                Glide.with(context).clear(iv_background);
            }
        }

        // Picks the prayer with the smallest hour distance from now (hours only)
        private String getNextShalat2() {

            // Compares whole hours only, so minutes within the current hour are ignored.
            final String hour = Util.getTimeString(new Date(), "HH", data.getTimezone());
            final int now = Integer.parseInt(hour);

            final String fajr_hour = data.getFajr().split(":")[0];
            final String dhuhr_hour = data.getDhuhr().split(":")[0];
            final String asr_hour = data.getAsr().split(":")[0];
            final String maghrib_hour = data.getMaghrib().split(":")[0];
            final String isha_hour = data.getIsha().split(":")[0];

            int fajr_index = Integer.parseInt(fajr_hour);
            int dhuhr_index = Integer.parseInt(dhuhr_hour);
            int asr_index = Integer.parseInt(asr_hour);
            int maghrib_index = Integer.parseInt(maghrib_hour);
            int isha_index = Integer.parseInt(isha_hour);

            // A prayer hour earlier than now is moved to the next day. Example: now 20 and Fajr at
            // 4 give 24 + 4 - 20 = 8 hours.
            int fajr_diff = (fajr_index < now ? 24 + fajr_index : fajr_index) - now;
            int dhuhr_diff = (dhuhr_index < now ? 24 + dhuhr_index : dhuhr_index) - now;
            int asr_diff = (asr_index < now ? 24 + asr_index : asr_index) - now;
            int maghrib_diff = (maghrib_index < now ? 24 + maghrib_index : maghrib_index) - now;
            int isha_diff = (isha_index < now ? 24 + isha_index : isha_index) - now;

            String status = context.getResources().getString(R.string.widget_next) + " <b>" + context.getResources().getString(R.string.widget_subuh) +
                    " "+ data.getFajr()+"</b>";
            // Fajr is the starting candidate; each later prayer replaces it only on a strictly
            // smaller distance, so ties keep the earlier prayer.
            next_idx = 0;

            int min_diff = fajr_diff;

            if (dhuhr_diff < min_diff) {
                status = context.getResources().getString(R.string.widget_next) + " <b>" + context.getResources().getString(R.string.widget_dhuhur) +
                        " "+ data.getDhuhr()+"</b>";
                next_idx = 1;
                min_diff = dhuhr_diff;
            }

            if (asr_diff < min_diff) {
                status = context.getResources().getString(R.string.widget_next) + " <b>" + context.getResources().getString(R.string.widget_ashar) +
                        " "+ data.getAsr()+"</b>";
                next_idx = 2;
                min_diff = asr_diff;
            }

            if (maghrib_diff < min_diff) {
                status = context.getResources().getString(R.string.widget_next) + " <b>" + context.getResources().getString(R.string.widget_maghrib) +
                        " "+ data.getMaghrib()+"</b>";
                next_idx = 3;
                min_diff = maghrib_diff;
            }


            if (isha_diff < min_diff) {
                status = context.getResources().getString(R.string.widget_next) + " <b>" + context.getResources().getString(R.string.widget_isya) +
                        " "+ data.getIsha()+"</b>";
                next_idx = 4;
            }

            return status;
        }

        /**
         * Parses the current hour and minute and each prayer's "HH:mm". A time without a colon or
         * with non-numeric parts makes split or parseInt throw. The nested tests assume the five
         * times ascend within one day.
         */
        private String getNextShalat() {
            String status = "";

            final String hour = Util.getTimeString(new Date(), "HH", data.getTimezone());
            final int now = Integer.parseInt(hour);

            final String fajr_hour = data.getFajr().split(":")[0];
            final String dhuhr_hour = data.getDhuhr().split(":")[0];
            final String asr_hour = data.getAsr().split(":")[0];
            final String maghrib_hour = data.getMaghrib().split(":")[0];
            final String isha_hour = data.getIsha().split(":")[0];

            int fajr_index = Integer.parseInt(fajr_hour);
            int dhuhr_index = Integer.parseInt(dhuhr_hour);
            int asr_index = Integer.parseInt(asr_hour);
            int maghrib_index = Integer.parseInt(maghrib_hour);
            int isha_index = Integer.parseInt(isha_hour);

            // Minutes are needed so a prayer in the current hour counts as passed only once its
            // minute is reached.
            final String minute = Util.getTimeString(new Date(), "mm", data.getTimezone());
            final int now_minute = Integer.parseInt(minute);

            final String fajr_minute = data.getFajr().split(":")[1];
            final String dhuhr_minute = data.getDhuhr().split(":")[1];
            final String asr_minute = data.getAsr().split(":")[1];
            final String maghrib_minute = data.getMaghrib().split(":")[1];
            final String isha_minute = data.getIsha().split(":")[1];

            int fajr_minute_index = Integer.parseInt(fajr_minute);
            int dhuhr_minute_index = Integer.parseInt(dhuhr_minute);
            int asr_minute_indxe = Integer.parseInt(asr_minute);
            int maghrib_minute_index = Integer.parseInt(maghrib_minute);
            int isha_minute_index = Integer.parseInt(isha_minute);

            // from fajr up to isha (isha itself excluded): find the next prayer of the day; otherwise fajr is next
            if (now >= fajr_index && !(now == fajr_index && now_minute < fajr_minute_index)
                    && now <= isha_index && !(now == isha_index && now_minute >= isha_minute_index)) {

                // Each nested test asks whether now is at or past that prayer's hour and minute.
                // Example: at 13:05 with Dhuhr 11:50 and Asr 15:10, Dhuhr has passed but Asr has
                // not, so Asr is next with index 2.
                if (now >= dhuhr_index && !(now == dhuhr_index && now_minute < dhuhr_minute_index)) {

                    if (now >= asr_index && !(now == asr_index && now_minute < asr_minute_indxe)) {

                        if (now >= maghrib_index && !(now == maghrib_index && now_minute < maghrib_minute_index)) {

                            // Isha itself is excluded above, so it is still to come.
                            status = context.getResources().getString(R.string.widget_next) + " <b>" + context.getResources().getString(R.string.widget_isya) +
                                    " "+ data.getIsha()+"</b>";
                            next_idx = 4;
                        } else {
                            status = context.getResources().getString(R.string.widget_next) + " <b>" + context.getResources().getString(R.string.widget_maghrib) +
                                    " "+ data.getMaghrib()+"</b>";
                            next_idx = 3;
                        }
                    } else {
                        status = context.getResources().getString(R.string.widget_next) + " <b>" + context.getResources().getString(R.string.widget_ashar) +
                                " "+ data.getAsr()+"</b>";
                        next_idx = 2;
                    }
                } else {
                    status = context.getResources().getString(R.string.widget_next) + " <b>" + context.getResources().getString(R.string.widget_dhuhur) +
                            " "+ data.getDhuhr()+"</b>";
                    next_idx = 1;
                }

            } else {
                // Covers times before Fajr and from Isha onward. Example: 23:00 with Isha at 19:20
                // shows Fajr, meaning the next day's Fajr.
                status = context.getResources().getString(R.string.widget_next) + " <b>" + context.getResources().getString(R.string.widget_subuh) +
                        " "+ data.getFajr()+"</b>";
                next_idx = 0;
            }
            return status;
        }
    }

    /**
     * onSelect gets the tapped city's data, with its next-prayer text refreshed, and the index 0
     * to 4 of that prayer.
     */
    public interface Listener {
        void onSelect(PrayerTimeWidget data, int indx);
    }

}
