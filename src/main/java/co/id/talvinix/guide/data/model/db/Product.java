/*
 * A product as parsed from JSON, Serializable so it can be handed around whole. It is not stored
 * in Realm.
 */
package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Product implements Serializable {
    private String name;
    /**
     * In rupiah; 0 means free.
     */
    private int price;
    /**
     * A percentage.
     */
    private int discount;
    /**
     * Image URLs. The list shows the first, so it must hold one.
     */
    private List<String> images;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * The price and discount fields are ints, so a missing key reads as 0, which the price comment
     * treats as free.
     */
    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    /**
     * Returns the list itself, so changes made through it change this product. A missing key
     * leaves it null.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
