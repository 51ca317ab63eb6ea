/*
 * Supplies guidance steps for a type from the local Realm store, filtered by the app language read
 * from Paper, with "id" as the default. When rows exist it hands them to the view as a success.
 * When none exist it only reads the stored token and does not call the view, so the list stays
 * empty.
 */
package co.id.talvinix.guide.ui.journey.guidance;

import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.db.Guidance;
import co.id.talvinix.guide.data.remote.LabbaikApi;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;

import io.paperdb.Paper;

import java.util.List;

public class GuidanceActivityPresenter {
    private GuidanceActivityView view;
    private LabbaikApi api;

    public GuidanceActivityPresenter(GuidanceActivityView view) {
        this.view = view;
        api = LabbaikApiClient.getClient().create(LabbaikApi.class);
    }

    public interface GuidanceActivityView {
        void onGetGuidance(boolean success, String message, List<Guidance> guidances);
    }

    public void getGuidances(String type) {
        String language = Paper.book().read("key_app_language", "id");
        if (RealmController.getInstance().getGuidancesByType(language, type).size() > 0) {
            view.onGetGuidance(true, "success", RealmController.getInstance().getGuidancesByType(language, type));
        }
        else{
            String token = Paper.book().read("key_token");
        }
    }

}
