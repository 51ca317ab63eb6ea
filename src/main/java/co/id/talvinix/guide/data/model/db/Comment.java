/*
 * A plain object, neither stored in Realm nor Serializable. Unknown keys are skipped, and user_id
 * binds through getUser_id to the key "user_id".
 */
package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A comment on a live video, read from the socket.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Comment {
    /**
     * Defaults to 0 when the socket message has no "user_id".
     */
    private int user_id;
    private String name;
    private String comment;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
