/*
 * Parsed response whose JSON "data" array becomes a list of PerformMode objects; unmapped keys are
 * skipped rather than rejected.
 */
package co.id.talvinix.guide.data.model.api;

import co.id.talvinix.guide.data.model.db.PerformMode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PerformModeResponse extends BaseResponse{
    @JsonProperty("data")
    private List<PerformMode> performModes;

    /**
     * Returns null if the response carried no "data" key.
     */
    public List<PerformMode> getPerformModes() {
        return performModes;
    }

    public void setPerformModes(List<PerformMode> performModes) {
        this.performModes = performModes;
    }
}
