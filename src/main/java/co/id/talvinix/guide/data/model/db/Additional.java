/*
 * A row of extra content that is both a Jackson target and a Realm table. Unknown JSON keys are
 * skipped instead of failing the parse.
 */
package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
@JsonIgnoreProperties(ignoreUnknown = true)
public class Additional extends RealmObject {
    /**
     * The primary key: Realm holds at most one Additional per id. A JSON row without "id" gets 0,
     * which is stored like any other id.
     */
    @PrimaryKey
    private int id;
    /**
     * Matched without regard to case, e.g. "haji" or "umrah".
     */
    private String type;
    private String lcode;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLcode() {
        return lcode;
    }

    public void setLcode(String lcode) {
        this.lcode = lcode;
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
