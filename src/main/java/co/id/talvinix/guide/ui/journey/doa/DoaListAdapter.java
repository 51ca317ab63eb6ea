/*
 * Lists doa titles for one package id, tag and classification, read from RealmController in the
 * saved content language. Tapping a row saves the package id, tag, classification and row position
 * in Paper and starts DoaActivity, after an earphone warning dialog when "status_perform" is 1.
 * changeClassification re-runs the query with a new tag and classification and redraws the whole
 * list.
 */
package co.id.talvinix.guide.ui.journey.doa;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.db.DoaWithDetail;
import co.id.talvinix.guide.ui.custom.BasicDialog;

import io.paperdb.Paper;

import java.util.List;

public class DoaListAdapter extends RecyclerView.Adapter<DoaListAdapter.Holder> {

    /**
     * Read once from "key_doa_package", defaulting to 3, and kept by changeClassification; only
     * the tag and classification change after construction.
     */
    private int doa_package_id;
    private String doa_tag;
    private String doa_classification;

    private Context context;
    private List<DoaWithDetail> dataList;

    public DoaListAdapter(Context context, String doa_tag, String doa_classification) {
        this.context = context;

        //doa
        doa_package_id = Paper.book().read("key_doa_package", 3);
        this.doa_tag = doa_tag;
        this.doa_classification = doa_classification;

        // The content language ("key_content_language", default "id") is read from Paper on every
        // query, so changeClassification also picks up a language changed since the adapter was
        // built.
        this.dataList = RealmController.getInstance().getDoaWithDetailList(doa_package_id, this.doa_tag, doa_classification, Paper.book().read("key_content_language", "id"));

    }

    public void changeClassification(String doa_tag, String doa_classification){

        this.doa_tag = doa_tag;
        this.doa_classification = doa_classification;

        this.dataList = RealmController.getInstance().getDoaWithDetailList(doa_package_id, this.doa_tag, doa_classification, Paper.book().read("key_content_language", "id"));

        // The list is replaced as a whole, so the full refresh is needed rather than item-level
        // notifications.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_doa, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The position is passed along because the click handler saves it as the index of the
        // chosen doa within this query's list.
        holder.bind(dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        TextView tv_title;

        public Holder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
        }

        public void bind(final DoaWithDetail data, final int position){
            // Shows only the title from the doa's details; the rest of the record is left to
            // DoaActivity.
            tv_title.setText(data.getDetails().getTitle());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When "status_perform" is 1, opening a doa waits for the user to confirm the
                    // warning dialog; any other value, including the default 0, opens it at once.
                    if(Paper.book().read("status_perform", 0) == 1){
                        final BasicDialog dialog = new BasicDialog(context);
                        dialog.setOK(context.getResources().getString(R.string.warning_perform_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                                //send broadcast to clear audio player
                                Intent broadcastIntent = new Intent("labbaik.clear_audio");
                                // Only the confirmed path sends the "labbaik.clear_audio"
                                // broadcast, and it goes out before DoaActivity starts.
                                context.sendBroadcast(broadcastIntent);

                                Intent intent = new Intent(context, DoaActivity.class);
                                // DoaActivity gets its selection through these Paper keys, not
                                // intent extras; the writes come before startActivity so the
                                // values are in place when it opens.
                                Paper.book().write("idx_active_doa", position);
                                Paper.book().write("doa_package_id", doa_package_id);
                                // These are the fields at click time, so after
                                // changeClassification the new tag and classification are the ones
                                // stored.
                                Paper.book().write("doa_tag", doa_tag);
                                Paper.book().write("doa_classification", doa_classification);
                                context.startActivity(intent);
                            }
                        });
                        dialog.setNo(context.getResources().getString(R.string.warning_perform_no), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.setImageResource(R.drawable.ic_earphone_must);
                        dialog.setTitle(context.getResources().getString(R.string.warning_perform_title));
                        dialog.setContent(context.getResources().getString(R.string.warning_perform_content));

                        dialog.show();
                    }else {
                        // Same writes and launch as the confirmed path, without the dialog or the
                        // broadcast.
                        Intent intent = new Intent(context, DoaActivity.class);
                        Paper.book().write("idx_active_doa", position);
                        Paper.book().write("doa_package_id", doa_package_id);
                        Paper.book().write("doa_tag", doa_tag);
                        Paper.book().write("doa_classification", doa_classification);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

}
