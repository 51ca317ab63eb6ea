/*
 * Shows recent articles in a RecyclerView, one inflated row per list entry, and logs an analytics
 * event and calls the listener when a row is tapped. The list is held by reference: setDataList
 * replaces it, addDataList appends to it, and both redraw the whole list. Each bind fills the
 * row's texts, hides the time when there is no publish date, renders the excerpt as HTML and loads
 * the image with Glide.
 */
package co.id.talvinix.guide.ui.article;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.Article;
import co.id.talvinix.guide.utils.Util;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.Holder> {
    private List<Article> dataList;
    private Context context;
    private Listener listener;
    private FirebaseAnalytics mFirebaseAnalytics;

    public void setDataList(List<Article> dataList) {
        this.dataList = dataList;
        // notifyDataSetChanged redraws every row, because no per-item change is tracked.
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the held list, so that list must be mutable and non-null. The new page
     * lands after the existing rows.
     */
    public void addDataList(List<Article> dataList) {
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public ArticleAdapter(List<Article> dataList, Context context, Listener listener) {
        this.dataList = dataList;
        this.context = context;
        this.listener = listener;
        // Fetched once here and used by every row's click handler.
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_article, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // position indexes straight into dataList, which is also what getItemCount measures, so
        // both must refer to the same list.
        holder.bind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView iv_thumbnail;
        TextView tv_category, tv_time, tv_title, tv_acerb;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tv_category = itemView.findViewById(R.id.tv_category);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_acerb = itemView.findViewById(R.id.tv_info);
            iv_thumbnail = itemView.findViewById(R.id.iv_avatar);
        }

        public void bind(Article data) {
            tv_category.setText(data.getCategory());
            // Rows are recycled, so visibility is set in both branches. Without that, a row reused
            // from an article with no date would keep its time hidden.
            if (data.getPublished_at() == null)
                tv_time.setVisibility(View.GONE);
            else {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(Util.getTimeStringArticle(data.getPublished_at(), context));
            }
            tv_title.setText(data.getTitle());
            tv_acerb.setText(Html.fromHtml(data.getExcerpt()));
            // The listener is replaced on every bind, so a recycled row reports the article it now
            // shows, not the one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", data.getTitle());
                    // Logs the event with the article title before handing the article to the
                    // listener.
                    mFirebaseAnalytics.logEvent("feed_article", bundle);
                    listener.onSelected(data);
                }
            });
            Glide.with(context).load(data.getImage()).into(iv_thumbnail);
        }
    }

    public interface Listener {
        void onSelected(Article article);
    }
}
