/*
 * Shows travel packages in a RecyclerView, one row layout per package, filled by the inner Holder
 * from a list that the adapter keeps and changes in place. The type given at construction sets the
 * card width of each created view, so one adapter serves both a horizontal strip (type 0) and a
 * full list. setDataList is the only way the rows change, and it redraws all of them.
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
import co.id.talvinix.guide.data.model.db.TravelPackage;
import co.id.talvinix.guide.ui.shop.ProductListAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Travel packages with image, name, price and duration. Type 0 is the horizontal strip of hot
 * packages, whose cards take most of the screen's width; any other type is a full-width list.
 */
public class TravelPackageAdapter extends RecyclerView.Adapter<TravelPackageAdapter.Holder> {

    /**
     * The list is held by reference and cleared or extended in place, so the caller must pass a
     * mutable list, such as the ArrayList the list screen passes.
     */
    private List<TravelPackage> dataList;
    private Context context;
    private int type;

    public TravelPackageAdapter(List<TravelPackage> dataList, Context context, int type) {
        this.dataList = dataList;
        this.context = context;
        this.type = type;
    }

    /**
     * Appends a further page, or replaces the list.
     */
    public void setDataList(List<TravelPackage> dataList, boolean append) {
        // With append false the old rows are removed first, so the new page becomes the whole
        // list; notifyDataSetChanged then rebinds every visible row instead of animating the
        // change.
        if (!append) this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_travel_package, parent, false);
        // Cards in the strip are four fifths of the display width, e.g. 864 px on a 1080 px
        // screen, so the next card shows at the edge; other types keep the layout's own width.
        if (type == 0) view.getLayoutParams().width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_name, tv_price, tv_duration;

        public Holder(View view) {
            super(view);
            iv_image = view.findViewById(R.id.iv_image);
            tv_name = view.findViewById(R.id.tv_name);
            tv_price = view.findViewById(R.id.tv_price);
            tv_duration = view.findViewById(R.id.tv_duration);
        }

        public void bind(TravelPackage data) {
            tv_name.setText(data.getName());
            tv_price.setText(ProductListAdapter.intToIdr(data.getPrice()));
            tv_duration.setText(data.getDuration());
            // Glide ties the request to the view, so a recycled holder's earlier image load is
            // replaced and does not appear over the new package.
            Glide.with(context).load(data.getImage()).into(iv_image);
        }
    }
}
