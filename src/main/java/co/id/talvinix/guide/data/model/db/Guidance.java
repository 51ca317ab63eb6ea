/*
 * Keeps one guidance entry as a Realm row that Jackson also fills straight from JSON. The
 * file_type string decides how linked is read, so the two fields must be set together when
 * building or editing an entry.
 */
package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
@JsonIgnoreProperties(ignoreUnknown = true)
public class Guidance extends RealmObject {
    /**
     * Realm allows only one row per id. A plain insert of a duplicate id fails, while
     * copyToRealmOrUpdate replaces the stored row.
     */
    @PrimaryKey
    private int id;
    private String lcode;
    private String type;
    private int sort;
    private String name;
    /**
     * HTML.
     */
    private String description;
    /**
     * One of FEATURE, AUDIO, DOA, VIDEO, IMAGE.
     */
    private String file_type;
    /**
     * Read according to file_type: an "app:" link for FEATURE, a doa id for DOA, a URL for VIDEO
     * and IMAGE.
     */
    private String linked;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFile_type() {
        return file_type;
    }

    /**
     * Jackson takes the JSON key file_type from this setter's name, so renaming it to camel case
     * would leave the field empty after parsing.
     */
    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getLinked() {
        return linked;
    }

    public void setLinked(String linked) {
        this.linked = linked;
    }
}
