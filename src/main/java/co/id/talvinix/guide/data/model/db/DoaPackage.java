/*
 * A doa package that is parsed from JSON and stored in Realm with its id as the primary key.
 * Unknown keys are skipped.
 */
package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
@JsonIgnoreProperties(ignoreUnknown = true)
public class DoaPackage extends RealmObject {
    @PrimaryKey
    private int id;
    /**
     * An ordering number kept as the server sends it; this class does not order by it.
     */
    private int sort;
    private String name;
    /**
     * A premium package is open only to premium users.
     */
    private boolean premium;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    /**
     * Jackson maps the "premium" key through isPremium and setPremium. A missing key reads as
     * false.
     */
    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }
}
