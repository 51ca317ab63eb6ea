/*
 * Shows the city list for the weather and prayer settings, using WeatherSettingAdapter in a
 * vertical RecyclerView, plus a back button. While the screen is open, selections live only in the
 * adapter's map. onPause writes that map to Paper, so it is saved whenever the screen is left,
 * including through the back button.
 */
package co.id.talvinix.guide.ui.more;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.ui.base.BaseActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.paperdb.Paper;

import java.util.HashMap;

public class WeatherSettingsActivity extends BaseActivity
{

    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.rv_cities) RecyclerView rv_cities;
    private WeatherSettingAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_weather_prayer);
        // Views must be bound before rv_cities is configured below.
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Setting Weather and Prayer", null);
        new HashMap<>();
        // The adapter reads the saved map when it is built, so each visit starts from the last
        // saved selections.
        adapter = new WeatherSettingAdapter(this);
        rv_cities.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rv_cities.setAdapter(adapter);
    }

    /**
     * Leaving through onBackPressed passes through onPause, which saves the selections.
     */
    @OnClick(R.id.iv_back) void iv_back() { onBackPressed(); }

    @Override
    protected void onPause() {
        // Selections are saved here each time the screen pauses, under the same key the adapter
        // reads at start; adapter is null if onCreate stopped before creating it.
        if(adapter != null)
            Paper.book().write("key_wheater_pref", adapter.getDataMap());
        super.onPause();
    }
}
