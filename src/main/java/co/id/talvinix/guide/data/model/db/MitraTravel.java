/*
 * Holds the record of the joined travel group: the ids tying the user to it, the group's live
 * audio channel, the user's role, and the group's logo, background and splash images. It is
 * Serializable rather than a Realm model, so it is written and read back as one whole object.
 * LocationServiceFused reads group_id from it for every location it sends.
 */
package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The travel group the user has joined, kept in Paper under "mitra_travel".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MitraTravel implements Serializable {
    /**
     * The id, group_id and member_id fields are independent numbers. Only group_id travels with
     * each location, and any of them reads as 0 when the JSON omits it.
     */
    private int id;
    private int group_id;
    private int member_id;
    /**
     * The live audio channel of the group.
     */
    private String ibs_channel;
    /**
     * "muthawif" for the group's guide; any other value is a pilgrim.
     */
    private String type;
    private String passport;
    private String logo;
    private String background;
    private String splash;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getIbs_channel() {
        return ibs_channel;
    }

    public void setIbs_channel(String ibs_channel) {
        this.ibs_channel = ibs_channel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getSplash() {
        return splash;
    }

    public void setSplash(String splash) {
        this.splash = splash;
    }
}
