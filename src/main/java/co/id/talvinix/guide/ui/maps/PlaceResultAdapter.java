/*
 * Lists place search results with a name and a distance, and reports a tapped row through
 * Listener.onSelect. The distance is measured from the location set through setLocation, or from
 * LocationServiceFused.currentLocation while none is set. It is worked out again each time a row
 * is bound.
 */
package co.id.talvinix.guide.ui.maps;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.Place;
import co.id.talvinix.guide.services.LocationServiceFused;

import java.util.List;

public class PlaceResultAdapter extends RecyclerView.Adapter<PlaceResultAdapter.Holder> {

    private List<Place> dataList;
    private Context context;
    private Listener listener;
    /**
     * An optional reference point; null means the shared current location is used.
     */
    private Location location;

    public PlaceResultAdapter(List<Place> dataList, Context context, Listener listener) {
        this.dataList = dataList;
        this.context = context;
        this.listener = listener;
    }

    public void setLocation(Location location) {
        this.location = location;
        // Rebinds every row so that all distance labels are worked out again from the new point.
        notifyDataSetChanged();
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
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_place_result, parent, false));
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

        TextView tv_name;
        TextView tv_distance;

        public Holder(View view) {
            super(view);

            tv_name = view.findViewById(R.id.tv_title);
            // The address view is used for the distance text.
            tv_distance = view.findViewById(R.id.tv_address);
        }

        public void bind(Place data) {
            tv_name.setText(data.getName());
            tv_distance.setText(getDistance(data.getLatitude(), data.getLongitude()));

            // Each bind replaces the click listener, so a recycled row reports the place it now
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onSelect(data);
                }
            });
        }
    }

    private String getDistance(double lat, double lng) {

        float[] results = new float[1];
        // A set location takes priority over the service's last fix; if both are null, the row
        // shows "-".
        Location currentLocation = location != null ? location : LocationServiceFused.currentLocation;
        if (currentLocation == null) return "-";

        Location.distanceBetween(lat, lng,
                currentLocation.getLatitude(), currentLocation.getLongitude(),
                results);

        // Metres are truncated to an int, so 42.9 becomes 42 and shows "42 M".
        int distance = (int) results[0];

        if (distance >= 1000) {
            // Only whole kilometres are shown: 1500 m shows "1 KM", the same as 1000 m.
            distance = distance / 1000;
            return distance + " KM";
        }

        return distance + " M";
    }

    public interface Listener {
        void onSelect(Place place);
    }
}
