/*
 * Supplies the map's marker info windows, drawing each as a custom layout that shows the marker's
 * title. The context must be an Activity, because getInfoWindow casts it to inflate the layout.
 */
package co.id.talvinix.guide.ui.maps;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.Place;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapsInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private Context context;
    private HashMap<String, Marker> datas;
    private List<Place> places;

    public MapsInfoWindowAdapter(Context context){
        this.context = context;
        this.datas = new HashMap<>();
        this.places = new ArrayList<>();
    }

    public void addPin(Place place, Marker marker){
        this.places.add(place);
        // Markers are keyed by place id as text, so a repeated id replaces the earlier marker
        // while places keeps both entries.
        this.datas.put(place.getId()+"", marker);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View view = ((Activity)context).getLayoutInflater().inflate(R.layout.adapter_maps_info_window, null);
        TextView tv_name = view.findViewById(R.id.txvName);

        tv_name.setText(marker.getTitle());
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Never consulted while getInfoWindow returns a view, since the map asks for contents only
        // when the window is null.
        return null;
    }
}
