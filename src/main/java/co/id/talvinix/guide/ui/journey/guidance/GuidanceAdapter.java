/*
 * Turns a list of guidance steps into list rows, each showing a title, an HTML description and one
 * of five action sections picked by the step's file type. FEATURE rows open the tawaf or sai
 * perform screen behind a premium check. DOA rows open a prayer screen by numeric id, VIDEO rows
 * open the video player, IMAGE rows load the linked image, and AUDIO rows only show the audio
 * section. Except for AUDIO, the step's linked value carries the target. The owning activity
 * replaces the whole list through setDataList.
 */
package co.id.talvinix.guide.ui.journey.guidance;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.Guidance;
import co.id.talvinix.guide.data.model.db.MitraTravel;
import co.id.talvinix.guide.data.model.db.User;
import co.id.talvinix.guide.ui.custom.BasicDialog;
import co.id.talvinix.guide.ui.journey.doa.DoaLiteActivity;
import co.id.talvinix.guide.ui.journey.perform.PerformDetailActivity;
import co.id.talvinix.guide.ui.more.PremiumActivity;
import co.id.talvinix.guide.utils.Logger;

import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.PlayerView;

import io.paperdb.Paper;

import java.util.List;

public class GuidanceAdapter extends RecyclerView.Adapter<GuidanceAdapter.Holder> {

    /**
     * Shared with Holder.bind, which indexes it by position; setDataList swaps the reference
     * rather than copying the list.
     */
    private List<Guidance> dataList;
    /**
     * Used to inflate rows, load images, build dialogs and start activities; GuidanceActivity
     * passes itself.
     */
    private Context context;

    public GuidanceAdapter(List<Guidance> list, Context context) {
        this.dataList = list;
        this.context = context;
    }

    public void setDataList(List<Guidance> list){
        this.dataList = list;
        // Rebinds every visible row, since no finer change is known.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attach set to false gives the row the parent's layout params
        // while leaving the attaching to RecyclerView.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_guidance, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {
        holder.bind(i);
    }

    @Override
    public int getItemCount() {
        // Follows the current list, so the count is zero until data arrives.
        return dataList.size();
    }

