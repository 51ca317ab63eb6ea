/*
 * Starts with an empty list and asks the shop endpoint once, in onCreate, with the stored token. A
 * reply with body code 200 hands its products to the adapter; every other outcome hides loading
 * and shows an error text.
 */
package co.id.talvinix.guide.ui.shop;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.api.BaseResponse2;
import co.id.talvinix.guide.data.model.db.Product;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;
import co.id.talvinix.guide.ui.base.BaseActivity;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The shop's products from v3/api/shop/list, opened from the feed's shop banner; a row opens the
 * product's detail.
 */
public class ProductListActivity extends BaseActivity {

    private ProductListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_product_list);
        // The adapter is attached empty so the list exists before the reply arrives.
        adapter = new ProductListAdapter(this, new ArrayList<>());
        RecyclerView rv_product = findViewById(R.id.rv_product);
        rv_product.setLayoutManager(new LinearLayoutManager(this));
        rv_product.setAdapter(adapter);
        getProducts();
    }

    private void getProducts() {
        // Both callbacks hide loading, so it ends whether the request succeeds or not.
        showLoading();
        LabbaikApiClient.getApi().getLabbaikShopProductList(Paper.book().read("key_token"))
                .enqueue(new Callback<BaseResponse2<List<Product>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse2<List<Product>>> call, Response<BaseResponse2<List<Product>>> response) {
                        hideLoading();
                        // The body is read only after isSuccessful(); example: HTTP 500 shows "API
                        // Error", HTTP 200 with a body code other than 200 shows the server's
                        // message.
                        if (response.isSuccessful() && response.body().getCode() == 200)
                            adapter.setDataList(response.body().getData());
                        else
                            onError(response.isSuccessful() ? response.body().getMessage() : "API Error");
                    }

                    @Override
                    public void onFailure(Call<BaseResponse2<List<Product>>> call, Throwable t) {
                        // Called when no reply came back at all, as on a network error.
                        hideLoading();
                        onError("Internet Error");
                    }
                });
    }
}
