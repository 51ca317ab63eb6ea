/*
 * Lists group members with avatar, name and distance from the fused location service's current
 * fix, and reports the tapped member to the listener. updateMember keeps the list current as
 * single member updates arrive, replacing a matching row or appending a new one, and notifies only
 * the affected position.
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
import co.id.talvinix.guide.data.model.db.Member;
import co.id.talvinix.guide.services.LocationServiceFused;

import com.bumptech.glide.Glide;

import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.Holder> {

    /**
     * Kept as given; updateMember adds to it, so the list must accept additions.
     */
    private List<Member> dataList;
    private Context context;
    private Listener listener;

    public MemberAdapter(List<Member> dataList, Context context, Listener listener){
        this.dataList = dataList;
        this.context = context;
        this.listener = listener;
    }

    public void setDataList(List<Member> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Matches on user id. An update for a listed user replaces it at index i and redraws that row
     * alone. An unknown user is appended: size 3 becomes 4, and position 3 is reported as
     * inserted.
     */
    public void updateMember(Member member){
        for(int i = 0; i < dataList.size(); i++){
            if(dataList.get(i).getUser_id() == member.getUser_id()){
                dataList.set(i, member);
                notifyItemChanged(i);
                return;
            }
        }
        this.dataList.add(member);
        notifyItemInserted(this.dataList.size() -1);
    }

    public List<Member> getDataList(){
        return this.dataList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_member, viewGroup, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {
        holder.bind(dataList.get(i));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface Listener{
        void onSelect(Member data);
    }

    class Holder extends RecyclerView.ViewHolder{
        TextView tv_name, tv_distance;
        ImageView iv_avatar;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_title);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_distance = itemView.findViewById(R.id.tv_distance);
        }

        public void bind(Member data){
            tv_name.setText(data.getUsername());
            tv_distance.setText(getDistance(data.getLatitude(), data.getLongitude()));
            // Glide loads the avatar asynchronously and shows a fallback drawable when loading
            // fails.
            Glide.with(context).load(data.getAvatar()).error(R.drawable.ic_labbaik).into(iv_avatar);

            // Replaced on every bind so a recycled row reports its current member.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSelect(data);
                }
            });
        }
    }

    /**
     * Measures from LocationServiceFused.currentLocation only, returning "-" with no fix. Metres
     * are truncated to int, and above 999 they become whole kilometres by integer division, so
     * 999.7 gives "999 M" and 1500 gives "1 KM".
     */
    private String getDistance(double latitude, double longitude){
        float[] result = new float[1];
        Location location = LocationServiceFused.currentLocation;
        if(location == null){
            return "-";
        }else {
            Location.distanceBetween(latitude, longitude, location.getLatitude(), location.getLongitude(), result);
            int distance = (int) result[0];
            if (distance > 999) {
                return distance/1000 + " KM";
            } else {
                return distance + " M";
            }
        }
    }
}
