package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A travel partner in the travel list. Only the id is used so far (it is the mitra_id of the detail
 * request).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TravelMitra {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
