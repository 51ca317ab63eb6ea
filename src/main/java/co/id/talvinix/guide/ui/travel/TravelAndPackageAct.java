/*
 * Shows a travel screen with two lists: a horizontal, snapping row of packages and a vertical list
 * of travel partners. Each list is filled by its own asynchronous request, sent once in onCreate
 * with the token read from Paper storage. A third request fetches filter options (cities, price
 * list, types) and only writes them to Paper under the travel_filter_* keys; it never touches this
 * screen's views. The three requests run independently, so either list may fill before, after or
 * without the other. Two click handlers open the full package list or go back.
 */
package co.id.talvinix.guide.ui.travel;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.api.BaseResponse2;
import co.id.talvinix.guide.data.model.api.TravelFilterResponse;
import co.id.talvinix.guide.data.model.api.TravelPackageResponse;
import co.id.talvinix.guide.data.model.db.TravelMitra;
import co.id.talvinix.guide.data.model.db.TravelPackage;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;
import co.id.talvinix.guide.ui.base.BaseActivity;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TravelAndPackageAct extends BaseActivity {

    @BindView(R.id.rv_hot_package)
    RecyclerView rv_hot_package;

    @BindView(R.id.rv_package)
    RecyclerView rv_travel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_travel_n_package);
        ButterKnife.bind(this);

        // The adapters start with empty lists so both RecyclerViews can be attached at once; the
        // callbacks below later swap in the server data through setDataList.
        travelPackageAdapter = new TravelPackageAdapter(new ArrayList<>(), this, 0);
        travelMitraAdapter = new TravelMitraAdapter(new ArrayList<>(), this);
        rv_hot_package.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_travel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_hot_package.setAdapter(travelPackageAdapter);
        rv_travel.setAdapter(travelMitraAdapter);
        // The value stored under key_token is passed as it is to all three requests.
        String token = Paper.book().read("key_token");

        // The package request sends every filter argument as null, with 1 and 5 as its two numeric
        // arguments.
        LabbaikApiClient.getApi().getTravelPackage(token, null, null, null,
                null,null,1,5, null).enqueue(new Callback<TravelPackageResponse<List<TravelPackage>>>() {
            @Override
            public void onResponse(Call<TravelPackageResponse<List<TravelPackage>>> call, Response<TravelPackageResponse<List<TravelPackage>>> response) {
                // An HTTP success alone is not enough: the body's own code must also be 200,
                // otherwise the generic "API Error" goes to onError.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    travelPackageAdapter.setDataList(response.body().getData(), false);
                } else onError("API Error");
            }

            @Override
            public void onFailure(Call<TravelPackageResponse<List<TravelPackage>>> call, Throwable t) {
                onError("Internet Error");
            }
        });

        // The partner request passes an empty string, not null, as its third argument, and 1 and 3
        // as its numeric ones.
        LabbaikApiClient.getApi().getTravelMitra(token, null, "", 1,3)
                .enqueue(new Callback<TravelPackageResponse<List<TravelMitra>>>() {
                    @Override
                    public void onResponse(Call<TravelPackageResponse<List<TravelMitra>>> call, Response<TravelPackageResponse<List<TravelMitra>>> response) {
                        if (response.isSuccessful() && response.body().getCode() == 200){
                            travelMitraAdapter.setDataList(response.body().getData(), false);
                        } else onError("API Error");
                    }

                    @Override
                    public void onFailure(Call<TravelPackageResponse<List<TravelMitra>>> call, Throwable t) {
                        onError("Internet Error");
                    }
                });

        // Failures here show nothing: onFailure is empty and a non-200 reply writes nothing, so
        // any filter values stored earlier stay in Paper.
        LabbaikApiClient.getApi().getTravelFilter(token).enqueue(new Callback<BaseResponse2<TravelFilterResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse2<TravelFilterResponse>> call, Response<BaseResponse2<TravelFilterResponse>> response) {
                if (response.isSuccessful() && response.body().getCode() == 200){
                    Paper.book().write("travel_filter_city", response.body().getData().getCities());
                    Paper.book().write("travel_filter_price", response.body().getData().getPriceList());
                    Paper.book().write("travel_filter_type", response.body().getData().getTypes());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse2<TravelFilterResponse>> call, Throwable t) {

            }
        });

        // Only the horizontal row snaps, so a fling settles with one package card in place, while
        // the vertical partner list scrolls freely.
        LinearSnapHelper snapHalper = new LinearSnapHelper();
        snapHalper.attachToRecyclerView(rv_hot_package);
    }

    /**
     * These are assigned in onCreate before any request is enqueued, so every callback finds them
     * set.
     */
    private TravelPackageAdapter travelPackageAdapter;
    private TravelMitraAdapter travelMitraAdapter;

    /**
     * Opens TravelPackageListAct on top of this screen, passing no extras.
     */
    @OnClick(R.id.tv_hot_package_all)
    void tv_hot_package_all() {
        startActivity(new Intent(this, TravelPackageListAct.class));
    }

    @OnClick(R.id.iv_back)
    void iv_back() {
        onBackPressed();
    }
}
