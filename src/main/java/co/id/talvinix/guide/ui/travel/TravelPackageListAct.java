/*
 * Fetches travel packages from the API ten at a time and shows them in a vertical list, asking for
 * the next page once the list can no longer scroll down. The loading and lastPage flags are shared
 * by the scroll listener and the network callbacks. They keep one request pending at most and stop
 * further requests after a short page. page counts the pages already received, so each request
 * asks for page + 1; the first answer replaces the list and later ones are appended.
 */
package co.id.talvinix.guide.ui.travel;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.api.TravelPackageResponse;
import co.id.talvinix.guide.data.model.db.TravelPackage;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;
import co.id.talvinix.guide.ui.base.BaseActivity;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All travel packages, a page at a time: the next page loads when the list is scrolled to its end.
 */
public class TravelPackageListAct extends BaseActivity {
    /**
     * This is the page size; a response with fewer rows than this marks the end of the data.
     */
    private static final int LIMIT = 10;

    private TravelPackageAdapter adapter;
    /**
     * Counts the pages already shown; the API is asked for page + 1, so its pages are numbered
     * from 1.
     */
    private int page = 0;
    private boolean loading;
    private boolean lastPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_travel_package_list);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        RecyclerView rv_package = findViewById(R.id.rv_package);
        // Type 1 gives full-width rows; the list starts empty and the first loadPage fills it.
        adapter = new TravelPackageAdapter(new ArrayList<>(), this, 1);
        rv_package.setLayoutManager(new LinearLayoutManager(this));
        rv_package.setAdapter(adapter);
        rv_package.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) turns false once the bottom is reached, which triggers
                // the next page; the flags block a second request while one is pending or after
                // the last page.
                if (!loading && !lastPage && !recyclerView.canScrollVertically(1)) loadPage();
            }
        });
        // The first page is requested directly, because an empty list cannot scroll and so never
        // fires the listener.
        loadPage();
    }

    private void loadPage() {
        loading = true;
        String token = Paper.book().read("key_token");
        LabbaikApiClient.getApi().getTravelPackage(token, null, null, null, null, null, page + 1, LIMIT, null)
                .enqueue(new Callback<TravelPackageResponse<List<TravelPackage>>>() {
                    @Override
                    public void onResponse(Call<TravelPackageResponse<List<TravelPackage>>> call, Response<TravelPackageResponse<List<TravelPackage>>> response) {
                        // The flag is cleared before the result is checked, so after a failed page
                        // a new scroll retries the same page, because page was not advanced.
                        loading = false;
                        if (response.isSuccessful() && response.body().getCode() == 200) {
                            page++;
                            // With LIMIT 10, a page of 7 rows ends paging; a full page of 10
                            // allows one more request, which may come back empty.
                            lastPage = response.body().getData().size() < LIMIT;
                            // After the increment, page > 1 means this was not the first page, so
                            // its rows are appended; the first page replaces the list.
                            adapter.setDataList(response.body().getData(), page > 1);
                        } else onError("API Error");
                    }

                    @Override
                    public void onFailure(Call<TravelPackageResponse<List<TravelPackage>>> call, Throwable t) {
                        loading = false;
                        onError("Internet Error");
                    }
                });
    }
}
