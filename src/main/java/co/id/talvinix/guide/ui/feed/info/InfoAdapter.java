/*
 * Shows Information entries as title-and-thumbnail rows in a RecyclerView and reports a tapped
 * thumbnail to a Listener. The rows shown can be a slice of the full list given at construction.
 * For a stored user with a trial activated, or after removeTrial, the first and last entries are
 * left out.
 */
package co.id.talvinix.guide.ui.feed.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.Information;
import co.id.talvinix.guide.data.model.db.User;

import com.bumptech.glide.Glide;

import io.paperdb.Paper;

import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.Holder> {

    private Context context;
    /**
     * dataListAll keeps the constructor's full list, while dataList is what is shown and may be a
     * subList view backed by it.
     */
    private List<Information> dataList, dataListAll;
    private Listener listener;
    private User user;

    public InfoAdapter(List<Information> dataList, Context context, Listener listener) {
        this.context = context;
        this.listener = listener;

        this.user = Paper.book().read("key_user");

        dataListAll = dataList;

        if (dataListAll == null) {
            return;
        }

        // For example, five entries give subList(1, 4), which shows the middle three; with two or
        // fewer entries the list is shown unchanged.
        if (user != null && user.isIs_trial_activated() && dataListAll.size() > 2) {
            this.dataList = dataListAll.subList(1, dataListAll.size() - 1);
        } else {
            this.dataList = dataListAll;
        }

    }

    /**
     * This replaces only the shown list; dataListAll keeps the constructor's list, and removeTrial
     * slices that one.
     */
    public void setDataList(List<Information> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void removeTrial() {
        // There is no size check here, unlike in the constructor, so dataListAll must be non-null
        // with at least one entry.
        dataList = dataListAll.subList(1, dataListAll.size() - 1);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_information, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {
        holder.bind(dataList.get(i));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView iv_thumbnail;

        public Holder(@NonNull View itemView) {
            super(itemView);
            iv_thumbnail = itemView.findViewById(R.id.iv_avatar);
            tv_title = itemView.findViewById(R.id.tv_title);
        }

        public void bind(Information data) {
            tv_title.setText(data.getTitle());
            Glide.with(context).load(data.getImage()).into(iv_thumbnail);

            // A new listener is set on each bind, so a recycled row reports the entry it now
            // shows.
            iv_thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onInfoClicked(data);
                }
            });
        }
    }

    public interface Listener {
        void onInfoClicked(Information data);
    }
}
