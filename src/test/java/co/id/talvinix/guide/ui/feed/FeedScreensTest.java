/*
 * Exercises the screens the feed launches: prayer times with the Qibla compass, live video with
 * template comments, and the shop list and product detail. Each test first writes to Paper what
 * the feed would write, then opens the activity with MainLooper. setUp signs in and keeps the
 * stored token and the API client, so tests can fetch the same payloads the feed gets and put them
 * where the screens read them. WidgetAdapter is also driven by hand, binding cards without a
 * RecyclerView to check each city's next prayer and the index a tap reports. tearDown closes what
 * MainLooper opened.
 */
package co.id.talvinix.guide.ui.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.MainLooper;
import co.id.talvinix.guide.OldHost;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.SignIn;
import co.id.talvinix.guide.data.model.db.PrayerTimeWidget;
import co.id.talvinix.guide.data.model.db.Product;
import co.id.talvinix.guide.data.remote.LabbaikApi;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;
import co.id.talvinix.guide.ui.feed.live.VideoLiveActivity;
import co.id.talvinix.guide.ui.feed.widget.PrayerTimeActivity;
import co.id.talvinix.guide.ui.feed.widget.WidgetAdapter;
import co.id.talvinix.guide.ui.shop.ProductDetailActivity;
import co.id.talvinix.guide.ui.shop.ProductListActivity;

import com.google.android.youtube.player.YouTubePlayerView;

