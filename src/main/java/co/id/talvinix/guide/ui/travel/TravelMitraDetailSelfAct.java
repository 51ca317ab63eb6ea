/*
 * Reads the stored "mitra_travel" entry, asks the server for that partner's details by its id, and
 * fills name, address, phone and logo once the reply comes. Until then the layout's own values
 * show; an error reply or a network failure only shows an error and leaves them.
 */
package co.id.talvinix.guide.ui.travel;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.api.BaseResponse2;
import co.id.talvinix.guide.data.model.db.MitraTravel;
import co.id.talvinix.guide.data.model.db.TravelMitraDetail;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;
import co.id.talvinix.guide.ui.base.BaseActivity;

import com.bumptech.glide.Glide;

import io.paperdb.Paper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The details of the user's own travel partner, the one stored under "mitra_travel".
 */
public class TravelMitraDetailSelfAct extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_travel_mitra_detail);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        // The stored partner must exist here; its id, not its group id, selects the details.
        MitraTravel mitraTravel = Paper.book().read("mitra_travel");
        String token = Paper.book().read("key_token");
        // Results arrive on the main thread through Retrofit's enqueue, so the views are set
        // directly in the callback.
        LabbaikApiClient.getApi().getDetailTravelMitra(token, mitraTravel.getId()).enqueue(new Callback<BaseResponse2<TravelMitraDetail>>() {
            @Override
            public void onResponse(Call<BaseResponse2<TravelMitraDetail>> call, Response<BaseResponse2<TravelMitraDetail>> response) {
                // Only HTTP success with body code 200 fills the views; otherwise "API Error"
                // shows and the fields keep the layout's values.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    TravelMitraDetail detail = response.body().getData();
                    ((TextView) findViewById(R.id.tv_name)).setText(detail.getName());
                    ((TextView) findViewById(R.id.tv_address)).setText(detail.getAddress());
                    ((TextView) findViewById(R.id.tv_phone)).setText(detail.getPhone());
                    // Glide is given this activity, so the load follows its lifecycle.
                    Glide.with(TravelMitraDetailSelfAct.this).load(detail.getLogo()).into((ImageView) findViewById(R.id.iv_logo));
                } else onError("API Error");
            }

            @Override
            public void onFailure(Call<BaseResponse2<TravelMitraDetail>> call, Throwable t) {
                // No reply at all, as on a network error, shows "Internet Error".
                onError("Internet Error");
            }
        });
    }
}
