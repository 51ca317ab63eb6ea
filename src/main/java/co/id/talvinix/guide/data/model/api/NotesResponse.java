/*
 * The reply's "data" array becomes a list of Note rows. The list stays null when the reply has no
 * "data".
 */
package co.id.talvinix.guide.data.model.api;

import co.id.talvinix.guide.data.model.db.Note;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class NotesResponse extends BaseResponse {
    //region PRIVATE FIELD
    @JsonProperty("data")
    private List<Note> noteList;
    //endregion

    //region GETTER & SETTER

    public List<Note> getNoteList() {
        return noteList;
    }

    public void setNoteList(List<Note> noteList) {
        this.noteList = noteList;
    }
    //endregion
}
