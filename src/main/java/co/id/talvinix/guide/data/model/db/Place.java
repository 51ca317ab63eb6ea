/*
 * Stores one map place in Realm: a name, address, photo, coordinates and an optional link, filled
 * by Jackson from JSON. The coordinates are primitive doubles, so a place whose JSON lacks them
 * reads as 0, 0 rather than null.
 */
package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
@JsonIgnoreProperties(ignoreUnknown = true)
public class Place extends RealmObject {
    /**
     * This is the Realm primary key, so each id is one row. Storing a place again with the same id
     * through copyToRealmOrUpdate replaces it.
     */
    @PrimaryKey
    private int id;
    private String name;
    private String address;
    private double latitude;
    private double longitude;
    private String photo;
    /**
     * An empty string means the place has no link. Callers compare it with equals, so it starts
     * empty when the JSON omits the key.
     */
    private String url = "";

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Jackson calls this setter whenever the key is present, so an explicit JSON null replaces the
     * empty default with null.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
