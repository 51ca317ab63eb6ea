package co.id.talvinix.guide.data.model.api;

import co.id.talvinix.guide.data.model.db.DoaPackage;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Carries the doa packages the server sends under "data". The list stays null when that key is
 * missing, so callers must check it before iterating.
 */
public class DoaPackageResponse extends BaseResponse {
    //region PRIVATE FIELD
    //region JSON PROPERTY
    @JsonProperty("data")
    private List<DoaPackage> packageList;
    //endregion
    //endregion

    //region GETTER & SETTER


    public List<DoaPackage> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<DoaPackage> packageList) {
        this.packageList = packageList;
    }
    //endregion
}
