/*
 * Renders place search results as rows with a name, a distance and an add button. Distances are
 * measured from a location set on the adapter, falling back to the fused location service's
 * current fix. Tapping add tells the listener, stores the place through RealmController and hides
 * that row's button.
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
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.db.Place;
import co.id.talvinix.guide.services.LocationServiceFused;

import java.util.ArrayList;
import java.util.List;

public class AddPlaceResultAdapter extends RecyclerView.Adapter<AddPlaceResultAdapter.Holder> {

    /**
     * Starts empty so getItemCount works before the first results arrive.
     */
    private List<Place> dataList = new ArrayList<>();
    private Context context;
    private Listener listener;

    private Location location;

    public AddPlaceResultAdapter(Context context, Listener listener){
        this.context = context;
        this.listener = listener;
    }

    /**
     * Redraws every row, since each row's distance depends on this location.
     */
    public void setLocation(Location location){
        this.location = location;
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list itself, not a copy, and redraws all rows; getDataList returns that same
     * list.
     */
    public void setDataList(List<Place> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<Place> getDataList(){
        return this.dataList;
    }

    @NonNull
    @Override
    public AddPlaceResultAdapter.Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_add_place_result, viewGroup, false);
        AddPlaceResultAdapter.Holder holder = new AddPlaceResultAdapter.Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AddPlaceResultAdapter.Holder holder, int i) {
        holder.bind(dataList.get(i));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface Listener{
        void onSelect(Place data);
    }

    class Holder extends RecyclerView.ViewHolder{
        TextView tv_name, tv_distance, tv_add_place;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_title);
            // The distance text goes into the view with id tv_address.
            tv_distance = itemView.findViewById(R.id.tv_address);
            tv_add_place = itemView.findViewById(R.id.tv_add_place);
        }

        public void bind(Place data){
            tv_name.setText(data.getName());
            tv_distance.setText(getDistance(data.getLatitude(), data.getLongitude()));
            // Reset on every bind because a recycled row may still carry GONE from an earlier tap.
            tv_add_place.setVisibility(View.VISIBLE);
            tv_add_place.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order is listener, then storage, then hiding the button. The hidden
                    // state lives only in this view, so the next full redraw shows the button
                    // again.
                    listener.onSelect(data);
                    RealmController.getInstance().addPlace(data);
                    tv_add_place.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Distance from the location given to setLocation, else from
     * LocationServiceFused.currentLocation, or "-" while no fix exists. Metres are
     * truncated, not rounded: 999.9 gives "999 M", 1999 gives "1 KM".
     */
    private String getDistance(double latitude, double longitude){
        float[] result = new float[1];
        Location currentLocation = location != null ? location : LocationServiceFused.currentLocation;
        if(currentLocation == null){
            return "-";
        }else {
            Location.distanceBetween(latitude, longitude, currentLocation.getLatitude(), currentLocation.getLongitude(), result);
            // distanceBetween writes metres into result[0]. The int cast drops the fraction, and
            // integer division by 1000 drops the remainder, so 2750.6 becomes 2750 and then "2
            // KM".
            int distance = (int) result[0];
            if (distance >=1000) {
                return distance/1000 + " KM";
            } else {
                return distance + " M";
            }
        }
    }
}
