/*
 * Shows the user's unchecked notes from Realm and lets the user add one, share a link, or open the
 * history. onCreate wires the buttons and asks the presenter for notes; onResume redraws from
 * Realm, which also picks up changes made in NoteHistoryActivity. A new note is saved to Realm
 * first and shown at once, and then the presenter is asked to sync. Results from the presenter
 * come back through onGenerateLink and onNoteSynched.
 */
package co.id.talvinix.guide.ui.journey.note;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.db.Note;
import co.id.talvinix.guide.data.model.db.User;
import co.id.talvinix.guide.ui.base.BaseActivity;

import io.paperdb.Paper;

import java.util.Date;
import java.util.List;

/**
 * The open notes: write one, check or remove one, share a link to them, and open the history of
 * checked notes. Notes are synced with the server through NotePresenter on opening and after a new
 * note.
 */
public class NoteActivity extends BaseActivity implements NotePresenter.NoteActivityView {

    private NotePresenter presenter;
    private RecyclerView rv_note_list;
    private EditText et_title, et_note;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_notes);
        rv_note_list = findViewById(R.id.rv_note_list);
        et_title = findViewById(R.id.et_title);
        et_note = findViewById(R.id.et_note);
        rv_note_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The presenter receives this activity as its view, so its callbacks land in
        // onGenerateLink and onNoteSynched below.
        presenter = new NotePresenter(this);

        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.b_add).setOnClickListener(v -> addNote());
        findViewById(R.id.b_share).setOnClickListener(v -> presenter.getShareLink());
        findViewById(R.id.b_history).setOnClickListener(v -> startActivity(new Intent(this, NoteHistoryActivity.class)));
        presenter.getNotes();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Notes checked or unchecked in the history come back here.
        showNotes(RealmController.getInstance().getNotes(false));
    }

    private void showNotes(List<Note> notes) {
        // A new adapter is built on each refresh over the list it is given; its listener is empty
        // because the adapter already removes the row and saves the change.
        rv_note_list.setAdapter(new NoteAdapter(notes, this, false, new NoteAdapter.Listener() {
            @Override
            public void onChecklist() {
            }

            @Override
            public void onRemoved() {
            }
        }));
    }

    /**
     * A new note is kept locally with a negative id until the server's copy replaces it.
     */
    private void addNote() {
        // Only the body is checked; a note with an empty title is accepted, but whitespace alone
        // in the body adds nothing.
        String text = et_note.getText().toString().trim();
        if (text.isEmpty()) return;
        // The user stored under "key_user" gives the owner id for the new note.
        User user = Paper.book().read("key_user");
        // Numbers unsynced notes downward from -1: if getNewNotesCount() returns 2, the new note
        // gets id -3, so it cannot clash with a positive server id.
        int id = -(RealmController.getInstance().getNewNotesCount() + 1);
        RealmController.getInstance().addNote(new Note(id, text, user.getId(), 1, et_title.getText().toString().trim(), null, false, new Date(), true));
        et_title.setText("");
        et_note.setText("");
        // Redrawing from Realm before the sync shows the note at once, even if the sync later
        // fails.
        showNotes(RealmController.getInstance().getNotes(false));
        presenter.synchNotes();
    }

    @Override
    public void onGenerateLink(boolean success, String message, String link) {
        // On failure, the presenter's message is shown and no share sheet opens.
        if (!success) {
            onError(message);
            return;
        }
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The link is put into the localised share text, and the chooser lets the user pick the
        // app to send it with.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.note_share_text, link));
        startActivity(Intent.createChooser(sendIntent, getString(R.string.note_share)));
    }

    @Override
    public void onNoteSynched(boolean success, String message, List<Note> allNotes) {
        // On success, the server's full list replaces the rows shown; on failure, the rows already
        // shown are kept.
        if (success) showNotes(allNotes);
        else onError(message);
    }
}
