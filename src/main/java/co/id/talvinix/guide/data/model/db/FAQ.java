/*
 * One FAQ entry, parsed from JSON and stored in Realm with id as its primary key. Unknown keys are
 * skipped.
 */
package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
@JsonIgnoreProperties(ignoreUnknown = true)
public class FAQ extends RealmObject {
    /**
     * Realm keeps at most one FAQ per id.
     */
    @PrimaryKey
    private int id;
    private String lcode;
    /**
     * An ordering number from the server. A missing "sort" reads as 0 and ties with any other
     * entry that also lacks it.
     */
    private int sort;
    /**
     * Plain text, unlike the HTML description.
     */
    private String title;
    /**
     * HTML.
     */
    private String description;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
