/*
 * The reply's "data" array becomes a list of City, the same class the Realm database stores. The
 * list is null when "data" is absent.
 */
package co.id.talvinix.guide.data.model.api;

import co.id.talvinix.guide.data.model.db.City;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class GetCitiesResponse extends BaseResponse {
    //region PRIVATE FIELD
    @JsonProperty("data")
    private List<City> cities;
    //endregion

    //region GETTER & SETTER

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
    //endregion
}
