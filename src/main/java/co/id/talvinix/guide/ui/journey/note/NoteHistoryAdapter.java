/*
 * Drives a RecyclerView of notes held in a List, which starts as RealmController.getNotes(true).
 * Each row can toggle its note's read flag or remove the note after a confirmation dialog. Every
 * ViewHolder reads the adapter's list reference through the enclosing instance, so addNote,
 * setNotes and the row handlers all change what getItemCount and bind see. Each write to a Note
 * sits between beginTransaction and commitTransaction on RealmController's Realm, and each list
 * change is followed by a notify call so the rows redraw.
 */
package co.id.talvinix.guide.ui.journey.note;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.db.Note;
import co.id.talvinix.guide.ui.custom.BasicDialog;

import java.util.List;

public class NoteHistoryAdapter extends RecyclerView.Adapter<NoteHistoryAdapter.ViewHolder>{

    private Context context;
    /**
     * Filled when the adapter is created, before the constructor body runs. setNotes later swaps
     * in the caller's list reference.
     */
    private List<Note> notes = RealmController.getInstance().getNotes(true);

    public NoteHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Inserting at index 0 makes the note the first row. notifyDataSetChanged then redraws every
     * row, not only the new one.
     */
    public void addNote(Note note){
        notes.add(0,note);
        notifyDataSetChanged();
    }

    public void setNotes(List<Note> noteList){
        this.notes = noteList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Rows are inflated from list_note with attachToRoot false, leaving the RecyclerView to
        // add them itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_note, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.bind(i);
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.iv_checklist)
        ImageView iv_checklist;
        @BindView(R.id.tv_note)
        TextView tv_note;
        @BindView(R.id.iv_remove)
        ImageView iv_remove;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

            iv_checklist = itemView.findViewById(R.id.iv_checklist);

        }

        /**
         * Fills the row from notes.get(position) and installs click handlers that capture that
         * same position index.
         */
        public void bind(final int position) {

            tv_title.setText(notes.get(position).getTitle());
            tv_note.setText(notes.get(position).getNotes());

            // The background shows the stored read flag. The click handler below changes the same
            // background.
            iv_checklist.setBackgroundResource(notes.get(position).isRead()              //show image by condition
                    ? R.drawable.b_check_enable
                    : R.drawable.b_check_disable);

            iv_checklist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag flip is wrapped in a Realm transaction. The image updates at once,
                    // and notifyItemChanged re-binds the row from the stored flag. Example: a note
                    // with isRead false becomes true, and the row shows b_check_enable.
                    RealmController.getInstance().getRealm().beginTransaction();
                    notes.get(position).setRead(!notes.get(position).isRead());
                    if (notes.get(position).isRead()){
                        iv_checklist.setBackgroundResource(R.drawable.b_check_enable);
                    } else {
                        iv_checklist.setBackgroundResource(R.drawable.b_check_disable);
                    }
                    notifyItemChanged(position);
                    RealmController.getInstance().getRealm().commitTransaction();
                }
            });

            iv_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion happens only from the OK button. The No button only dismisses the
                    // dialog and leaves the note and the list unchanged.
                    final BasicDialog basicDialog = new BasicDialog(context);
                    basicDialog.setTitle(context.getResources().getString(R.string.note_title_delete));
                    basicDialog.setContent("");
                    basicDialog.setNo(context.getResources().getString(R.string.note_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            basicDialog.dismiss();
                        }
                    });
                    basicDialog.setOK(context.getResources().getString(R.string.note_remove), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removing a note sets its status to 0 in a transaction. The record
                            // is then taken out of the list, and the rows are redrawn.
                            RealmController.getInstance().getRealm().beginTransaction();
                            notes.get(position).setStatus(0);
                            RealmController.getInstance().getRealm().commitTransaction();
                            notes.remove(position);
                            notifyDataSetChanged();
                            basicDialog.dismiss();
                        }
                    });
                    basicDialog.show();
                }
            });

        }
    }
}
