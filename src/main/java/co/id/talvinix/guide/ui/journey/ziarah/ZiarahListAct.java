/*
 * Lists ziarah places in the app language, showing Realm's stored list at once and then refreshing
 * it from the API. onCreate sets up the adapter, shows the stored rows, and enqueues one API call;
 * a successful reply is written to Realm and the list is read again. Both showings go through
 * showZiarah(), which reads Realm for the language in "key_app_language" and redraws the adapter.
 */
package co.id.talvinix.guide.ui.journey.ziarah;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.api.TravelPackageResponse;
import co.id.talvinix.guide.data.model.db.Ziarah;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;
import co.id.talvinix.guide.ui.base.BaseActivity;

import com.bumptech.glide.Glide;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Ziarah places in the app language. The stored list shows first; the server's list then replaces
 * it in Realm.
 */
public class ZiarahListAct extends BaseActivity {

    /**
     * Created with the activity so that showZiarah() can fill it before the network reply comes
     * in.
     */
    private final ZiarahAdapter adapter = new ZiarahAdapter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ziarah_list);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        RecyclerView rv_ziarah = findViewById(R.id.rv_ziarah);
        rv_ziarah.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_ziarah.setAdapter(adapter);
        // Shows whatever is already stored, so the list appears without waiting for the server and
        // stays if the call fails.
        showZiarah();

        // The token stored under "key_token" is sent with the request.
        String token = Paper.book().read("key_token");
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so they can touch views directly.
        LabbaikApiClient.getApi().getZiarah(token, null, 1, 100).enqueue(new Callback<TravelPackageResponse<List<Ziarah>>>() {
            @Override
            public void onResponse(Call<TravelPackageResponse<List<Ziarah>>> call, Response<TravelPackageResponse<List<Ziarah>>> response) {
                // Both a successful HTTP status and a body code of 200 are needed; any other reply
                // shows the generic "API Error".
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    RealmController.getInstance().updateZiarah(response.body().getData());
                    // The list is read again from Realm rather than from the reply, so it stays
                    // filtered by the app language.
                    showZiarah();
                } else onError("API Error");
            }

            @Override
            public void onFailure(Call<TravelPackageResponse<List<Ziarah>>> call, Throwable t) {
                // A network failure keeps the stored list on screen and shows only an error.
                onError("Internet Error");
            }
        });
    }

    private void showZiarah() {
        // Reads the language under "key_app_language" and falls back to "id" when none is stored.
        adapter.dataList = RealmController.getInstance().getZiarahByLcode(Paper.book().read("key_app_language", "id"));
        // The whole list is replaced, so every row is redrawn.
        adapter.notifyDataSetChanged();
    }

    static class ZiarahAdapter extends RecyclerView.Adapter<ZiarahAdapter.Holder> {
        /**
         * Starts empty, so the list shows no rows until showZiarah() first runs.
         */
        private List<Ziarah> dataList = new ArrayList<>();

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_ziarah, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int i) {
            Ziarah ziarah = dataList.get(i);
            holder.tv_name.setText(ziarah.getName());
            holder.tv_city.setText(ziarah.getCity());
            holder.tv_desc.setText(ziarah.getDescription());
            // Glide ties the load to the view, and a new load into a recycled holder's ImageView
            // cancels the earlier one.
            Glide.with(holder.iv_image).load(ziarah.getImage()).into(holder.iv_image);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView tv_name, tv_city, tv_desc;
            final ImageView iv_image;

            Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_city = itemView.findViewById(R.id.tv_city);
                tv_desc = itemView.findViewById(R.id.tv_desc);
                iv_image = itemView.findViewById(R.id.iv_image);
            }
        }
    }
}
