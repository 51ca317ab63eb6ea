/*
 * Walks one note through NoteActivity and NoteHistoryActivity. The note is added from the title
 * and body fields, then synced until its Realm record gets a server id. It is shared through a
 * chooser whose text ends in a link fetched over HTTP, then checked off into the history and
 * unchecked back. The list and titles helpers idle the main looper before reading the
 * RecyclerView, so queued adapter updates are in place when rows are counted.
 */
package co.id.talvinix.guide.ui.journey.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.MainLooper;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.SignIn;
import co.id.talvinix.guide.data.local.RealmController;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Notes written, synced with the backend stand-in, shared, and checked into the history. */
@RunWith(RobolectricTestRunner.class)
public class NoteActivityTest {

    private static RecyclerView list(Activity activity) {
        // Idles first, so any adapter change posted by the last click is laid out before the list
        // is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.rv_note_list);
    }

    private static List<String> titles(Activity activity) {
        RecyclerView list = list(activity);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        return titles;
    }

    @Test
    public void aNoteIsWrittenSyncedSharedAndCheckedIntoTheHistory() throws Exception {
        SignIn.as("siti@example.org", "sabar123");
        ActivityController<NoteActivity> controller = Robolectric.buildActivity(NoteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoteActivity.class)).setup();
        NoteActivity notes = controller.get();
        ((EditText) notes.findViewById(R.id.et_title)).setText("Oleh-oleh");
        ((EditText) notes.findViewById(R.id.et_note)).setText("Kurma dan air zamzam");
        notes.findViewById(R.id.b_add).performClick();
        assertEquals(List.of("Oleh-oleh"), titles(notes));
        // The local note shows at once. A positive id is taken as the sign that the server
        // accepted it.
        MainLooper.until("the note synced", () -> RealmController.getInstance().getNotes(false).get(0).getId() > 0);
        // After the sync, the list must still hold one row; the synced record must not add a
        // duplicate.
        assertEquals(List.of("Oleh-oleh"), titles(notes));

        // The shared link is the server's page of the user's notes.
        notes.findViewById(R.id.b_share).performClick();
        MainLooper.until("the share link", () -> shadowOf(notes).peekNextStartedActivity() != null);
        // The started activity is a chooser, and the actual send intent travels as its
        // EXTRA_INTENT.
        Intent send = shadowOf(notes).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // Everything from the first "http" in the share text is used as the URL. The fetched page
        // must contain the note body.
        String page = new OkHttpClient().newCall(new Request.Builder().url(text.substring(text.indexOf("http"))).build()).execute().body().string();
        assertTrue(page, page.contains("Kurma dan air zamzam"));

        // Checked, the note leaves the list for the history; unchecked there, it comes back.
        list(notes).getChildAt(0).findViewById(R.id.iv_checklist).performClick();
        // Checking the only note empties the open list at once.
        assertEquals(List.of(), titles(notes));
        notes.findViewById(R.id.b_history).performClick();
        // The history screen is built from the intent that the notes screen started, so it opens
        // with the same extras.
        NoteHistoryActivity history = Robolectric.buildActivity(NoteHistoryActivity.class, shadowOf(notes).getNextStartedActivity()).setup().get();
        assertEquals(List.of("Oleh-oleh"), titles(history));
        assertEquals(View.GONE, history.findViewById(R.id.ll_empty).getVisibility());
        list(history).getChildAt(0).findViewById(R.id.iv_checklist).performClick();
        // Unchecking the only history entry leaves the history empty, so its empty-state view
        // becomes visible.
        assertEquals(View.VISIBLE, history.findViewById(R.id.ll_empty).getVisibility());
        // The note comes back in the list only after pause and resume, so the notes screen is
        // expected to reload its list on resume.
        controller.pause().resume();
        assertEquals(List.of("Oleh-oleh"), titles(notes));
    }
}
