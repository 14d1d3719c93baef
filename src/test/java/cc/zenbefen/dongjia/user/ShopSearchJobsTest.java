package cc.zenbefen.dongjia.user;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.user.view.activity.UserShopGoodsCategoryActivity;
import cc.zenbefen.dongjia.user.view.activity.UserShopSearchActivity;

/**
 * Job: on a craftsman's shop the user searches the shop's works by words of the title
 * (UserShopSearchActivity.launch with the shop id, as the seller pages start it).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopSearchJobsTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The server is kept in a field because the category test edits seeded goods through its
        // store.
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, StandIn.newPhone());
    }

    @Test
    public void searchingAShopListsOnlyItsWorksWithTheWords() throws Exception {
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // launch only asks the caller to start an intent, and Robolectric does not follow it. So
        // the test takes the next started intent from the caller's shadow and builds the search
        // activity from it, which carries shop id 10002 exactly as launch set it.
        UserShopSearchActivity.launch(caller, 10002);
        Intent started = shadowOf(caller).getNextStartedActivity();
        Activity search = Robolectric.buildActivity(UserShopSearchActivity.class, started).setup().get();

        // The search box belongs to the fragment tagged "ShopSearchInputFragment"; if that tag
        // changes, findFragmentByTag returns null and getView throws.
        View box = ((FragmentActivity) search).getSupportFragmentManager().findFragmentByTag("ShopSearchInputFragment").getView();
        EditText input = box.findViewById(R.id.etSearchInput);
        input.setText("茶盘");
        // The search runs on the keyboard action key, so setText alone would not query the server.
        Screen.pressActionKey(input);

        // Results arrive asynchronously, so the list and its adapter may still be null on early
        // polls; both are checked before rowWith.
        StandIn.await(() -> {
            RecyclerView list = search.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && Screen.rowWith(list, "竹编茶盘") != null;
        });
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // The absence is checked only after a match has appeared, so an empty or unloaded list
        // cannot pass this assertion.
        assertNull(Screen.rowWith(list, "小木雕摆件"));
    }

    /**
     * From the shop's category button (UserShopGoodsCategoryActivity.launch with the shop id): the
     * categories of its works on shelf are offered, and picking one lists only its works.
     */
    @Test
    public void pickingAShopCategoryListsOnlyItsWorks() throws Exception {
        // Works 20001 and 20002 get different category ids (502 and 503) so that picking one
        // category can separate them.
        JsonObject carving = new JsonObject();
        carving.addProperty("categoryId", 502);
        server.store().update("goods", "id", "20001", carving);
        JsonObject tray = new JsonObject();
        tray.addProperty("categoryId", 503);
        server.store().update("goods", "id", "20002", tray);

        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserShopGoodsCategoryActivity.launch(caller, 10002);
        Activity page = Robolectric.buildActivity(UserShopGoodsCategoryActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Before any pick, the page must list "小木雕摆件", the work the filter is expected to drop.
        Screen.awaitText(page, "茶盘");
        Screen.awaitRow(page, "小木雕摆件");

        // The text lookup is limited to layoutFlexbox, so the tap lands on the category chip.
        Screen.tap(Screen.findText(page.findViewById(R.id.layoutFlexbox), "茶盘"));

        // Both conditions must hold at once; the unfiltered list already satisfies the first one
        // alone.
        StandIn.await(() -> {
            RecyclerView goods = page.findViewById(R.id.recyclerViewGoods);
            return Screen.rowWith(goods, "竹编茶盘") != null && Screen.rowWith(goods, "小木雕摆件") == null;
        });
    }
}
