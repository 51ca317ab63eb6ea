/*
 * Parsed response reading place categories from the JSON "data" array into PlaceCategory objects,
 * skipping keys it does not map.
 */
package co.id.talvinix.guide.data.model.api;

import co.id.talvinix.guide.data.model.db.PlaceCategory;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlaceCategoryResponse extends BaseResponse {
    @JsonProperty("data")
    private List<PlaceCategory> categoryList;

    public List<PlaceCategory> getCategoryList() {
        // Null when "data" was absent; an empty JSON array gives an empty list.
        return categoryList;
    }

    public void setCategoryList(List<PlaceCategory> categoryList) {
        this.categoryList = categoryList;
    }
}
