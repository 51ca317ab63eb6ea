/*
 * Connects a NoteActivityView to the remote API for two tasks: getting a link for sharing notes,
 * and syncing the notes. getShareLink serves a link cached in Paper under share_note_link and
 * calls the server only when none is cached, saving the returned link for next time. synchNotes
 * sends all local notes as one JSON body with the stored token. On a code 200 reply it replaces
 * the local notes with the server's list. Both tasks report to the view callbacks on success and
 * on every failure path.
 */
package co.id.talvinix.guide.ui.journey.note;

import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.api.BaseResponse2;
import co.id.talvinix.guide.data.model.api.GenerateLiveResponse;
import co.id.talvinix.guide.data.model.api.NotesResponse;
import co.id.talvinix.guide.data.model.db.Note;
import co.id.talvinix.guide.data.remote.LabbaikApi;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;
import co.id.talvinix.guide.utils.Util;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotePresenter {

    private NoteActivityView view;
    private LabbaikApi api;

    public NotePresenter(NoteActivityView view){
        this.view = view;
        api = LabbaikApiClient.getClient().create(LabbaikApi.class);
    }

    public void getShareLink(){
        String link = Paper.book().read("share_note_link", "");
        // The read defaults to an empty string when nothing is stored. Any non-empty cached value
        // skips the network call and is reported with the message "from local".
        if (!link.equals("")){
            view.onGenerateLink(true, "from local", link);
        } else {
            String token = Paper.book().read("key_token");
            api.generateShareNotes(token).enqueue(new Callback<BaseResponse2<GenerateLiveResponse>>() {
                @Override
                public void onResponse(Call<BaseResponse2<GenerateLiveResponse>> call, Response<BaseResponse2<GenerateLiveResponse>> response) {
                    // Three outcomes reach the view. HTTP success with code 200 caches and returns
                    // the link. HTTP success with any other code passes the server's message with
                    // an empty link. A non-successful HTTP status reports API Error.
                    if (response.isSuccessful()){
                        if (response.body().getCode() == 200){
                            Paper.book().write("share_note_link", response.body().getData().getLink());
                            view.onGenerateLink(true, response.body().getMessage(), response.body().getData().getLink());
                        } else {
                            view.onGenerateLink(false, response.body().getMessage(), "");
                        }
                    } else {
                        view.onGenerateLink(false, "API Error", "");
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse2<GenerateLiveResponse>> call, Throwable t) {
                    view.onGenerateLink(false, "Error", "");
                }
            });
        }
    }

    public void getNotes(){
        synchNotes();
    }

    public void synchNotes(){
        String token = Paper.book().read("key_token");
        String json_notes = getStringNotes();
        api.synchNotes(token, RequestBody.create(MediaType.parse("application/json"),json_notes)).enqueue(new Callback<NotesResponse>() {
            @Override
            public void onResponse(Call<NotesResponse> call, Response<NotesResponse> response) {
                // A null body covers non-successful replies, whose text is read from errorBody
                // instead. Reading it can throw IOException, which falls back to the message
                // Error.
                if (response.body()!=null){
                    if (response.body().getCode() == 200){
                        // deleteLocalNote runs before addOrUpdateNoteList stores the server's
                        // list. The view then receives the result of getNotes(false).
                        RealmController.getInstance().deleteLocalNote();
                        RealmController.getInstance().addOrUpdateNoteList(response.body().getNoteList());
                        view.onNoteSynched(true, response.body().getMessage(), RealmController.getInstance().getNotes(false));
                    } else {
                        view.onNoteSynched(false, response.body().getMessage(), null);
                    }
                } else {
                    try {
                        view.onNoteSynched(false, response.errorBody().string(), null);
                    } catch (IOException e) {
                        view.onNoteSynched(false, "Error", null);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<NotesResponse> call, Throwable t) {
                 t.printStackTrace();
                 view.onNoteSynched(false, "Error", null);
            }
        });
    }

    /**
     * With a note count of zero the body is an empty string, not a JSON object. Otherwise it is an
     * object whose notes array holds one entry per note from getAllNotes.
     */
    private String getStringNotes(){
        if (RealmController.getInstance().getAllNotesCount() == 0){
            return "";
        }

        List<Note> allNotes = RealmController.getInstance().getAllNotes();
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (Note note : allNotes){
            jsonArray.put(toJsonObject(note));
        }
        try {
            jsonObject.put("notes", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Maps one Note to the field names sent to the server. is_read is sent as 1 or 0, so a read
     * note gives is_read 1. The creation time is formatted by Util.getTimeString with the pattern
     * yyyy-MM-dd.
     */
    public JSONObject toJsonObject(Note note){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", note.getId());
            jsonObject.put("user_id", note.getUser_id());
            jsonObject.put("notes", note.getNotes());
            jsonObject.put("title", note.getTitle());
            jsonObject.put("is_read", note.isRead() ? 1 : 0);
            jsonObject.put("type", note.getType());
            jsonObject.put("status", note.getStatus());
            jsonObject.put("date", Util.getTimeString(note.getCreated_at(), "yyyy-MM-dd"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return  jsonObject;
    }




    /**
     * On any failure, onGenerateLink gets an empty link and onNoteSynched gets null for allNotes.
     */
    public interface NoteActivityView{
        void onGenerateLink(boolean success, String message, String link);
        void onNoteSynched(boolean success, String message, List<Note> allNotes);
    }

}
