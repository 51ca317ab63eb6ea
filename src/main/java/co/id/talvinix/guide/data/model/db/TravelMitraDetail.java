/*
 * Holds the detail of one travel partner as parsed from JSON: name, address, phone and logo. It is
 * neither Serializable nor a Realm model, so it exists only as an in-memory object.
 */
package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TravelMitraDetail {
    private int id;
    private String name;
    private String address;
    /**
     * The phone field is a string, so leading zeros and a plus sign survive parsing.
     */
    private String phone;
    private String logo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
