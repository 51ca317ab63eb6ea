/*
 * Renders a chat-style list of live comments. The current user is read from Paper under "key_user"
 * once, in the constructor. Each row inflates list_live_comment, and bind sets the sender and the
 * text. It hides the sender when the row above has the same user id, and it picks the self or
 * other bubble by comparing the comment's user id with the stored user's id. Callers either
 * replace the whole list or append one comment with addComment.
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
import co.id.talvinix.guide.data.model.db.Comment;
import co.id.talvinix.guide.data.model.db.User;

import io.paperdb.Paper;

import java.util.List;

public class VideoCommentAdapter extends RecyclerView.Adapter<VideoCommentAdapter.Holder> {

    private Context context;
    private List<Comment> dataList;
    private User user;

    public VideoCommentAdapter(List<Comment> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        user = Paper.book().read("key_user");
    }

    public void setDataList(List<Comment> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list in place, so that list must be mutable. The notified index is the
     * new last position: with 4 rows, adding one gives 5 and notifies position 4.
     */
    public void addComment(Comment comment) {
        this.dataList.add(comment);
        notifyItemInserted(dataList.size() - 1);
    }

    @NonNull
    @Override
    public VideoCommentAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_live_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoCommentAdapter.Holder holder, int position) {
        holder.bind(dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        TextView tv_sender, tv_comment;

        public Holder(View itemView) {
            super(itemView);
            tv_sender = itemView.findViewById(R.id.tv_sender);
            tv_comment = itemView.findViewById(R.id.tv_comment);
        }

        /**
         * position lets bind look back one row. Example: if rows 3 and 4 both have user_id 7, row
         * 4 hides its sender, while row 3 shows its own only if row 2 has a different id.
         */
        public void bind(Comment comment, int position) {
            tv_sender.setText(comment.getName());
            tv_comment.setText(comment.getComment());
            // Hide the sender name when the previous comment came from the same user
            if (position > 0 && comment.getUser_id() == dataList.get(position - 1).getUser_id()) {
                tv_sender.setVisibility(View.GONE);
            } else {
                tv_sender.setVisibility(View.VISIBLE);
            }
            // Both branches set the colour and the background, so a recycled holder never keeps
            // the other user's bubble style.
            if (comment.getUser_id() == user.getId()) {
                tv_comment.setTextColor(context.getColor(R.color.text_white));
                tv_comment.setBackgroundResource(R.drawable.rf_live_comment_self);
            } else {
                tv_comment.setTextColor(context.getColor(R.color.text_black));
                tv_comment.setBackgroundResource(R.drawable.rf_live_comment_other);
            }
        }
    }
}
