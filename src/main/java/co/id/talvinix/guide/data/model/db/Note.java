package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.Date;

/**
 * A journey note, stored in Realm and parsed from the notes API by field name. The field names
 * read, status and local are queried by RealmController. The upload in NotePresenter uses other
 * keys (is_read, date), so a reply must send read and created_at for these fields to fill.
 */
@RealmClass
@JsonIgnoreProperties(ignoreUnknown = true)
public class Note extends RealmObject {
    /**
     * A negative id marks a note made on the device and not yet synced.
     */
    @PrimaryKey
    private int id;
    private String notes;
    private int user_id;
    /**
     * 1 is active, 0 is deleted.
     */
    private int status;
    private String title;
    private String type;
    private boolean read;
    /**
     * The API mapper reads dates as yyyy-MM-dd'T'HH:mm:ss.
     */
    private Date created_at;
    private boolean local;

    public Note() {
    }

    public Note(int id, String notes, int user_id, int status, String title, String type, boolean read, Date created_at, boolean local) {
        this.id = id;
        this.notes = notes;
        this.user_id = user_id;
        this.status = status;
        this.title = title;
        this.type = type;
        this.read = read;
        this.created_at = created_at;
        this.local = local;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}
