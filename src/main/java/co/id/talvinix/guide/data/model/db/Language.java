/*
 * Stores one language in Realm as a code and a name, both filled by Jackson from JSON.
 */
package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
@JsonIgnoreProperties(ignoreUnknown = true)
public class Language extends RealmObject {
    /**
     * The language code is the key, as RealmController looks languages up by it.
     */
    @PrimaryKey
    private String code;
    /**
     * Lookups go by code, so two rows may share a name but never a code.
     */
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
