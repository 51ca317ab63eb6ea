/*
 * Shows place categories as selectable tags, read as a copy from RealmController. When a travel
 * partner record is stored in Paper under "mitra_travel", a friends tag with id -1 is kept at
 * index 0, and refreshData adds or removes it to match. The selected tag is tracked by category id
 * and shown in green. It is set by tapping a row or by calling setSelected, and cleared by
 * clearSelected.
 */
package co.id.talvinix.guide.ui.maps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.db.MitraTravel;
import co.id.talvinix.guide.data.model.db.PlaceCategory;
import co.id.talvinix.guide.utils.Logger;

import com.bumptech.glide.Glide;

import io.paperdb.Paper;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.Holder> {

    private List<PlaceCategory> dataList;
    private Context context;
    private Listener listener;
    /**
     * Category id of the highlighted tag; -2 means none and stays distinct from -1, the friends
     * tag's id.
     */
    private int selected = -2;

    public void refreshData() {
        MitraTravel mitraTravel = Paper.book().read("mitra_travel", null);
        if (mitraTravel != null) {
            // Only a non-empty list gets the friends tag, and the id check stops a second one from
            // being inserted.
            if (dataList.size() > 0 && dataList.get(0).getId() != -1) {
                dataList.add(0, new PlaceCategory(-1, context.getResources().getString(R.string.map_friend), ""));
                notifyItemInserted(0);
            }
        } else {
            // Removes the friends tag only if index 0 actually holds it.
            if (dataList.size() > 0 && dataList.get(0).getId() == -1) {
                dataList.remove(0);
                notifyItemRemoved(0);
            }
        }
    }

    public void setDataList(List<PlaceCategory> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        // The position counts only real categories, so it is shifted past the friends tag: with
        // the tag present, position 0 selects index 1. The list must not be empty.
        if (dataList.get(0).getId() == -1) {
            position++;
        }
        this.selected = dataList.get(position).getId();
        notifyDataSetChanged();
    }

    public void clearSelected() {
        this.selected = -2;
        notifyDataSetChanged();
    }

    public TagAdapter(Context context, Listener listener) {
        // The constructor and refreshData insert into and remove from this list in place, so it
        // must be mutable.
        this.dataList = RealmController.getInstance().getCategoriesAsCopy();
        MitraTravel mitraTravel = Paper.book().read("mitra_travel", null);
        if (mitraTravel != null) {
            // Unlike refreshData, this inserts the friends tag even when the category list is
            // empty.
            dataList.add(0, new PlaceCategory(-1, context.getResources().getString(R.string.map_friend), ""));
        }
        Logger.e("datalist", dataList.size() + " ");
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_tag, parent, false));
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

        TextView tv_tag;
        ImageView iv_circle;

        public Holder(View view) {
            super(view);

            tv_tag = view.findViewById(R.id.tv_tag);
            iv_circle = view.findViewById(R.id.iv_circle);
        }

        public void bind(PlaceCategory data) {
            tv_tag.setText(data.getName());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onSelected(data);
                    // The listener is told first; then the highlight moves and every row is
                    // rebound, so the previous tag turns grey.
                    selected = data.getId();
                    notifyDataSetChanged();
                }
            });

            if (data.getId() == -1) {
                // The friends tag uses a bundled icon, and a non-empty photo URL loaded next
                // replaces it.
                Glide.with(context).load(R.drawable.ic_category_friends).into(iv_circle);
            }
            if (data.getPhoto() != null && !data.getPhoto().equals("")) {
                Glide.with(context).load(data.getPhoto()).into(iv_circle);
            }

            tv_tag.setTextColor(context.getResources().getColor((selected == data.getId()) ? R.color.text_green : R.color.text_grey));
        }
    }

    public interface Listener {
        void onSelected(PlaceCategory category);
    }
}
