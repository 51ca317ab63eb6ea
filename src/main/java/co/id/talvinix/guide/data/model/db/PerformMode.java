/*
 * Plain Jackson model, not stored in Realm, linking a mode string and an id to package_doa_id,
 * with an ordered list of integers read from the JSON list_doa array; unknown keys are skipped.
 */
package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PerformMode {
    private int id;
    private  int package_doa_id;
    private String mode;
    /**
     * Keeps the order of the JSON array; null if list_doa is absent.
     */
    private List<Integer> list_doa;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPackage_doa_id() {
        return package_doa_id;
    }

    public void setPackage_doa_id(int package_doa_id) {
        this.package_doa_id = package_doa_id;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public List<Integer> getList_doa() {
        return list_doa;
    }

    public void setList_doa(List<Integer> list_doa) {
        this.list_doa = list_doa;
    }
}
