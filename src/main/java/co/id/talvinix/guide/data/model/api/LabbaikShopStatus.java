/*
 * Jackson model of a status payload with two image and status pairs, home and custom, plus a phone
 * string; keys it does not map are skipped.
 */
package co.id.talvinix.guide.data.model.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LabbaikShopStatus {
    /**
     * JSON keys use snake_case; each annotation maps one key onto its camelCase field.
     */
    @JsonProperty("home_image")
    private String homeImage;
    /**
     * Stays 0 when the key is missing, because the field is a primitive int; the same holds for
     * customStatus.
     */
    @JsonProperty("home_status")
    private int homeStatus;
    @JsonProperty("custom_status")
    private int customStatus;
    /**
     * Has no annotation, so Jackson binds it to the JSON key "phone" taken from its getter and
     * setter names.
     */
    private String phone;
    @JsonProperty("custom_image")
    private String customImage;

    public String getHomeImage() {
        return homeImage;
    }

    public void setHomeImage(String homeImage) {
        this.homeImage = homeImage;
    }

    public int getHomeStatus() {
        return homeStatus;
    }

    public void setHomeStatus(int homeStatus) {
        this.homeStatus = homeStatus;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCustomImage() {
        return customImage;
    }

    public void setCustomImage(String customImage) {
        this.customImage = customImage;
    }

    public int getCustomStatus() {
        return customStatus;
    }

    public void setCustomStatus(int customStatus) {
        this.customStatus = customStatus;
    }
}