import io.paperdb.Paper;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/** Prayer times, live video and the shop: the screens that the feed opens, started as the feed starts them. */
@RunWith(RobolectricTestRunner.class)
public class FeedScreensTest {
    private Application app;
    private String token;
    private LabbaikApi api;
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignIn.as("ahmad@example.org", "ikhlas123");
        // The token is read back from Paper under key_token after sign-in, and every API call in
        // these tests passes it.
        token = Paper.book().read("key_token");
        api = LabbaikApiClient.getApi();
    }

    @After
    public void tearDown() {
        MainLooper.closeScreens();
    }

    private static int color(TextView view) {
        return view.getCurrentTextColor();
    }

    @Test
    public void prayerTimesHighlightTheNextPrayerAndTheArrowPointsToTheQibla() throws Exception {
        // The host's part: location granted, a fix in Jakarta, and the compass's two sensors.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Latitude and longitude of Jakarta, the point from which the Qibla bearing asserted below
        // is measured.
        OldHost.fix(-6.2088, 106.8456);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Registering both sensors with the shadow manager lets the screen find an accelerometer
        // and a magnetometer when it looks them up.
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetometer);

        // What the feed's widget card writes and sends: the city's card and its next prayer (Maghrib).
        Paper.book().write("PrayerTimeWidget", api.getWidget(token).execute().body().getWidgetList().get(0));
        // Counting Fajr as 0, then Dhuhr and Asr, index 3 is Maghrib, the prayer whose label and
        // time are highlighted below.
        Intent intent = new Intent(app, PrayerTimeActivity.class).putExtra("next_idx", 3);
        PrayerTimeActivity activity = MainLooper.open(PrayerTimeActivity.class, intent);
        assertTrue(((TextView) activity.findViewById(R.id.tv_status)).getText().toString().contains("Makkah"));
        assertEquals("34℃", ((TextView) activity.findViewById(R.id.tv_temperature)).getText().toString());
        TextView maghrib = activity.findViewById(R.id.tv_maghrib);
        assertEquals("18:33", maghrib.getText().toString());
        // The next prayer's label turns green and its time black, while other labels such as
        // Fajr's stay grey.
        assertEquals(app.getColor(R.color.text_green), color(activity.findViewById(R.id.tv_l_maghrib)));
        assertEquals(app.getColor(R.color.text_black), color(maghrib));
        assertEquals(app.getColor(R.color.text_grey), color(activity.findViewById(R.id.tv_l_fajr)));

        // Facing magnetic north, the arrow turns by the Qibla's bearing from Jakarta (295°, i.e. -65°).
        MainLooper.until("the compass to start", () -> shadowOf(sensors).getListeners().size() > 0);
        for (int i = 0; i < 10; i++) { // the compass smooths what the sensors report
            // Gravity straight down the z axis and a field with no x component give a flat device
            // whose y axis points to magnetic north, so the heading is zero.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8f}).build());
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{0, 40, -40}).build());
        }
        View arrow = activity.findViewById(R.id.iv_arrow);
        // mToDegrees is the rotation's target angle, read by reflection because the animation has
        // no getter for it.
        assertEquals(-65f, (float) ReflectionHelpers.getField(arrow.getAnimation(), "mToDegrees"), 0.01f);
        assertTrue(arrow.getAnimation().getFillAfter()); // and stays turned when the turn ends
    }

    /** A widget card for a city whose local time is now the given hour. */
    private static PrayerTimeWidget cityAt(int cityId, int hour) {
        // Example: at 09 UTC, asking for hour 2 gives 2 - 9 = -7, so GMT-07:00.
        int offset = hour - ZonedDateTime.now(ZoneOffset.UTC).getHour();
        // The offset is folded into -12..14, the span of real zone offsets. Example: at 20 UTC,
        // hour 2 gives -18, which becomes +6. At 01 UTC, hour 23 gives 22, which becomes -2.
        offset = offset > 14 ? offset - 24 : offset < -12 ? offset + 24 : offset;
        PrayerTimeWidget city = new PrayerTimeWidget();
        city.setCity_id(cityId);
        city.setCity("City " + cityId);
        city.setWeather("Clear");
        // %+03d always writes a sign and two digits, so 6 becomes "GMT+06:00" and -2 becomes
        // "GMT-02:00".
        city.setTimezone(String.format("GMT%+03d:00", offset));
        // The fixed times place 13:00 after Dhuhr and before Asr, 23:00 after Isha, and 02:00
        // before Fajr, which are the three cases asserted below.
        city.setFajr("04:40");
        city.setDhuhr("12:22");
        city.setAsr("15:46");
        city.setMaghrib("18:33");
        city.setIsha("20:03");
        return city;
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void eachCityCardOffersItsOwnNextPrayer() {
        List<PrayerTimeWidget> cities = new ArrayList<>();
        cities.add(cityAt(1, 13));
        cities.add(cityAt(2, 23));
        cities.add(cityAt(3, 2));
        Map<Integer, Boolean> shown = new HashMap<>();
        for (PrayerTimeWidget city : cities) shown.put(city.getCity_id(), true);
        // The adapter reads which cities to show from Paper under key_wheater_pref, a map from
        // city id to true; all three cities are marked shown.
        Paper.book().write("key_wheater_pref", shown);
        List<Integer> selected = new ArrayList<>();
        // The listener records the index each tap passes, so the list keeps the taps in order.
        WidgetAdapter adapter = new WidgetAdapter(app, (data, index) -> selected.add(index));
        adapter.setDataList(cities);

        List<RecyclerView.ViewHolder> cards = new ArrayList<>();
        // The raw Adapter type lets createViewHolder and bindViewHolder be called with plain
        // ViewHolders, which is why raw and unchecked warnings are suppressed.
        RecyclerView.Adapter cardMaker = adapter;
        for (int i = 0; i < cities.size(); i++) {
            // Every card is created with a fresh FrameLayout as its parent and view type 0, then
            // bound to its own position.
            RecyclerView.ViewHolder card = cardMaker.createViewHolder(new FrameLayout(app), 0);
            cardMaker.bindViewHolder(card, i);
            cards.add(card);
        }
        // After Dhuhr: Asr; after Isha and before Fajr: the next day's Fajr.
        assertEquals("Next: Asr 15:46", ((TextView) cards.get(0).itemView.findViewById(R.id.tv_prayer_time)).getText().toString());
        assertEquals("Next: Fajr 04:40", ((TextView) cards.get(1).itemView.findViewById(R.id.tv_prayer_time)).getText().toString());
        assertEquals("Next: Fajr 04:40", ((TextView) cards.get(2).itemView.findViewById(R.id.tv_prayer_time)).getText().toString());
        // The card tapped passes its own index, not that of the card bound last.
        cards.get(0).itemView.performClick();
        cards.get(1).itemView.performClick();
        // Card 0's next prayer is Asr, index 2 counting from Fajr at 0, and card 1's is Fajr,
        // index 0, so the taps yield 2 and then 0.
        assertEquals(List.of(2, 0), selected);
    }

    @Test
    public void aCityMissingFromTheSavedChoicesStillGetsItsCard() {
        Map<Integer, Boolean> shown = new HashMap<>();
        shown.put(1, true);
        // Only city 1 has an entry in the saved choices.
        Paper.book().write("key_wheater_pref", shown);
        WidgetAdapter adapter = new WidgetAdapter(app, (data, index) -> { });
        adapter.setDataList(List.of(cityAt(1, 13), cityAt(2, 13)));
        // City 2 has no entry yet still counts, so an absent entry is treated as shown rather than
        // hidden.
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void liveVideoIsCuedAndTemplateCommentsGoOutAndComeBackOverTheSocket() throws Exception {
        // What the main screen stores, then what the feed's video card writes before it opens the video.
        Paper.book().write("key_template_comment", api.getTemplateComment(token).execute().body().getTemplateCommentList());
        Paper.book().write("video_live", api.getMediaLive(token).execute().body().getVideoLives().get(0));
        VideoLiveActivity activity = MainLooper.open(VideoLiveActivity.class, new Intent(app, VideoLiveActivity.class));
        assertEquals("Suasana Masjidil Haram", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // getCuedVideo gives the id the player was cued with, which comes from the stored video.
        assertEquals("live-makkah-1", ((YouTubePlayerView) activity.findViewById(R.id.ypv_live)).getCuedVideo());

        RecyclerView templates = activity.findViewById(R.id.rv_template);
        RecyclerView comments = activity.findViewById(R.id.rv_comment);
        MainLooper.until("the template chips", () -> templates.getChildCount() == 3);
        // Counted before the tap because the list may already hold past comments.
        int before = comments.getAdapter().getItemCount();
        // Tapping the second chip sends its text. The new row appears only once the comment comes
        // back over the socket, hence the wait on the count below.
        templates.getChildAt(1).findViewById(R.id.tv_comment).performClick();
        MainLooper.until("the new comment", () -> comments.getAdapter().getItemCount() == before + 1);
        TextView last = comments.getChildAt(comments.getChildCount() - 1).findViewById(R.id.tv_comment);
        assertEquals("Masya Allah", last.getText().toString());

        // Whoever opens the video later gets the comments so far as past comments.
        VideoLiveActivity later = MainLooper.open(VideoLiveActivity.class, new Intent(app, VideoLiveActivity.class));
        RecyclerView past = later.findViewById(R.id.rv_comment);
        MainLooper.until("the past comments", () -> past.getAdapter().getItemCount() == before + 1);
    }

    @Test
    public void shopListsTheProductsAndOpensOne() {
        ProductListActivity list = MainLooper.open(ProductListActivity.class, new Intent(app, ProductListActivity.class));
        RecyclerView products = list.findViewById(R.id.rv_product);
        MainLooper.until("the products", () -> products.getChildCount() == 2);
        View first = products.getChildAt(0);
        assertEquals("Kain ihram katun", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("10% Off", ((TextView) first.findViewById(R.id.tv_discount)).getText().toString());
        String price = ((TextView) first.findViewById(R.id.tv_actual_price)).getText().toString();
        // startsWith allows for the decimal part that the formatted price carries, as in the ",00"
        // asserted in the last test.
        assertTrue(price, price.startsWith("Rp 135.000"));
        // The second product's row hides tv_old_price.
        assertEquals(View.GONE, products.getChildAt(1).findViewById(R.id.tv_old_price).getVisibility());

        first.performClick();
        Intent tapped = shadowOf(list).getNextStartedActivity();
        // The detail is built from the intent the tapped row started, and it must show exactly the
        // price text the row showed.
        ProductDetailActivity detail = MainLooper.open(ProductDetailActivity.class, tapped);
        assertEquals("Kain ihram katun", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(price, ((TextView) detail.findViewById(R.id.tv_actual_price)).getText().toString());
    }

    @Test
    public void aDearProductShowsItsPriceAfterTheDiscount() {
        Product product = new Product();
        product.setName("Paket umrah keluarga");
        product.setPrice(25000000);
        product.setDiscount(10);
        // One image URL on the test server gives the detail screen a picture to load.
        product.setImages(new ArrayList<>(List.of(System.getProperty("app.server") + "/images/product-1.png")));
        // The detail screen takes its product from Paper under "product", so the intent below
        // needs no extras.
        Paper.book().write("product", product);
        ProductDetailActivity detail = MainLooper.open(ProductDetailActivity.class, new Intent(app, ProductDetailActivity.class));
        // 25,000,000 less 10% is 25,000,000 × 0.9 = 22,500,000, written with dots between
        // thousands and a comma before two decimals.
        assertEquals("Rp 22.500.000,00", ((TextView) detail.findViewById(R.id.tv_actual_price)).getText().toString());
    }
}
