/*
 * Shows FAQ entries as expandable rows in a RecyclerView. The list starts as the FAQs that
 * RealmController returns for the language code stored under "key_app_language" (default "id"),
 * and setDataList replaces it and redraws every row. Each row shows a title and an HTML-rendered
 * description, and tapping the row shows or hides the description. Expanded state lives only in
 * the row's view, so a row that is rebound comes back closed.
 */
package co.id.talvinix.guide.ui.more;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.db.FAQ;

import io.paperdb.Paper;

import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.Holder> {
    /**
     * Loaded once, when the adapter is constructed, so the list matches the language saved at that
     * moment; a later language change needs setDataList.
     */
    private List<FAQ> dataList = RealmController.getInstance().getFaqByLCode(Paper.book().read("key_app_language", "id"));

    private Context context;

    public HelpAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<FAQ> dataList) {
        this.dataList = dataList;
        // Redraws every row, since no item-level change is reported.
        notifyDataSetChanged();
    }

    public List<FAQ> getDataList() {
        return dataList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_faq, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // position is always in the range 0 to getItemCount() - 1, so it indexes the current list
        // directly.
        holder.bind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_content;

        public Holder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
        }

        public void bind(FAQ model) {
            tv_title.setText(model.getTitle());
            // Html.fromHtml turns markup in the description, such as bold tags, into styled text.
            tv_content.setText(Html.fromHtml(model.getDescription()));
            // A recycled row starts collapsed, as the layout does.
            tv_content.setVisibility(View.GONE);
            // Each bind sets a new listener over the old one, so the listener always toggles this
            // holder's own tv_content.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_content.setVisibility(tv_content.getVisibility() == View.VISIBLE?View.GONE:View.VISIBLE);
                }
            });
        }
    }
}
