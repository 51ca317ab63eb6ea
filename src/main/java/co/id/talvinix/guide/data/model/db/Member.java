package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A travel group member's position, read from the socket with a plain ObjectMapper.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Member {
    private int user_id;
    private String username;
    private String avatar;
    private double latitude;
    private double longitude;
    /**
     * 0 when the member is not on the live audio; any other value when they are.
     */
    private int sip_status;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getSip_status() {
        return sip_status;
    }

    public void setSip_status(int sip_status) {
        this.sip_status = sip_status;
    }
}
