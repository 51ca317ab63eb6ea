/*
 * Exercises the doa list screen. A spinner picks the category, a TabLayout over a ViewPager shows
 * one DoaListFragment page per type, and a tap on a row opens DoaActivity after writing the
 * selection to Paper. Helpers open the screen and idle the main looper, switch the spinner, and
 * read tab titles and each page's visible row titles straight from the fragments' RecyclerViews.
 * setUp turns on real spinner selection, so a category change reaches the listener only after the
 * looper runs; that is why choose idles after setSelection.
 */
package co.id.talvinix.guide.ui.journey.doa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.SignIn;

import com.google.android.material.tabs.TabLayout;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Doas by category (spinner) and type (tabs), opened as the feed's doa shortcut opens them. */
@RunWith(RobolectricTestRunner.class)
public class DoaListActvityTest {

    @Before
    public void setUp() throws Exception {
        // As on a device, a spinner tells its listener of a selection on its next layout, not at once.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        SignIn.freeUserWithDoas();
    }

    @After
    public void tearDown() {
        // The property is set for the whole JVM, so it is cleared after each test to keep it from
        // reaching other test classes.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static DoaListActvity open() {
        DoaListActvity activity = Robolectric.buildActivity(DoaListActvity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoaListActvity.class)).setup().get();
        // Idling lets the posted work, such as the spinner's first selection and the page lists,
        // run before anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void choose(DoaListActvity activity, int category) {
        ((Spinner) activity.findViewById(R.id.sp_doa_category)).setSelection(category);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> tabs(DoaListActvity activity) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        return titles;
    }

    private static RecyclerView page(DoaListActvity activity, int tab) {
        // Reaches the page's fragment through the adapter's getItem and reads its rv_doa_list
        // field directly.
        return ((DoaListFragment) ((DoaListActvity.ViewPagerAdapter) activity.view_pager.getAdapter()).getItem(tab)).rv_doa_list;
    }

    private static List<String> titles(DoaListActvity activity, int tab) {
        RecyclerView list = page(activity, tab);
        List<String> titles = new ArrayList<>();
        // getChildCount counts only laid-out rows, so these are the visible titles, not everything
        // the adapter holds.
        for (int i = 0; i < list.getChildCount(); i++) titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        return titles;
    }

    @Test
    public void aTapOpensTheDoaPlayerOnThatDoa() {
        DoaListActvity activity = open();
        choose(activity, 0);
        assertEquals(List.of("Talbiyah", "Masuk Masjidil Haram", "Wukuf di Arafah"), titles(activity, 0));

        // Clicks the third row, index 2. The Paper keys written here are the same ones
        // DoaActivityTest's setUp writes by hand.
        page(activity, 0).getChildAt(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, (int) Paper.book().read("idx_active_doa"));
        assertEquals(3, (int) Paper.book().read("doa_package_id"));
        assertEquals("HAJI", Paper.book().read("doa_tag"));
        assertEquals("GENERAL", Paper.book().read("doa_classification"));
    }

    @Test
    public void aTurnedScreenStillSwitchesCategoryOnTheShownPages() {
        ActivityController<DoaListActvity> controller = Robolectric.buildActivity(DoaListActvity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoaListActvity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate rebuilds the activity as a rotation would. The rebuilt pages must still change
        // when the spinner moves to category 2.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DoaListActvity activity = controller.get();
        assertEquals(List.of("Tawaf putaran pertama", "Antara rukun Yamani dan Hajar Aswad"), titles(activity, 1));
        choose(activity, 2);
        assertEquals(List.of("Salam di Masjid Nabawi"), titles(activity, 0));
    }

    @Test
    public void categoriesMapToTagsAndTabsAndTheChoiceIsRemembered() {
        // Umrah is the first choice: tabs General, Thawaf, Sa'i.
        DoaListActvity activity = open();
        assertEquals(List.of("General", "Thawaf", "Sa'i"), tabs(activity));
        assertEquals(List.of("Talbiyah", "Masuk Masjidil Haram"), titles(activity, 0));
        assertEquals(List.of("Tawaf putaran pertama", "Antara rukun Yamani dan Hajar Aswad"), titles(activity, 1));
        assertEquals(List.of("Di bukit Shafa", "Sa'i perjalanan pertama"), titles(activity, 2));

        // Ziarah has two tabs, by place.
        choose(activity, 2);
        assertEquals(List.of("Madinah", "Al-Aqsa"), tabs(activity));
        assertEquals(List.of("Salam di Masjid Nabawi"), titles(activity, 0));
        assertEquals(List.of(), titles(activity, 1));

        // Reopened, the list keeps the category, in the content language.
        Paper.book().write("key_content_language", "en");
        DoaListActvity again = open();
        assertEquals(2, ((Spinner) again.findViewById(R.id.sp_doa_category)).getSelectedItemPosition());
        assertEquals(List.of("Madinah", "Al-Aqsa"), tabs(again));
        assertEquals(List.of("Greeting at the Prophet's Mosque"), titles(again, 0));
    }
}
