/*
 * Gives Google Maps a custom info window for each marker, inflated from a layout and showing only
 * the marker's title; it also records markers by member user id through addPin.
 */
package co.id.talvinix.guide.ui.maps;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.Member;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;

public class MemberInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private HashMap<String, Marker> datas;
    private Context context;

    public MemberInfoWindowAdapter(Context context) {
        this.context = context;
        datas = new HashMap<>();
    }

    public void addPin(Member m, Marker marker) {
        // Keyed by user id as a string, so a later pin for the same id replaces the earlier
        // marker.
        datas.put(m.getUser_id() + "", marker);
    }

    @Override
    public View getInfoWindow(Marker marker) {

        // The context must be an Activity, or this cast throws ClassCastException.
        LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.adapter_maps_info_window, null);

        TextView txvName = view.findViewById(R.id.txvName);
        txvName.setText(marker.getTitle());

        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Maps calls this only when getInfoWindow returns null, and the inflated view above is
        // never null.
        return null;
    }
}
