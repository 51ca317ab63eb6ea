package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The signed-in user. It comes from the login and profile responses and is kept in Paper under
 * "key_user".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User implements Serializable {
    private int id;
    private String name;
    private String email;
    private String avatar;
    /**
     * "FREE" for a free account; any other value, e.g. "PREMIUM", is a paid one.
     */
    private String status;
    private boolean is_trial_activated;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isIs_trial_activated() {
        return is_trial_activated;
    }

    public void setIs_trial_activated(boolean is_trial_activated) {
        this.is_trial_activated = is_trial_activated;
    }
}
