/*
 * Value holder for a location: two int status fields, latitude and longitude as doubles, a link
 * string and a group_id. All six are supplied together through the constructor and can be changed
 * afterwards through the setters.
 */
package co.id.talvinix.guide.data.model.db;

public class SocketLocation {
    /**
     * The only constructor takes all six values in this order, so every instance starts with all
     * fields set; there is no no-argument constructor.
     */
    public SocketLocation(int sip_status, int shareable, double latitude, double longitude, String link, int group_id) {
        this.sip_status = sip_status;
        this.shareable = shareable;
        this.latitude = latitude;
        this.longitude = longitude;
        this.link = link;
        this.group_id = group_id;
    }

    private int sip_status;
    private int shareable;

    public int getSip_status() {
        return sip_status;
    }

    public void setSip_status(int sip_status) {
        this.sip_status = sip_status;
    }

    public int getShareable() {
        return shareable;
    }

    public void setShareable(int shareable) {
        this.shareable = shareable;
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Declared after the methods but still set by the constructor above; field order in the class
     * body does not affect that.
     */
    private double latitude;
    private double longitude;
    private String link;
    private int group_id;

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }


}
