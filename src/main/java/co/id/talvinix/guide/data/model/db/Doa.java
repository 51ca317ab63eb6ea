/*
 * Realm-persisted record for one doa, also filled directly from JSON. Jackson binds snake_case
 * keys such as doa_name through the matching getters and setters, and drops unknown keys. Each
 * record is keyed by id and refers to its package by the int package_doa_id, with sort as an
 * integer ordering value.
 */
package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
@JsonIgnoreProperties(ignoreUnknown = true)
public class Doa extends RealmObject {
    /**
     * Realm keeps at most one row per id; inserting a second object with an existing id fails
     * unless an update-style save is used.
     */
    @PrimaryKey
    private int id;
    private String doa_name;
    private String doa_hukum;
    private String doa_clasification;
    private String doa_tags;
    private int package_doa_id;
    private int sort;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDoa_name() {
        return doa_name;
    }

    public void setDoa_name(String doa_name) {
        this.doa_name = doa_name;
    }

    public String getDoa_hukum() {
        return doa_hukum;
    }

    public void setDoa_hukum(String doa_hukum) {
        this.doa_hukum = doa_hukum;
    }

    public String getDoa_clasification() {
        return doa_clasification;
    }

    public void setDoa_clasification(String doa_clasification) {
        this.doa_clasification = doa_clasification;
    }

    public String getDoa_tags() {
        return doa_tags;
    }

    public void setDoa_tags(String doa_tags) {
        this.doa_tags = doa_tags;
    }

    public int getPackage_doa_id() {
        return package_doa_id;
    }

    public void setPackage_doa_id(int package_doa_id) {
        this.package_doa_id = package_doa_id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
