/*
 * Seeds one goods record into the server's store, opens the search input route, and checks that
 * this record heads the goods ranking and that tapping it opens a screen that carries its id.
 * Before each test the app is pointed at the server, the state is reset, and link types are
 * registered. The seeded record must be inserted before the route is opened. The test then waits,
 * through a condition that rankPage feeds, until the ranking fragment's list has rows. It lays out
 * the first row to read its title and tap it. findValue then searches the started intent's extras
 * for the id.
 */
package cc.zenbefen.dongjia.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.app.boot.lib.RouterInitializer;
import cc.zenbefen.dongjia.search.view.fragment.GoodsRankTopFragment;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: on the search input (dj://app/search/inputNew) the user reads the goods ranking (the
 * goods that sell out first rank highest) and opens a ranked work.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchRankJobsTest {

    /**
     * Assigned again in setUp for every test; the test seeds goods through its store.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        // The start registers the numeric link types (a ranked work is a link of type 11).
        RouterInitializer.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns the first ranking fragment that already has a view, or null; a fragment without a
     * view is skipped because requireView on it would throw.
     */
    private static GoodsRankTopFragment rankPage(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GoodsRankTopFragment && fragment.getView() != null) {
                return (GoodsRankTopFragment) fragment;
            }
        }
        // Null makes the wait's condition report false for this round.
        return null;
    }

    @Test
    public void theRankingPutsTheScarcestWorkFirstAndOpensIt() throws Exception {
        // A work of which one piece is left ranks above every seeded one.
        JsonObject scarce = new JsonObject();
        scarce.addProperty("id", 29901);
        scarce.addProperty("craftsmanId", 10002);
        scarce.addProperty("craftsmenName", "测试匠人");
        scarce.addProperty("title", "最后一件漆盒");
        scarce.addProperty("type", 1);
        scarce.addProperty("saleType", 1);
        scarce.addProperty("stock", 0);
        scarce.addProperty("price", 88000);
        scarce.addProperty("itemStatus", 1);
        scarce.add("coverPictureList", new com.google.gson.JsonArray());
        // Inserted before the route opens, so the ranking the page loads can include it.
        server.store().insert("goods", scarce);

        FragmentActivity input = (FragmentActivity) StandIn.route("dj://app/search/inputNew", null).get();
        // A holder is used because the lambda cannot assign a local variable, and the list found
        // inside it is needed after the wait.
        AtomicReference<RecyclerView> list = new AtomicReference<>();
        StandIn.await(() -> {
            GoodsRankTopFragment page = rankPage(input);
            if (page == null) {
                return false;
            }
            list.set(page.requireView().findViewById(R.id.recycler_list_top));
            // Holds only once an adapter is set and has at least one row; a missing or empty
            // adapter keeps the wait going.
            return list.get().getAdapter() != null && list.get().getAdapter().getItemCount() > 0;
        });
        RecyclerView tops = list.get();
        Screen.layOut(tops);
        // Laying out first lets position 0 be scrolled to and bound, so its itemView holds the
        // first row's views.
        View first = Screen.scrollTo(tops, 0).itemView;
        assertEquals("最后一件漆盒", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());

        Screen.tap(first);

        // Robolectric records started activities; this takes the next recorded intent, or null if
        // the tap started nothing.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the ranked work opened nothing", opened);
        // The id is matched by its string form, so the extra may be stored as any type.
        assertNotNull("the work's id is not among " + opened.getExtras(), findValue(opened, "29901"));
    }

    /** The value among the intent's extras that equals the id (the goods screen's id extra). */
    private static Object findValue(Intent intent, String id) {
        // Assumes the intent carries extras, since getExtras() returns null otherwise; the first
        // matching key in key-set order wins.
        for (String key : intent.getExtras().keySet()) {
            Object value = intent.getExtras().get(key);
            // Null values are skipped; String.valueOf makes 29901 as Integer, Long or "29901" all
            // match.
            if (value != null && id.equals(String.valueOf(value))) {
                return value;
            }
        }
        return null;
    }
}
