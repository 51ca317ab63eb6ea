package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.Date;

@RealmClass
@JsonIgnoreProperties(ignoreUnknown = true)
public class Chat extends RealmObject {
    @PrimaryKey
    private int id;
    /**
     * "-" marks a personal chat; any other value names a group room.
     */
    private String room;
    /**
     * "text" for a text message; anything else is shown as a photo.
     */
    private String type;
    private String content;
    /**
     * Chats of a room are listed oldest first by this field.
     */
    private Date created_at;
    /**
     * Set on the device when the room is read. RealmController queries the field by the name
     * isOpen; through its accessors the JSON key is "open".
     */
    private boolean isOpen;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
