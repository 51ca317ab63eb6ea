/*
 * Lists live videos by thumbnail and opens VideoLiveActivity for the tapped one. The video is
 * handed over by writing it to Paper under "video_live", not through the Intent, and
 * VideoLiveActivity reads that key in onCreate. Each tap also logs a "feed_live" analytics event
 * with the video title. setDataList replaces the list and redraws every row.
 */
package co.id.talvinix.guide.ui.feed.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.VideoLive;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.paperdb.Paper;

import java.util.List;

public class VideoLiveAdapter extends RecyclerView.Adapter<VideoLiveAdapter.Holder> {

    private Context context;
    private List<VideoLive> dataList;
    private FirebaseAnalytics mFirebaseAnalytics;

    public VideoLiveAdapter(List<VideoLive> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Keeps the given reference and rebinds every row, since no diff is computed.
     */
    public void setDataList(List<VideoLive> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VideoLiveAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoLiveAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.list_video_live, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoLiveAdapter.Holder holder, int position) {
        holder.bind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        ImageView iv_thumbnail;
        TextView tv_title;

        public Holder(View itemView) {
            super(itemView);
            iv_thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            tv_title = itemView.findViewById(R.id.tv_title);
        }

        public void bind(VideoLive data) {
            // Glide is skipped for a null or empty thumbnail. The ImageView is then cleared so it
            // does not keep the image its recycled holder last showed.
            if (data.getThumbnail() != null && !data.getThumbnail().equalsIgnoreCase("")) {
                Glide.with(context)
                        .load(data.getThumbnail())
                        .into(iv_thumbnail);
            } else {
                Glide.with(context).clear(iv_thumbnail);
                iv_thumbnail.setImageDrawable(null);
            }
            // The listener is set again on every bind, so a recycled row opens the video it
            // currently shows.
            iv_thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Must be written before startActivity, because VideoLiveActivity closes at
                    // once when this key holds nothing.
                    Paper.book().write("video_live", data);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", data.getTitle());
                    mFirebaseAnalytics.logEvent("feed_live", bundle);
                    context.startActivity(new Intent(context, VideoLiveActivity.class));
                }
            });
        }
    }
}
