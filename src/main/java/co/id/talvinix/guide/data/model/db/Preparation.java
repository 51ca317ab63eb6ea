/*
 * Stores one preparation item in Realm, filled by Jackson from JSON: a title and content tied to
 * one gender value and one lcode.
 */
package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
@JsonIgnoreProperties(ignoreUnknown = true)
public class Preparation extends RealmObject {
    /**
     * The key is id alone, so each gender and lcode variant of the same topic is its own row with
     * its own id.
     */
    @PrimaryKey
    private int id;
    /**
     * "l" for men, "p" for women.
     */
    private String gender;
    private String lcode;
    private String title;
    /**
     * HTML.
     */
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
