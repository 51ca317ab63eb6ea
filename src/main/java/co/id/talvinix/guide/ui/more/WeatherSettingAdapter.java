/*
 * Lists each city from RealmController with a radio button showing whether it is selected for
 * weather. The selections come from a map of city id to boolean, loaded from Paper. With nothing
 * stored, every city defaults to true. A city missing from a stored map also counts as selected
 * and shows checked. A row click flips the button, the map entry and selectedCityCount together.
 * The settings activity saves the same map object, and the count stops the user from leaving no
 * city selected.
 */
package co.id.talvinix.guide.ui.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.db.City;
import co.id.talvinix.guide.utils.Util;

import io.paperdb.Paper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherSettingAdapter extends RecyclerView.Adapter<WeatherSettingAdapter.Holder>
{

    private Context context;
    private List<City> dataList;
    private Map<Integer, Boolean> dataMap;
    private int selectedCityCount;

    public WeatherSettingAdapter(Context context) {
        dataList = RealmController.getInstance().getCities();
        this.context = context;
        // Java evaluates getDefaultMap before read is called, so the default is built even when a
        // stored map exists. It is used only when "key_wheater_pref" is absent.
        dataMap = Paper.book().read("key_wheater_pref", getDefaultMap());
        selectedCityCount = 0;
        // selectedCityCount is the number of listed cities shown as selected; the click handler keeps
        // it in step and uses it to block unselecting the last city.
        for(City city : dataList) {
            Boolean selected = dataMap.get(city.getId());
            // Example: cities 1, 2 and 3 with a stored map {1:true, 2:false}. City 1 counts, city
            // 2 does not, and city 3 is absent, so it counts. The result is 2.
            selectedCityCount += (selected == null || selected) ? 1 : 0;
        }
    }

    private Map<Integer, Boolean> getDefaultMap() {
        List<City> cities = RealmController.getInstance().getCities();
        Map<Integer, Boolean> defaultMap = new HashMap<>();
        for(City city : cities) {
            defaultMap.put(city.getId(), true);
        }
        return defaultMap;
    }

    /**
     * The rows rebind from the new list. Selections are keyed by city id, so a city keeps its
     * entry across lists.
     */
    public void setDataList(List<City> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<City> getDataList() {
        return dataList;
    }

    /**
     * Returns the live map, not a copy. WeatherSettingsActivity writes this same object in
     * onPause.
     */
    public Map<Integer, Boolean> getDataMap() {
        return dataMap;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_setting_weather, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class Holder extends RecyclerView.ViewHolder
    {

        TextView tv_city;
        RadioButton rb_weather;

        public Holder(View itemView) {
            super(itemView);
            tv_city = itemView.findViewById(R.id.tv_distance);
            rb_weather = itemView.findViewById(R.id.rb_city);
        }

        public void bind(final City data) {
            tv_city.setText(data.getName());
            // The containsKey check keeps a missing key from unboxing null into setChecked. An
            // absent id is shown as selected, the same as in the constructor's count.
            if(dataMap.containsKey(data.getId())) {
                rb_weather.setChecked(dataMap.get(data.getId()));
            }
            else {
                rb_weather.setChecked(true);
            }

            // The listener is set again on each bind, so a recycled holder acts on its current
            // city and not the one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the last selected city cannot be unchecked
                    if(!rb_weather.isChecked() || selectedCityCount != 1) {
                        // Radio button, map and count change together, so the count keeps matching
                        // the selections shown.
                        rb_weather.setChecked(!rb_weather.isChecked());
                        dataMap.put(data.getId(), rb_weather.isChecked());
                        selectedCityCount += rb_weather.isChecked() ? 1 : -1;
                    }
                    else
                        Util.toast(WeatherSettingAdapter.this.context.getResources().getString(R.string.more_weather_prayer_warning) , WeatherSettingAdapter.this.context);
                }
            });
        }
    }
}
