/*
 * Shows a row of canned comment texts and passes the text of a tapped row to the Listener given at
 * construction. The texts come from Paper storage under "key_template_comment" and are read once,
 * when the adapter is built. Each row inflates list_template_comment, and its holder puts one
 * TemplateComment's text into tv_comment. setDataList swaps the whole list and redraws every row.
 */
package co.id.talvinix.guide.ui.feed.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.TemplateComment;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

public class TemplateCommentAdapter extends RecyclerView.Adapter<TemplateCommentAdapter.Holder> {

    /**
     * Defaults to an empty list when nothing is stored under the key, so getItemCount returns 0
     * instead of failing on null.
     */
    private List<TemplateComment> dataList = Paper.book().read("key_template_comment", new ArrayList<>());
    private Context context;
    private Listener listener;

    public TemplateCommentAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps the given reference rather than a copy. notifyDataSetChanged then rebinds every row,
     * since no diff is computed.
     */
    public void setDataList(List<TemplateComment> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TemplateCommentAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_template_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateCommentAdapter.Holder holder, int position) {
        holder.bind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        TextView tv_comment;

        public Holder(View itemView) {
            super(itemView);
            tv_comment = itemView.findViewById(R.id.tv_comment);
        }

        public void bind(TemplateComment data) {
            tv_comment.setText(data.getComment());
            // The click handler is set again on every bind, so a recycled holder reports the
            // comment it now shows and not the one it showed before.
            tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSelected(data.getComment());
                }
            });
        }
    }

    /**
     * Receives the comment text of the tapped template row.
     */
    public interface Listener {
        void onSelected(String text);
    }
}
