/*
 * Shows a list of places with a name, a distance from the device, a thumbnail and two actions. The
 * distance is worked out on each bind from LocationServiceFused.currentLocation, so a row shows a
 * new position only when it is rebound. Clicks go to a single Listener.onClick with an action
 * string: "DIRECT" for the direct-me control and "OPEN" for the open-with control. The open-with
 * control appears only when the place has a non-empty URL.
 */
package co.id.talvinix.guide.ui.maps;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.Place;
import co.id.talvinix.guide.services.LocationServiceFused;

import com.bumptech.glide.Glide;

import java.util.List;

public class PlaceInfoAdapter extends RecyclerView.Adapter<PlaceInfoAdapter.Holder> {

    private List<Place> dataList;
    private Context context;
    private Listener listener;

    public void setDataList(List<Place> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public PlaceInfoAdapter(List<Place> dataList, Context context, Listener listener) {
        this.dataList = dataList;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_place_info, parent, false));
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
        TextView tv_directme;
        TextView tv_open_in;
        ImageView iv_thumbnail;

        public Holder(View view) {
            super(view);

            tv_name = view.findViewById(R.id.tv_place_name);
            // Despite its address id, this view receives the distance text.
            tv_distance = view.findViewById(R.id.tv_place_address);
            tv_directme = view.findViewById(R.id.tv_place_direct_me);
            tv_open_in = view.findViewById(R.id.tv_place_open_with);
            iv_thumbnail = view.findViewById(R.id.iv_place_thumbnail);
        }

        public void bind(Place data) {
            tv_name.setText(data.getName());
            tv_distance.setText(getDistance(data.getLatitude(), data.getLongitude()));
            tv_directme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(data, "DIRECT");
                }
            });

            // An empty URL hides the open-with control, and a hidden view takes no clicks, so a
            // listener left from a recycled row cannot fire.
            if (!data.getUrl().equals("")) {
                tv_open_in.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onClick(data, "OPEN");
                    }
                });
                tv_open_in.setVisibility(View.VISIBLE);
            } else {
                tv_open_in.setVisibility(View.GONE);
            }

            // Glide loads the photo into the thumbnail asynchronously, so the image may appear
            // after the row is shown.
            Glide.with(context).load(data.getPhoto()).into(iv_thumbnail);
        }
    }

    private String getDistance(double lat, double lng) {

        // distanceBetween writes the distance in metres into element 0 of this array.
        float[] results = new float[1];
        Location currentLocation = LocationServiceFused.currentLocation;
        // With no known device position, the row shows a dash instead of a distance.
        if (currentLocation == null) return "-";

        Location.distanceBetween(lat, lng,
                currentLocation.getLatitude(), currentLocation.getLongitude(),
                results);

        // The cast truncates, so 999.7 m becomes 999 and shows "999 M".
        int distance = (int) results[0];

        if (distance >= 1000) {
            // Integer division drops the remainder: 2500 m gives 2 and shows "2 KM", and 1999 m
            // shows "1 KM".
            distance = distance / 1000;
            return distance + " KM";
        }

        return distance + " M";
    }

    public interface Listener {
        void onClick(Place place, String action);
    }
}
