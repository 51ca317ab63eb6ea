/*
 * Stores one place category in Realm as an id, a name and a photo, filled by Jackson from JSON.
 */
package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlaceCategory extends RealmObject {
    @PrimaryKey
    private int id;
    private String name;
    private String photo;

    /**
     * Realm and Jackson both need this public no-argument constructor to create instances, so it
     * must stay when other constructors are added.
     */
    public PlaceCategory() {
    }

    /**
     * Builds an unmanaged copy. The maps tag list also uses it for the "friends" entry, whose id is
     * -1.
     */
    public PlaceCategory(int id, String name, String photo) {
        this.id = id;
        this.name = name;
        this.photo = photo;
    }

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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
