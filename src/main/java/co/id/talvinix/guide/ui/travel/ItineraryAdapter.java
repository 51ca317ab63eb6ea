/*
 * Lists itinerary entries read from local Paper storage as rows with a title and an HTML-rendered
 * description that a tap shows or hides. The list is loaded in the constructor and again by
 * refresh, both from the same "key_itinerary" key. Entries written there elsewhere therefore
 * appear only after refresh is called.
 */
package co.id.talvinix.guide.ui.travel;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.Itinerary;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

public class ItineraryAdapter extends RecyclerView.Adapter<ItineraryAdapter.Holder> {
    private List<Itinerary> dataList;
    private Context context;

    class Holder extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_content;

        public Holder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
        }

        public void bind(final Itinerary itinerary) {
            tv_title.setText(itinerary.getTitle());
            // The description is parsed as HTML, so its tags become text styling instead of
            // showing literally.
            tv_content.setText(Html.fromHtml(itinerary.getDescription()));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips only this row's content view; the title stays visible.
                    tv_content.setVisibility(tv_content.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
        }
    }

    public ItineraryAdapter(Context context) {
        this.context = context;
        // With no stored list the empty default is used, so the adapter shows zero rows instead of
        // failing.
        dataList = Paper.book().read("key_itinerary", new ArrayList<Itinerary>());
    }

    public void refresh() {
        dataList = Paper.book().read("key_itinerary", new ArrayList<Itinerary>());
        notifyDataSetChanged();
    }

    /**
     * Returns the very list the adapter is displaying, not a copy.
     */
    public List<Itinerary> getDataList() {
        return dataList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows use the list_faq layout, which must contain both tv_title and tv_content.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_faq, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
