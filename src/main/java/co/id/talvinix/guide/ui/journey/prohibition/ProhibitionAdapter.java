/*
 * Lists prohibitions as expandable rows: tapping a row shows or hides its description. The
 * constructor loads prohibitions for the language stored in Paper under "key_app_language",
 * defaulting to "id". setDataList can replace the list later and refreshes every row. Each
 * description has its line breaks removed and is rendered as HTML.
 */
package co.id.talvinix.guide.ui.journey.prohibition;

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
import co.id.talvinix.guide.data.model.db.Prohibition;
import co.id.talvinix.guide.utils.Logger;

import io.paperdb.Paper;

import java.util.List;

public class ProhibitionAdapter extends RecyclerView.Adapter<ProhibitionAdapter.Holder> {
    private List<Prohibition> dataList;
    private Context context;


    public ProhibitionAdapter(Context context) {
        this.dataList = RealmController.getInstance().getProhibitionByLCode(Paper.book().read("key_app_language", "id"));
        this.context = context;
    }

    /**
     * notifyDataSetChanged redraws every row because no finer change is known. The list must not
     * be null, since getItemCount calls size() on it.
     */
    public void setDataList(List<Prohibition> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<Prohibition> getDataList() {
        return dataList;
    }

    @NonNull
    @Override
    public ProhibitionAdapter.Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Reuses the FAQ row layout, which provides tv_title and tv_content.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_faq, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProhibitionAdapter.Holder holder, int i) {
        holder.bind(dataList.get(i));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_content;

        public Holder(View v) {
            super(v);
            // Views are looked up directly here rather than through ButterKnife binding.
            tv_title = v.findViewById(R.id.tv_title);
            tv_content = v.findViewById(R.id.tv_content);
        }

        public void bind(Prohibition prohibition) {
            // Carriage returns and newlines are removed, so line breaks in the rendered text come
            // only from the HTML markup.
            String content = prohibition.getDescription().replace("\r", "").replace("\n", "");
            Logger.d("content", content);

            tv_title.setText(prohibition.getTitle());
            tv_content.setText(Html.fromHtml(content));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Visibility is toggled on the view itself and bind does not reset it, so a
                    // recycled row keeps the expanded or collapsed state it last had.
                    tv_content.setVisibility(tv_content.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
        }
    }
}
