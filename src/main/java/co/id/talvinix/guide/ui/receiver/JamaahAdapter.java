/*
 * Backs the horizontal member list. It holds the members, leaves out the signed-in user read from
 * Paper storage, and binds each member's name, distance from the current location and avatar into
 * a row. setDataList replaces the list and updateMember replaces or appends one member, each
 * followed by the matching notify call. Row taps go to the Listener given at construction.
 */
package co.id.talvinix.guide.ui.receiver;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.Member;
import co.id.talvinix.guide.data.model.db.User;
import co.id.talvinix.guide.services.LocationServiceFused;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;

import io.paperdb.Paper;

import java.util.List;

public class JamaahAdapter extends RecyclerView.Adapter<JamaahAdapter.Holder> {

    private List<Member> dataList;
    private Context context;
    private Listener listener;
    /**
     * Read once when the adapter is built; its id is compared with each member's user_id to hide
     * the signed-in user.
     */
    private User user = Paper.book().read("key_user");

    public JamaahAdapter(List<Member> dataList, Context context, Listener listener) {
        this.dataList = dataList;
        // The caller's list is kept and edited in place. Only the first member whose user_id
        // matches is removed, so a second entry for the same user would stay.
        for (int i = 0; i < this.dataList.size(); i++) {
            if (this.dataList.get(i).getUser_id() == user.getId()) {
                this.dataList.remove(i);
                break;
            }
        }
        this.context = context;
        this.listener = listener;
    }

    public void setDataList(List<Member> dataList) {
        this.dataList = dataList;
        // Same removal as in the constructor, applied to the new list before the full redraw.
        for (int i = 0; i < this.dataList.size(); i++) {
            if (this.dataList.get(i).getUser_id() == user.getId()) {
                this.dataList.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void updateMember(Member data) {
        // A member already in the list is replaced in place, matched by user_id, and only its row
        // is redrawn; an update for the member at index 2 calls notifyItemChanged(2).
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getUser_id() == data.getUser_id()) {
                dataList.set(i, data);
                notifyItemChanged(i);
                return;
            }
        }

        // skip current user
        if (data.getUser_id() == user.getId()) {
            return;
        }

        // New members are appended, so after adding, the inserted position is size − 1.
        dataList.add(data);
        notifyItemInserted(dataList.size() - 1);
    }

    public List<Member> getDataList() {
        return dataList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_jamaah_sip, parent, false));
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
     * distanceBetween gives metres. The cast truncates and kilometres use integer division, so
     * 1999.7 m shows as "1 KM" and 999.9 m as "999 M". With no current location the row shows "-".
     */
    private String getDistance(double lat2, double lon2) {
        float[] result = new float[1];
        Location lc = LocationServiceFused.currentLocation;

        if (lc == null) return "-";

        double lat1 = lc.getLatitude();
        double lon1 = lc.getLongitude();

        Location.distanceBetween(lat2, lon2, lat1, lon1, result);
        int distanceFrom = (int) result[0];
        if (distanceFrom >= 1000) {
            return (distanceFrom / 1000) + " KM";
        } else {
            return distanceFrom + " M";
        }

    }

    public interface Listener {
        void onSelect(Member data);
    }

    class Holder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_distance;
        CircularImageView iv_avatar;

        public Holder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_title);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
        }

        public void bind(Member data) {
            tv_name.setText(data.getUsername());
            tv_distance.setText(getDistance(data.getLatitude(), data.getLongitude()));

            Glide.with(context)
                    .load(data.getAvatar())
                    .placeholder(R.drawable.ic_labbaik)
                    .error(R.drawable.ic_labbaik)
                    .into(iv_avatar);

            // Set on each bind because a recycled row gets a new member; the tap reports the
            // member bound last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSelect(data);
                }
            });

            // The ring color marks SIP status: one color for status 0 and the other for any other
            // value.
            iv_avatar.setBorderColor(Color.parseColor(data.getSip_status() == 0 ? "#dadada" : "#1a87ff"));
        }
    }
}