    /**
     * Inner rather than static, so bind can read the adapter's dataList and context.
     */
    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_content)
        ReadMoreTextView tv_content;
        @BindView(R.id.ll_audio)
        LinearLayout ll_audio;
        @BindView(R.id.ll_perform)
        LinearLayout ll_perform;
        @BindView(R.id.rl_video)
        RelativeLayout rl_video;
        @BindView(R.id.iv_image)
        ImageView iv_image;
        @BindView(R.id.ll_doa)
        LinearLayout ll_doa;
        @BindView(R.id.vv_video)
        PlayerView vv_video;
        @BindView(R.id.iv_play)
        ImageView iv_play;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        /**
         * Listeners are set on each bind and capture this position. They read the list again when
         * clicked, so they see whatever list is current at that moment.
         */
        public void bind(int position) {
            tv_title.setText(dataList.get(position).getName());
            tv_content.setText(Html.fromHtml(dataList.get(position).getDescription()));
            // Each case sets the visibility of all five sections, because holders are recycled and
            // would otherwise keep the previous row's state. A file type that matches no case
            // leaves the sections as they were last bound.
            switch (dataList.get(position).getFile_type()) {
                case "FEATURE":
                    ll_audio.setVisibility(View.GONE);
                    ll_perform.setVisibility(View.VISIBLE);
                    ll_doa.setVisibility(View.GONE);
                    rl_video.setVisibility(View.GONE);
                    iv_image.setVisibility(View.GONE);

                    // This title sits inside the perform section and is not bound by ButterKnife,
                    // so it is looked up on each bind.
                    TextView tv_perform_title = itemView.findViewById(R.id.tv_perform_title);
                    tv_perform_title.setText(dataList.get(position).getName());
                    ll_perform.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The user and the partner travel record are read from Paper storage
                            // at click time, so a change in either takes effect without rebinding.
                            User user = Paper.book().read("key_user");
                            MitraTravel mitraTravel = Paper.book().read("mitra_travel", null);
                            // A FREE user (in any case) with no stored mitra_travel gets the
                            // upgrade dialog instead. For example, status "free" with no record
                            // shows the dialog, while a stored record lets even a free user
                            // through.
                            if(user.getStatus().equalsIgnoreCase("FREE") && mitraTravel == null){
                                BasicDialog autoDialog = new BasicDialog(context);
                                autoDialog.setTitle(context.getResources().getString(R.string.dialog_premium_title));
                                autoDialog.setContent(context.getResources().getString(R.string.dialog_premium_content));
                                autoDialog.setOK(context.getResources().getString(R.string.dialog_premium_ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        autoDialog.dismiss();
                                        context.startActivity(new Intent(context, PremiumActivity.class));
                                    }
                                });
                                autoDialog.setNo(context.getResources().getString(R.string.dialog_premium_no), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        autoDialog.dismiss();
                                    }
                                });
                                autoDialog.show();
                            }
                            else if(dataList.get(position).getLinked().equalsIgnoreCase("app:journey-perform-tawaf")){
                                Intent intent = new Intent(context, PerformDetailActivity.class);
                                intent.putExtra("mode", "THAWAF");
                                // The mode is saved to Paper as well as sent in the intent, so it
                                // outlives this launch.
                                Paper.book().write("perform_mode", "THAWAF");
                                context.startActivity(intent);
                            }
                            else if(dataList.get(position).getLinked().equalsIgnoreCase("app:journey-perform-sai")){
                                Intent intent = new Intent(context, PerformDetailActivity.class);
                                intent.putExtra("mode", "SAI");
                                Paper.book().write("perform_mode", "SAI");
                                context.startActivity(intent);
                            }
                        }
                    });
                    break;
                case "AUDIO":
                    ll_audio.setVisibility(View.VISIBLE);
                    ll_perform.setVisibility(View.GONE);
                    ll_doa.setVisibility(View.GONE);
                    rl_video.setVisibility(View.GONE);
                    iv_image.setVisibility(View.GONE);
                    break;
                case "DOA":
                    ll_audio.setVisibility(View.GONE);
                    ll_perform.setVisibility(View.GONE);
                    ll_doa.setVisibility(View.VISIBLE);
                    rl_video.setVisibility(View.GONE);
                    iv_image.setVisibility(View.GONE);
                    TextView tv_perform_doa = itemView.findViewById(R.id.tv_doa_title);
                    tv_perform_doa.setText(dataList.get(position).getName());
                    ll_doa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The linked value must be decimal digits: "12" sends doa_id 12, while
                            // a non-numeric value throws NumberFormatException on tap.
                            final int doa_id = Integer.parseInt(dataList.get(position).getLinked());
                            Intent intent = new Intent(context, DoaLiteActivity.class);
                            intent.putExtra("doa_id", doa_id);
                            context.startActivity(intent);
                        }
                    });
                    break;
                case "VIDEO":
                    ll_audio.setVisibility(View.GONE);
                    ll_perform.setVisibility(View.GONE);
                    ll_doa.setVisibility(View.GONE);
                    rl_video.setVisibility(View.VISIBLE);
                    iv_image.setVisibility(View.GONE);
                    // Logged only; the click listener reads linked again when tapped.
                    String video_url = dataList.get(position).getLinked();
                    Logger.e("video_url source", video_url);
                    rl_video.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, VideoPlayerActivity.class);
                            intent.putExtra("video_url", dataList.get(position).getLinked());
                            context.startActivity(intent);
                        }
                    });
                    break;
                case "IMAGE":
                    ll_audio.setVisibility(View.GONE);
                    ll_perform.setVisibility(View.GONE);
                    ll_doa.setVisibility(View.GONE);
                    rl_video.setVisibility(View.GONE);
                    iv_image.setVisibility(View.VISIBLE);
                    // Glide loads the linked value asynchronously as the image source for this
                    // row.
                    Glide.with(context).load(dataList.get(position).getLinked()).into(iv_image);
                    break;
            }
        }
    }
}
