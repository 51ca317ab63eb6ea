/*
 * Shows notes in a RecyclerView with a checklist and a remove button on each row. Both buttons
 * change the note, save it through RealmController, and take it out of the adapter's own list, so
 * a row leaves the screen as soon as it moves to the other list or is removed. The listener is
 * called only after the row is gone. The same adapter serves the open list and the history, with
 * isHistory choosing which way the checklist moves a note.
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

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.db.Note;
import co.id.talvinix.guide.ui.custom.BasicDialog;

import java.util.List;

/**
 * Lists notes of one kind: open notes, or checked ones when isHistory. Checking or unchecking a
 * note, or removing it (status 0, after a confirmation), saves it and takes it off this list.
 */
public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.ViewHolder> {

    /**
     * Both callbacks run after the note is saved and its row removed, so an implementation only
     * needs to react, for example by refreshing counts.
     */
    public interface Listener {
        void onChecklist();

        void onRemoved();
    }

    /**
     * The caller's list is changed in place as rows are taken off, so the caller sees the removals
     * too.
     */
    private final List<Note> notes;
    private final Context context;
    private final boolean isHistory;
    private final Listener listener;

    public NoteAdapter(List<Note> notes, Context context, boolean isHistory, Listener listener) {
        this.notes = notes;
        this.context = context;
        this.isHistory = isHistory;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_note, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Note note = notes.get(position);
        holder.tv_title.setText(note.getTitle());
        holder.tv_note.setText(note.getNotes());
        // The icon shows the row's current state: checked in the history, unchecked in the open
        // list.
        holder.iv_checklist.setImageResource(isHistory ? R.drawable.b_check_enable : R.drawable.b_check_disable);

        holder.iv_checklist.setOnClickListener(v -> {
            // Marks the note read in the open list and unread in the history, which moves it to
            // the other list.
            note.setRead(!isHistory);
            takeOff(note);
            listener.onChecklist();
        });

        holder.iv_remove.setOnClickListener(v -> {
            final BasicDialog dialog = new BasicDialog(context);
            dialog.setTitle(context.getResources().getString(R.string.note_title_delete));
            dialog.setNo(context.getResources().getString(R.string.note_cancel), view -> dialog.dismiss());
            // Only the OK button changes the note; cancel just closes the dialog and leaves it as
            // it is.
            dialog.setOK(context.getResources().getString(R.string.note_remove), view -> {
                dialog.dismiss();
                // Status 0 marks the note as removed; it is still saved through Realm rather than
                // deleted.
                note.setStatus(0);
                takeOff(note);
                listener.onRemoved();
            });
            dialog.show();
        });
    }

    /**
     * Looks the row up by note rather than using the bound position, which goes stale after
     * earlier removals because the remaining rows are not rebound.
     */
    private void takeOff(Note note) {
        // Saved before removal, so the change is kept in Realm even though the row disappears.
        RealmController.getInstance().addOrUpdateNote(note);
        int position = notes.indexOf(note);
        notes.remove(position);
        // notifyItemRemoved animates only that row instead of redrawing the whole list.
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_title, tv_note;
        final ImageView iv_checklist, iv_remove;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_note = itemView.findViewById(R.id.tv_note);
            iv_checklist = itemView.findViewById(R.id.iv_checklist);
            iv_remove = itemView.findViewById(R.id.iv_remove);
        }
    }
}
