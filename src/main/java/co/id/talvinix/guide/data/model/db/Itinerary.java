/*
 * Carries a title and description parsed from JSON as a plain Serializable bean. It is not a Realm
 * model and has no id field to tell entries apart.
 */
package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Itinerary implements Serializable {
    private String title;
    /**
     * HTML.
     */
    private String description;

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
