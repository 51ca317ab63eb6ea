package co.id.talvinix.guide;

import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.api.LoginResponse;
import co.id.talvinix.guide.data.model.db.MitraTravel;
import co.id.talvinix.guide.data.model.db.User;
import co.id.talvinix.guide.data.remote.LabbaikApi;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import io.paperdb.Paper;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * Test helper: signs a seeded user in at the backend stand-in and keeps token, user and travel group
 * as the app does; also another member's phone on the socket, and the user's status.
 */
public final class SignIn {
    private SignIn() {
    }

    public static void as(String email, String password) throws IOException {
        LoginResponse.Data data = LabbaikApiClient.getApi().loginEmail("YOUR_API_KEY", email, password).execute().body().getData();
        Paper.book().write("key_token", data.getToken());
        Paper.book().write("key_user", data.getUser());
    }

    /** Signs in and stores the user's travel group as TravelActivity does. */
    public static MitraTravel withGroup(String email, String password) throws IOException {
        as(email, password);
        MitraTravel travel = LabbaikApiClient.getApi().getMyTravel(Paper.book().read("key_token")).execute().body().getData();
        Paper.book().write("mitra_travel", travel);
        return travel;
    }

    /** Another member's phone: its own connection to the group's socket, signed in as that member. */
    public static Socket otherPhone(String email, String password) throws IOException, URISyntaxException {
        IO.Options options = new IO.Options();
        options.query = "token=" + LabbaikApiClient.getApi().loginEmail("YOUR_API_KEY", email, password).execute().body().getData().getToken();
        options.forceNew = true;
        return IO.socket(System.getProperty("app.server"), options).connect();
    }

    /** Test code only: the signed-in user as a paid one. */
    public static void makePremium() {
        User user = Paper.book().read("key_user");
        user.setStatus("PREMIUM");
        Paper.book().write("key_user", user);
    }

    public static String status() {
        return Paper.book().<User>read("key_user").getStatus();
    }

    /** A free user in no travel group, with the doa package 3 downloaded into Realm as the app's start does. */
    public static void freeUserWithDoas() throws IOException {
        as("siti@example.org", "sabar123");
        String token = Paper.book().read("key_token");
        LabbaikApi api = LabbaikApiClient.getApi();
        RealmController.getInstance().replaceDoas(api.getDoa(token, 3).execute().body().getDoaList(), 3);
        RealmController.getInstance().replaceDoaDetails(api.getDoaDetails(token, 3).execute().body().getDoaDetailsList(), 3);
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
