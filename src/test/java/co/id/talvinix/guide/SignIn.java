package co.id.talvinix.guide;

import co.id.talvinix.guide.backend.BackendStandIn;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.api.LoginResponse;
import co.id.talvinix.guide.data.model.db.User;
import co.id.talvinix.guide.data.remote.LabbaikApi;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;

import io.paperdb.Paper;

import java.io.IOException;

/** Test helper: signs a seeded user in at the backend stand-in and keeps token and user as the app's login does. */
public final class SignIn {
    private SignIn() {
    }

    public static User as(String email, String password) throws IOException {
        BackendStandIn.start();
        LoginResponse.Data data = LabbaikApiClient.getApi().loginEmail("YOUR_API_KEY", email, password).execute().body().getData();
        Paper.book().write("key_token", data.getToken());
        Paper.book().write("key_user", data.getUser());
        return data.getUser();
    }

    /** A free user in no travel group, with the doa package 3 downloaded into Realm as the app's start does. */
    public static User freeUserWithDoas() throws IOException {
        User user = as("siti@example.org", "sabar123");
        Paper.book().delete("mitra_travel");
        String token = Paper.book().read("key_token");
        LabbaikApi api = LabbaikApiClient.getApi();
        RealmController.getInstance().replaceDoas(api.getDoa(token, 3).execute().body().getDoaList(), 3);
        RealmController.getInstance().replaceDoaDetails(api.getDoaDetails(token, 3).execute().body().getDoaDetailsList(), 3);
        return user;
    }

    /** Guidance, rukun texts, preparation, prohibitions and perform modes, stored as the app's first-run download does. */
    public static void journeyContent() throws IOException {
        String token = Paper.book().read("key_token");
        LabbaikApi api = LabbaikApiClient.getApi();
        RealmController realm = RealmController.getInstance();
        realm.replaceGuidances(api.getGuidances(token).execute().body().getGuidanceList());
        realm.addOrUpdateAdditional(api.getAdditional(token).execute().body().getAdditionals());
        realm.replacePreparations(api.getPreparations(token).execute().body().getPreparationList());
        realm.addOrReplaceProhibition(api.getProhibitions(token).execute().body().getProhibitions());
        Paper.book().write("key_perform_mode", api.getPerformModes(token).execute().body().getPerformModes());
    }
}
