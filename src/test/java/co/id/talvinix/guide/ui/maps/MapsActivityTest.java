/*
 * Drives MapsActivity under Robolectric. Each test signs in, stores cities and place categories
 * from the API as places does, and opens the map with an optional "action" extra. It then inspects
 * the GoogleMap the activity holds by reflection, reading the map's target, zoom and markers
 * fields. Rows are tapped by matching their text in tapRow. Device positions are set through fix,
 * which writes the static LocationServiceFused.currentLocation, and MainLooper.until waits for
 * results that arrive later. Only the member test sets otherPhone, a second socket signed in as
 * another user, and tearDown closes it.
 */
package co.id.talvinix.guide.ui.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.MainLooper;
import co.id.talvinix.guide.OldHost;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.SignIn;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.db.Member;
import co.id.talvinix.guide.data.model.db.Place;
import co.id.talvinix.guide.data.remote.LabbaikApi;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;
import co.id.talvinix.guide.services.LocationServiceFused;

import com.github.nkzawa.socketio.client.Socket;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import io.paperdb.Paper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The map, opened as the feed, the travel screen (action "friends") and the hotel shortcut
 * (action "hotels") open it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {
    private Application app;
    /**
     * Set only by the member test; it stays null in every other test, hence the null check in
     * tearDown.
     */
    private Socket otherPhone;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        if (otherPhone != null) otherPhone.close();
    }

    private static void signIn(String email, String password) throws Exception {
        // Runs before places, which reads its token from Paper under key_token.
        SignIn.as(email, password);
        places();
    }

    /** The cities and place categories stored, as the app's first start does. */
    private static void places() throws Exception {
        String token = Paper.book().read("key_token");
        LabbaikApi api = LabbaikApiClient.getApi();
        RealmController.getInstance().addOrUpdateCities(api.getCities(token).execute().body().getCities());
        RealmController.getInstance().addOrUpdateCategories(api.getPlaceCategory(token).execute().body().getCategoryList());
    }

    private MapsActivity open(String action) {
        Intent intent = new Intent(app, MapsActivity.class);
        // A null action leaves the extra unset, which gives the plain map that the feed opens.
        if (action != null) intent.putExtra("action", action);
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        // Idles after setup so work posted during start-up has run before the test reads the map.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static GoogleMap map(MapsActivity activity) {
        // Reads the activity's private googleMap field. The camera, zoom and markers helpers then
        // read the fields target, zoom and markers on that map by reflection, so they depend on
        // those field names.
        return ReflectionHelpers.getField(activity, "googleMap");
    }

    private static LatLng camera(MapsActivity activity) {
        return ReflectionHelpers.getField(map(activity), "target");
    }

    private static float zoom(MapsActivity activity) {
        return ReflectionHelpers.getField(map(activity), "zoom");
    }

    private static List<Marker> markers(MapsActivity activity) {
        return ReflectionHelpers.getField(map(activity), "markers");
    }

    private static List<String> pinned(MapsActivity activity) {
        List<String> names = new ArrayList<>();
        // Every marker must carry a Place as its tag; any other tag fails the cast, and a null tag
        // fails on getName.
        for (Marker marker : markers(activity)) names.add(((Place) marker.getTag()).getName());
        return names;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the row of a list that shows the text. */
    private static void tapRow(MapsActivity activity, int list, int textId, String text) {
        RecyclerView rows = activity.findViewById(list);
        // Only laid-out children are searched, so a row outside the visible area is not found, and
        // the method ends in the AssertionError below.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), textId).equals(text)) {
                rows.getChildAt(i).performClick();
                // Idles so the effects of the row's click handler are in place before the caller
                // asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(text + " is not in the list");
    }

    private static void assertCamera(MapsActivity activity, double latitude, double longitude, float zoom) {
        // Coordinates match within 1e-6 degrees, while the zoom must match exactly, with a delta
        // of 0.
        assertEquals(latitude, camera(activity).latitude, 1e-6);
        assertEquals(longitude, camera(activity).longitude, 1e-6);
        assertEquals(zoom, zoom(activity), 0);
    }

    /** The host's GPS gives a fix, which the location service keeps too. */
    private static void fix(double latitude, double longitude) {
        // The activity reads this static field, so a test can set it before open (distances on
        // cards) or after it (the my-location tap).
        LocationServiceFused.currentLocation = OldHost.fix(latitude, longitude);
    }

    @Test
    public void theMapOpensOnTheFirstCity() throws Exception {
        signIn("siti@example.org", "sabar123");
        MapsActivity activity = open(null);
        // With no fix, the camera starts on the first stored city at zoom 10, five tag rows are
        // shown, and no pin appears until a tag is tapped.
        assertCamera(activity, 21.4225, 39.8262, 10);
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.rv_tag)).getAdapter().getItemCount());
        assertTrue(markers(activity).isEmpty());
    }

    @Test
    public void aCategoryShowsItsPlacesAndADetailLeadsTheWay() throws Exception {
        signIn("siti@example.org", "sabar123");
        // Set before opening, so the place cards measure their distance from this fix.
        fix(21.4229, 39.8257);
        MapsActivity activity = open(null);
        tapRow(activity, R.id.rv_tag, R.id.tv_tag, "Ziarah");
        MainLooper.until("the places", () -> !markers(activity).isEmpty());
        assertEquals(List.of("Jabal Nur"), pinned(activity));
        RecyclerView cards = activity.findViewById(R.id.rv_places_list);
        assertEquals(View.VISIBLE, cards.getVisibility());
        assertEquals("5 KM", text(cards.getChildAt(0), R.id.tv_place_address));

        map(activity).click(markers(activity).get(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_place_detail).getVisibility());
        assertEquals("Jabal Nur", text(activity.findViewById(R.id.rl_place_detail), R.id.tv_place_name));
        activity.findViewById(R.id.tv_place_direct_me).performClick();
        // The directions link carries the fix as origin and the place as destination, with each
        // comma encoded as %2C.
        assertEquals("https://www.google.com/maps/dir/?api=1&origin=21.4229%2C39.8257&destination=21.4575%2C39.8583",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The tapped pin stays with its info window open, whose tap leads the same way.
        map(activity).clickInfoWindow();
        assertEquals("https://www.google.com/maps/dir/?api=1&origin=21.4229%2C39.8257&destination=21.4575%2C39.8583",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aPickedCityMovesTheCameraAndNarrowsThePlaces() throws Exception {
        signIn("siti@example.org", "sabar123");
        MapsActivity activity = open(null);
        // Tapping the search field opens the search panel, which holds the city list.
        activity.findViewById(R.id.et_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search).getVisibility());
        // City rows show the city name in the view with id tv_distance, so the row is matched
        // there.
        tapRow(activity, R.id.rv_cities, R.id.tv_distance, "Madinah");
        // Picking a city moves the camera to it at zoom 10.
        assertCamera(activity, 24.4672, 39.6112, 10);

        tapRow(activity, R.id.rv_tag, R.id.tv_tag, "Masjid");
        MainLooper.until("the places", () -> !markers(activity).isEmpty());
        // Once a city is picked, the Masjid category pins only that city's two places, and List.of
        // fixes their order.
        assertEquals(List.of("Masjid Nabawi", "Masjid Quba"), pinned(activity));
    }

    @Test
    public void aKeywordFindsPlacesAndAResultShowsItsPin() throws Exception {
        signIn("siti@example.org", "sabar123");
        MapsActivity activity = open(null);
        ((EditText) activity.findViewById(R.id.et_search)).setText("quba");
        RecyclerView results = activity.findViewById(R.id.rv_place_result);
        MainLooper.until("the results", () -> results.isShown() && results.getChildCount() == 1);
        tapRow(activity, R.id.rv_place_result, R.id.tv_title, "Masjid Quba");
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search_result).getVisibility());
        assertEquals("Masjid Quba", text(activity.findViewById(R.id.rl_place_detail), R.id.tv_place_name));
        assertEquals(List.of("Masjid Quba"), pinned(activity));
        // Tapping the result closes the panel, opens the place detail, pins only that place and
        // zooms the camera to 17.
        assertCamera(activity, 24.4393, 39.6173, 17);
    }

    @Test
    public void ownPlacesAreAddedListedAndRemoved() throws Exception {
        signIn("siti@example.org", "sabar123");
        // The controller is kept so the map can be paused and stopped while the add screen runs,
        // then restarted as if the user had come back to it.
        ActivityController<MapsActivity> maps =
                Robolectric.buildActivity(MapsActivity.class, new Intent(app, MapsActivity.class)).setup();
        MapsActivity activity = maps.get();
        activity.findViewById(R.id.et_search).performClick();
        activity.findViewById(R.id.tv_add_place).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(11, started.requestCode);

        maps.pause().stop();
        // The add screen is built from the intent the map started for a result.
        AddPlaceActivity add = Robolectric.buildActivity(AddPlaceActivity.class, started.intent).setup().get();
        ((EditText) add.findViewById(R.id.et_search)).setText("jabal");
        RecyclerView results = add.findViewById(R.id.rv_places_result);
        MainLooper.until("the results", () -> results.getChildCount() == 2);
        // The two results can come in either order, so the Jabal Nur row is picked by its title.
        View nur = text(results.getChildAt(0), R.id.tv_title).equals("Jabal Nur") ? results.getChildAt(0) : results.getChildAt(1);
        nur.findViewById(R.id.tv_add_place).performClick();
        // Once the place is added, its add button is hidden.
        assertEquals(View.GONE, nur.findViewById(R.id.tv_add_place).getVisibility());
        add.finish();

        // Restarting and resuming the map reloads the own places, which then list the one added
        // place with its description in tv_distance.
        maps.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView own = activity.findViewById(R.id.rv_own_places);
        assertEquals(1, own.getChildCount());
        assertEquals("Timur laut Makkah", text(own.getChildAt(0), R.id.tv_distance));
        tapRow(activity, R.id.rv_own_places, R.id.tv_title, "Jabal Nur");
        assertEquals(List.of("Jabal Nur"), pinned(activity));
        activity.findViewById(R.id.et_search).performClick();
        // With the search panel open again, remove deletes the place from Realm and from the
        // list's adapter.
        own.getChildAt(0).findViewById(R.id.tv_remove_place).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RealmController.getInstance().getPlaces().isEmpty());
        assertEquals(0, own.getAdapter().getItemCount());
    }

    @Test
    public void membersPositionsComeOverTheSocket() throws Exception {
        SignIn.withGroup("ahmad@example.org", "ikhlas123");
        // The group sign-in bypasses signIn, so places is called directly to store the cities and
        // categories.
        places();
        MapsActivity activity = open("friends");
        RecyclerView chips = activity.findViewById(R.id.rv_member_list);
        MemberAdapter members = (MemberAdapter) chips.getAdapter();
        // Pins keyed by the member's user id as a string, so "3" is the guide's pin.
        Map<String, Marker> pins = ReflectionHelpers.getField(activity, "markerHashMap");
        MainLooper.until("the members", () -> members.getItemCount() == 2 && pins.size() == 2);
        assertEquals(View.VISIBLE, chips.getVisibility());
        assertEquals("Ustadz Hasan", pins.get("3").getTitle());

        // The guide's phone sends a new position: his chip and pin follow, nobody is added.
        otherPhone = SignIn.otherPhone("hasan@example.org", "amanah123");
        // The payload names group 1 and a new position; the update must reach this map through the
        // socket server.
        otherPhone.emit("mobile-tracker", "{\"group_id\":1,\"latitude\":21.4300,\"longitude\":39.8300}");
        MainLooper.until("the update", () -> {
            // Waits until the member with user id 3 has the new latitude in the adapter data.
            for (Member member : members.getDataList()) if (member.getUser_id() == 3 && member.getLatitude() == 21.43) return true;
            return false;
        });
        // Idles 400 ms more so delayed main-thread work from the update runs before the pin is
        // read; the count stays 2, so the update moves a member and adds none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(2, members.getItemCount());
        assertEquals(21.43, pins.get("3").getPosition().latitude, 1e-4);
        assertEquals(39.83, pins.get("3").getPosition().longitude, 1e-4);
    }

    @Test
    public void aLiveLocationLinkIsShared() throws Exception {
        signIn("ahmad@example.org", "ikhlas123");
        MapsActivity activity = open(null);
        activity.findViewById(R.id.iv_share).performClick();
        // The share icon asks for confirmation in a dialog; confirming it requests the link.
        ShadowDialog.getLatestDialog().findViewById(R.id.b_ok).performClick();
        // The read defaults to false, so the wait ends only once the app has stored true under
        // key_sharable.
        MainLooper.until("the link", () -> Paper.book().read("key_sharable", false));
        String link = Paper.book().read("share_live_loc_link");
        // The stored link must start with the server set in the app.server system property,
        // followed by "/share/".
        assertTrue(link.startsWith(System.getProperty("app.server") + "/share/"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose text ends with that stored link.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
    }

    @Test
    public void myLocationCentresTheCamera() throws Exception {
        signIn("siti@example.org", "sabar123");
        MapsActivity activity = open(null);
        // The fix is set after opening, so the activity reads it when the button is tapped.
        fix(21.4229, 39.8257);
        activity.findViewById(R.id.iv_my_location).performClick();
        // The camera centres on the fix at zoom 16.
        assertCamera(activity, 21.4229, 39.8257, 16);
    }

    @Test
    public void theHotelsShortcutShowsTheFirstCitysHotels() throws Exception {
        signIn("siti@example.org", "sabar123");
        MapsActivity activity = open("hotels");
        // The "hotels" action loads the first city's hotels without a category tap; here that is a
        // single pin.
        MainLooper.until("the hotels", () -> !markers(activity).isEmpty());
        assertEquals(List.of("Hotel Bukit Shafa"), pinned(activity));
    }

    @Test
    public void distanceIsADashWithoutAFixThenMetres() throws Exception {
        signIn("siti@example.org", "sabar123");
        MapsActivity activity = open(null);
        RecyclerView cards = activity.findViewById(R.id.rv_places_list);
        String[] expected = {"-", "44 M"};
        // The fix is set only from the second pass on, so the first pass runs without one and its
        // card shows a dash.
        double[] latitudes = {0, 21.4229};
        for (int i = 0; i < expected.length; i++) {
            // The second pass keeps the longitude and sets the latitude to 21.4229, and the card
            // then shows "44 M".
            if (i > 0) fix(latitudes[i], 39.8262);
            tapRow(activity, R.id.rv_tag, R.id.tv_tag, "Masjid");
            MainLooper.quiet();
            // Each pass waits for exactly one card, the Masjid category holding one place in the
            // first city.
            MainLooper.until("the card", () -> cards.getChildCount() == 1);
            assertEquals(expected[i], text(cards.getChildAt(0), R.id.tv_place_address));
        }
    }
}
