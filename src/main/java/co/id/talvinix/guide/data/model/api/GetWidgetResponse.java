/*
 * Parsed response holding prayer time widget entries read from the JSON "data" array.
 */
package co.id.talvinix.guide.data.model.api;

import co.id.talvinix.guide.data.model.db.PrayerTimeWidget;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class GetWidgetResponse extends BaseResponse {
    /**
     * Package-private, so classes in this package can reach the list without going through the
     * accessors.
     */
    @JsonProperty("data")
    List<PrayerTimeWidget> widgetList;

    public List<PrayerTimeWidget> getWidgetList() {
        return widgetList;
    }

    public void setWidgetList(List<PrayerTimeWidget> widgetList) {
        this.widgetList = widgetList;
    }
}
