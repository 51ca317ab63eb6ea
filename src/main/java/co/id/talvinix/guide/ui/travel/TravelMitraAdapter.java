/*
 * Shows travel partners as rows of logo, name and city. setDataList changes the list object handed
 * to the constructor in place, either clearing it first or adding a further page to its end, and
 * then redraws all rows. The inner holder uses the adapter's context to load each logo with Glide.
 */
package co.id.talvinix.guide.ui.travel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.TravelMitra;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Travel partners with logo, name and city.
 */
public class TravelMitraAdapter extends RecyclerView.Adapter<TravelMitraAdapter.Holder> {

    /**
     * The same list object the caller passed in; setDataList clears and fills it in place, so it
     * must be mutable and the caller's list changes too.
     */
    private List<TravelMitra> dataList;
    private Context context;

    public TravelMitraAdapter(List<TravelMitra> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Appends a further page, or replaces the list.
     */
    public void setDataList(List<TravelMitra> dataList, boolean append) {
        // Example: 10 rows shown, append true with 10 more gives 20; append false with 10 gives
        // those 10 only.
        if (!append) this.dataList.clear();
        this.dataList.addAll(dataList);
        // The whole list is redrawn because rows may have been cleared as well as added.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_travel_mitra, parent, false));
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
     * Not static, so bind() can reach the adapter's context for Glide.
     */
    class Holder extends RecyclerView.ViewHolder {
        ImageView iv_logo;
        TextView tv_name, tv_city;

        public Holder(View view) {
            super(view);
            iv_logo = view.findViewById(R.id.iv_logo);
            tv_name = view.findViewById(R.id.tv_name);
            tv_city = view.findViewById(R.id.tv_city);
        }

        public void bind(TravelMitra data) {
            tv_name.setText(data.getName());
            tv_city.setText(data.getCity());
            // The new logo replaces whatever image the reused row held.
            Glide.with(context).load(data.getLogo()).into(iv_logo);
        }
    }
}
