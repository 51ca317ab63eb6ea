/*
 * The adapter is built from the context alone and receives no list from here; new itinerary data
 * reaches it only through the Paper key written just before refresh(). On an error reply or a
 * network failure that key is left untouched, so what was stored before stays on screen. No
 * loading indicator is shown while the request runs.
 */
package co.id.talvinix.guide.ui.travel;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.api.BaseResponse2;
import co.id.talvinix.guide.data.model.db.Itinerary;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;
import co.id.talvinix.guide.ui.base.BaseActivity;

import io.paperdb.Paper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The travel group's itinerary: the copy kept in Paper under "key_itinerary" at once, then the
 * server's, which replaces it.
 */
public class TravelItineraryAct extends BaseActivity {

    private ItineraryAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_travel_itinerary);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        RecyclerView rv_itinerary = findViewById(R.id.rv_itinerary);
        // Built from the context alone; whatever it shows is what refresh() leads it to.
        adapter = new ItineraryAdapter(this);
        rv_itinerary.setLayoutManager(new LinearLayoutManager(this));
        rv_itinerary.setAdapter(adapter);

        String token = Paper.book().read("key_token");
        LabbaikApiClient.getApi().getItinerary(token).enqueue(new Callback<BaseResponse2<List<Itinerary>>>() {
            @Override
            public void onResponse(Call<BaseResponse2<List<Itinerary>>> call, Response<BaseResponse2<List<Itinerary>>> response) {
                // Only body code 200 counts as success; anything else shows "API Error".
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    // Written before refresh() so the adapter sees the server's list, replacing
                    // the previous copy.
                    Paper.book().write("key_itinerary", response.body().getData());
                    adapter.refresh();
                } else onError("API Error");
            }

            @Override
            public void onFailure(Call<BaseResponse2<List<Itinerary>>> call, Throwable t) {
                // On failure the stored itinerary stays as it was.
                onError("Internet Error");
            }
        });
    }
}
