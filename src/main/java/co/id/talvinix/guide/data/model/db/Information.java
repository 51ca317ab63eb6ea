/*
 * Stores one information entry in Realm: a title, an image and an action string, filled by Jackson
 * from JSON by field name, with unknown keys skipped.
 */
package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
@JsonIgnoreProperties(ignoreUnknown = true)
public class Information extends RealmObject {
    /**
     * The id is the Realm primary key, so each id maps to a single stored row. An entry whose JSON
     * has no id reads as 0, and two such entries collide.
     */
    @PrimaryKey
    private int id;
    private String lcode;
    /**
     * The sort field is a primitive int, so an entry without it reads as 0 rather than null.
     */
    private int sort;
    private String title;
    private String image;
    /**
     * Handed to MainActivity.doAction, which looks for words such as "trial" or "journey-notes" in
     * it.
     */
    private String action;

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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
