/*
 * Lists the cities from RealmController as tappable tags and highlights the one whose id matches
 * the stored selection. A tap records that city's id, reports the city to the listener, then
 * redraws every row so the old highlight is cleared and the new one drawn.
 */
package co.id.talvinix.guide.ui.maps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.db.City;

import java.util.List;

public class CitiesAdapter extends RecyclerView.Adapter<CitiesAdapter.Holder> {

    /**
     * Filled from RealmController when the adapter is created, so rows exist before any
     * setDataList call.
     */
    private List<City> dataList = RealmController.getInstance().getCities();
    private Context context;
    private Listener listener;
    /**
     * Holds a city id, not a list position; the city with id 1 is highlighted until another is
     * tapped.
     */
    private int selected = 1;

    public CitiesAdapter(Context context, Listener listener){
        this.context = context;
        this.listener = listener;
    }

    public void setDataList(List<City> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Resets the highlight to id 1 and refreshes every row.
     */
    public void clearSelected(){
        selected = 1;
        notifyDataSetChanged();
    }

    public List<City> getDataList(){
        return this.dataList;
    }

    @NonNull
    @Override
    public CitiesAdapter.Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_city, viewGroup, false);
        CitiesAdapter.Holder holder = new CitiesAdapter.Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CitiesAdapter.Holder holder, int i) {
        holder.bind(dataList.get(i));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface Listener{
        void onClickListener(City data);
    }

    class Holder extends RecyclerView.ViewHolder{
        TextView tv_city;
        LinearLayout ll_root;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // The city name goes into the view with id tv_distance.
            tv_city = itemView.findViewById(R.id.tv_distance);
            ll_root = itemView.findViewById(R.id.ll_root);
        }

        public void bind(City data){
            tv_city.setText(data.getName());

            ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing the id before redrawing lets the following full redraw move the
                    // highlight to this row.
                    selected = data.getId();
                    listener.onClickListener(data);
                    notifyDataSetChanged();
                }
            });


            // Colour and background are both set in each branch because recycled rows keep
            // whatever a previous city left them.
            tv_city.setTextColor(data.getId() == selected ? context.getResources().getColor(R.color.text_white) : context.getResources().getColor(R.color.text_grey));

            ll_root.setBackgroundResource(data.getId() == selected ? R.drawable.rf_tag2 : R.drawable.rf_tag);
        }
    }
}
