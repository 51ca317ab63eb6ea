/*
 * Holds one travel package parsed from JSON by field name. It is kept only in memory, not in
 * Realm.
 */
package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TravelPackage {
    /**
     * The package_id of the detail request.
     */
    private int id;
    private String name;
    private String image;
    /**
     * The price field is a long, unlike Product's int, so values above 2,147,483,647 still fit. A
     * missing key reads as 0.
     */
    private long price;
    private String duration;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
