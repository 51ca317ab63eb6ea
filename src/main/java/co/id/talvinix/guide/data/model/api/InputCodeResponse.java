package co.id.talvinix.guide.data.model.api;

/**
 * The "data" of the input-travel-code reply: the travel partner the code belongs to.
 */
public class InputCodeResponse extends BaseData {
    private String name;
    private String logo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
