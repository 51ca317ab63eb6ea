/*
 * The reply's "data" array becomes a list of Place rows under placeList. The list stays null when
 * "data" is absent.
 */
package co.id.talvinix.guide.data.model.api;

import co.id.talvinix.guide.data.model.db.Place;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PlaceResponse extends BaseResponse {
    //region PRIVATE FIELD
    @JsonProperty("data")
    private List<Place> placeList;
    //endregion

    //region GETTER & SETTER

    public List<Place> getPlaceList() {
        return placeList;
    }

    public void setPlaceList(List<Place> placeList) {
        this.placeList = placeList;
    }
    //endregion
}
