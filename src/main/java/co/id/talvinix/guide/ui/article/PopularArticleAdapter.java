/*
 * Shows popular articles as rows with a category, title and image in a RecyclerView. On a tap it
 * logs an analytics event with the title and hands the article to the listener. setDataList swaps
 * in a new list and redraws all rows; this adapter has no append.
 */
package co.id.talvinix.guide.ui.article;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.Article;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class PopularArticleAdapter extends RecyclerView.Adapter<PopularArticleAdapter.Holder> {
    private List<Article> dataList;
    private Context context;
    private Listener listener;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Keeps the given list by reference, so it must not be null, because getItemCount reads its
     * size.
     */
    public void setDataList(List<Article> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public PopularArticleAdapter(List<Article> dataList, Context context, Listener listener) {
        this.dataList = dataList;
        this.context = context;
        this.listener = listener;
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_popular_article, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // position indexes dataList directly, matching the size given by getItemCount.
        holder.bind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView iv_thumbnail;
        TextView tv_category, tv_title;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tv_category = itemView.findViewById(R.id.tv_category);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_thumbnail = itemView.findViewById(R.id.iv_avatar);
        }

        public void bind(Article data) {
            tv_category.setText(data.getCategory());
            tv_title.setText(data.getTitle());
            // Set on every bind, so a recycled row reports the article it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", data.getTitle());
                    // Uses a different event name from the recent list, so taps from the two lists
                    // can be told apart.
                    mFirebaseAnalytics.logEvent("anotherarticle_article", bundle);
                    listener.onSelected(data);
                }
            });
            // Glide loads the image asynchronously. When a row is rebound, the new load replaces
            // the earlier request on the same ImageView.
            Glide.with(context).load(data.getImage()).into(iv_thumbnail);
        }
    }

    public interface Listener {
        void onSelected(Article article);
    }
}
