/*
 * Three string lists bound under the JSON keys "cities", "priceList" and "types", each key taken
 * from its getter name. A missing key leaves its list null.
 */
package co.id.talvinix.guide.data.model.api;

import java.util.List;

/**
 * The "data" of the travel filter reply. The lists are only kept in Paper.
 */
public class TravelFilterResponse extends BaseData {
    private List<String> cities;
    /**
     * The key is "priceList" with a capital L, matching the getter getPriceList.
     */
    private List<String> priceList;
    private List<String> types;

    public List<String> getCities() {
        return cities;
    }

    public void setCities(List<String> cities) {
        this.cities = cities;
    }

    public List<String> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<String> priceList) {
        this.priceList = priceList;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }
}
