/*
 * Stores one Ziarah entry in Realm: a name, city, description and image with an lcode, all filled
 * by Jackson from JSON.
 */
package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
@JsonIgnoreProperties(ignoreUnknown = true)
public class Ziarah extends RealmObject {
    /**
     * This is the Realm primary key. Storing an entry with an existing id through
     * copyToRealmOrUpdate replaces the row, while a plain insert of it fails.
     */
    @PrimaryKey
    private int id;
    private String lcode;
    private String name;
    /**
     * The city field is free text, so grouping entries by city depends on the server spelling each
     * city the same way.
     */
    private String city;
    private String description;
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLcode() {
        return lcode;
    }

    public void setLcode(String lcode) {
        this.lcode = lcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
