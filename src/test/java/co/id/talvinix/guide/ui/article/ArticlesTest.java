/*
 * Runs the articles tab under Robolectric: setUp signs in, opens a bare BaseActivity and adds an
 * ArticleFragment into its content frame, and the tests then wait on the main looper until the
 * popular strip and the recent list fill. One test pages the recent list with a simulated bottom
 * swipe and opens a row. Another rebuilds the tab's view to show that paging starts over. The
 * third opens a detail screen from the popular strip and follows its share intent. tearDown hands
 * cleanup of every opened screen to MainLooper.closeScreens.
 */
package co.id.talvinix.guide.ui.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.MainLooper;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.SignIn;
import co.id.talvinix.guide.ui.base.BaseActivity;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import io.paperdb.Paper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The articles tab, hosted as the main screen hosts it, and an article's detail. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {
    private BaseActivity host;

    @Before
    public void setUp() throws Exception {
        // Signing in before the host is built puts the session in place before the fragment makes
        // its first loads.
        SignIn.as("siti@example.org", "sabar123");
        host = MainLooper.open(BaseActivity.class, null);
        // commitNow attaches the fragment synchronously, so its lists can be found on the host as
        // soon as setUp returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ArticleFragment()).commitNow();
    }

    @After
    public void tearDown() {
        MainLooper.closeScreens();
    }

    /** What the user's swipe up at the end of the list ends in. */
    private static void swipeUp(SwipyRefreshLayout swipe) {
        // The library keeps its listener in the private field mListener. Calling onRefresh with
        // BOTTOM directly reproduces what a finished upward swipe at the end of the list triggers,
        // without faking touch events.
        ReflectionHelpers.<SwipyRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
    }

    @Test
    public void popularStripAndRecentPagesLoadedBySwiping() {
        RecyclerView popular = host.findViewById(R.id.rv_popular);
        RecyclerView recent = host.findViewById(R.id.rv_recent);
        SwipyRefreshLayout swipe = host.findViewById(R.id.swp_recent);
        // Five popular items and a first recent page of ten. Waiting on adapter counts first is
        // needed because rows are laid out only after the adapters hold items.
        MainLooper.until("both lists", () -> popular.getAdapter().getItemCount() == 5 && recent.getAdapter().getItemCount() == 10);
        // A filled adapter does not yet mean attached child views, and getChildAt below needs
        // them.
        MainLooper.until("the rows", () -> popular.getChildCount() > 0 && recent.getChildCount() > 0);
        // Most read first; newest first.
        assertEquals("Doa-doa pendek yang mudah dihafal", ((TextView) popular.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Bekal doa untuk setiap langkah.", ((TextView) recent.getChildAt(0).findViewById(R.id.tv_info)).getText().toString());

        // The second and last page is added below the first; at the end a swipe only stops the spinner.
        swipeUp(swipe);
        // Ten items from the first page plus the two on the second page gives twelve.
        MainLooper.until("the second page", () -> recent.getAdapter().getItemCount() == 12);
        // The spinner is forced on so the next assertion can show that a swipe past the last page
        // turns it off instead of loading more; the count stays at 12.
        swipe.setRefreshing(true);
        swipeUp(swipe);
        assertFalse(swipe.isRefreshing());
        assertEquals(12, recent.getAdapter().getItemCount());

        // A tap opens the article the row shows.
        recent.getChildAt(0).performClick();
        // getNextStartedActivity pops the intent the shadow recorded; the detail activity itself
        // is not created here.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailArticleActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped article is handed to the detail screen through Paper under the key "article",
        // so the stored id shows which row was opened: the first recent row has id 6.
        assertEquals(6, Paper.book().<co.id.talvinix.guide.data.model.db.Article>read("article").getId());
    }

    @Test
    public void aRebuiltListStartsAgainAtTheFirstPage() {
        RecyclerView recent = host.findViewById(R.id.rv_recent);
        MainLooper.until("the first page", () -> recent.getAdapter().getItemCount() == 10);
        swipeUp(host.findViewById(R.id.swp_recent));
        MainLooper.until("the second page", () -> recent.getAdapter().getItemCount() == 12);
        // The pager drops the tab's view when the user moves two tabs away, and makes it again on return.
        androidx.fragment.app.Fragment tab = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Detaching destroys the fragment's view but keeps the fragment; attaching builds a new
        // view. That is why the list must be looked up again below instead of reusing the old
        // reference.
        host.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        RecyclerView again = host.findViewById(R.id.rv_recent);
        // Ten rather than twelve shows that paging begins again with the new view instead of
        // carrying on from the second page.
        MainLooper.until("the first page again", () -> again.getAdapter().getItemCount() == 10);
    }

    @Test
    public void articleDetailShowsTheFetchedContentAndSharesItsLink() throws Exception {
        RecyclerView popular = host.findViewById(R.id.rv_popular);
        MainLooper.until("the popular strip", () -> popular.getChildCount() > 1);
        popular.getChildAt(1).performClick();
        // MainLooper.open builds the detail from the intent the tap recorded, the way the system
        // would launch it.
        DetailArticleActivity detail = MainLooper.open(DetailArticleActivity.class, shadowOf(host).getNextStartedActivity());
        TextView content = detail.findViewById(R.id.tv_content);
        assertEquals("Menjaga stamina selama di Tanah Suci", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("12 Januari 2024", ((TextView) detail.findViewById(R.id.tv_creator)).getText().toString());
        // The stored copy's HTML shows first, then the fetched article as styled text.
        MainLooper.until("the fetched article", () -> !content.getText().toString().contains("<p>"));
        assertEquals("Cuaca panas menguras tenaga. Minum air sedikit-sedikit tapi sering, dan tidur cukup.", content.getText().toString().trim());

        detail.findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // The share goes through a chooser, so the ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The link is the server base from the app.server system property, then /artikel/, then
        // the article's id, 2 for this second popular item.
        assertEquals(System.getProperty("app.server") + "/artikel/2", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Bagikan", chooser.getStringExtra(Intent.EXTRA_TITLE));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again only after this
    }
}
