/*
 * Lists the user's saved places in a RecyclerView, starting from the places held by
 * RealmController. Each row shows a name and an address. Tapping the row reports the place through
 * Listener.onSelect. Tapping the remove control deletes the place from Realm and animates the row
 * out at its current adapter position.
 */
package co.id.talvinix.guide.ui.maps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.db.Place;

import java.util.List;

public class OwnPlaceAdapter extends RecyclerView.Adapter<OwnPlaceAdapter.Holder> {

    private List<Place> dataList;
    private Context context;
    private Listener listener;

    public OwnPlaceAdapter(Context context, Listener listener) {
        // The first rows come straight from RealmController; setDataList can later swap in any
        // other list and rebind every row.
        this.dataList = RealmController.getInstance().getPlaces();
        this.context = context;
        this.listener = listener;
    }

    public void setDataList(List<Place> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<Place> getDataList() {
        return dataList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_own_place, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bind(dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * A non-static inner class, so the click handlers can call notifyItemRemoved on the enclosing
     * adapter.
     */
    class Holder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_city;
        TextView tv_remove;

        public Holder(View view) {
            super(view);

            tv_name = view.findViewById(R.id.tv_title);
            // The view with the distance id is used here to show the place's address.
            tv_city = view.findViewById(R.id.tv_distance);
            tv_remove = view.findViewById(R.id.tv_remove_place);
        }

        public void bind(Place data, int position) {
            tv_name.setText(data.getName());
            tv_city.setText(data.getAddress());
            tv_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The place is deleted from Realm before the row is notified, so storage
                    // changes even when no row position is available.
                    RealmController.getInstance().removePlace(data);
                    // Uses the row's current adapter position.
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION means the row is not laid out at a known index, so no removal is
                    // announced.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        notifyItemRemoved(adapterPosition);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The captured place is the one last bound to this holder, because bind
                    // registers both listeners again on every call.
                    listener.onSelect(data);
                }
            });
        }
    }

    public interface Listener {
        void onSelect(Place place);

        void onRemove(Place place);
    }
}
