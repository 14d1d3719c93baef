package cc.zenbefen.dongjia.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.app.boot.lib.RouterInitializer;
import cc.zenbefen.dongjia.goods.view.activity.GoodsDetailsActivity;
import cc.zenbefen.dongjia.search.view.fragment.SearchResultFilterNewFragmentV2;
import cc.zenbefen.dongjia.search.view.fragment.SearchResultFragment;
import cc.zenbefen.dongjia.search.view.activity.SearchResultNewActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: the user types a search on the search input (dj://app/search/inputNew, as the home and
 * auction tabs open it), and reads the goods found on the result screen (dj://app/search/resultNew);
 * the word is kept in the search history; a work tapped there opens its detail, and the auction and
 * fixed-price pages keep lots and works apart; the 筛选 drawer offers the categories of the goods
 * found, and the category and price range chosen there reload the results with them. On the result
 * screen's craftsmen tab the user finds a craftsman by name and follows him.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Before
    public void setUp() {
        StandIn.pointAppAtServer();
        StandIn.reset();
    }

    private static List<String> screenTexts(Activity activity) {
        return Screen.texts(activity);
    }

    /** Opens the input screen, waits for the default word, types the text and presses search. */
    private static Intent search(String text) throws InterruptedException {
        Activity input = StandIn.route("dj://app/search/inputNew", null).get();
        EditText box = input.findViewById(R.id.et_search_input);
        // The layout's own hint stands until the server's default word comes.
        String defaultWord = StandInServer.shared().store().list("goods").get(0).get("title").getAsString();
        StandIn.await(() -> defaultWord.equals(String.valueOf(box.getHint())));
        box.setText(text);
        Screen.pressActionKey(box);
        Intent result = shadowOf(input).getNextStartedActivity();
        assertNotNull("the search opened nothing", result);
        assertTrue(input.isFinishing());
        return result;
    }

    @Test
    public void aTypedWordListsTheMatchingGoodsAndIsKeptInTheHistory() throws Exception {
        Intent result = search("木雕");
        assertEquals(SearchResultNewActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("木雕", result.getStringExtra("text"));

        Activity activity = Robolectric.buildActivity(SearchResultNewActivity.class, result).setup().get();
        StandIn.await(() -> screenTexts(activity).contains("小木雕摆件"));
        assertFalse(screenTexts(activity).contains("竹编茶盘"));
        assertFalse(screenTexts(activity).contains(activity.getString(R.string.srl_content_empty)));

        Activity again = StandIn.route("dj://app/search/inputNew", null).get();
        StandIn.await(() -> screenTexts(again).contains("木雕"));
    }

    @Test
    public void aTappedWorkOpensItsDetail() throws Exception {
        RouterInitializer.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(SearchResultNewActivity.class, search("木雕")).setup().get();
        Screen.awaitRow(activity, "小木雕摆件");

        Screen.tapRow(activity, "小木雕摆件");

        assertEquals("20001", Screen.startedIntent(activity, GoodsDetailsActivity.class).getExtras().get("iid").toString());
    }

    @Test
    public void theAuctionAndFixedPricePagesListLotsAndWorksApart() throws Exception {
        JsonObject lot = StandInServer.shared().store().list("goods").get(0).deepCopy();
        lot.addProperty("id", 20097);
        lot.addProperty("title", "木雕笔筒拍品");
        lot.addProperty("saleType", 2);
        StandInServer.shared().store().insert("goods", lot);
        FragmentActivity activity = Robolectric.buildActivity(SearchResultNewActivity.class, search("木雕")).setup().get();
        SearchResultFragment results = Screen.findFragment(activity, SearchResultFragment.class);
        TabLayout pages = results.requireView().findViewById(R.id.tab_layout);

        pages.getTabAt(3).select();
        StandIn.await(() -> Screen.showsRow(page(results, 3), "小木雕摆件"));
        assertFalse(Screen.showsRow(page(results, 3), "木雕笔筒拍品"));
        pages.getTabAt(2).select();
        StandIn.await(() -> Screen.showsRow(page(results, 2), "木雕笔筒拍品"));
        assertFalse(Screen.showsRow(page(results, 2), "小木雕摆件"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFilterReloadsTheResultsWithTheCategoryAndPriceRangeChosen() throws Exception {
        // 木雕 works in two categories of 木作: 小木雕摆件 (199 yuan) and 木雕笔筒 (600) are 木雕摆件,
        // 木雕茶盘 (450) and 木雕小茶盘 (100) are 茶盘; 木雕手串 (300) is 玉石's 手串.
        StandInServer server = StandInServer.shared();
        JsonObject carving = new JsonObject();
        carving.addProperty("categoryId", 502);
        server.store().update("goods", "id", "20001", carving);
        addWork(server, 20098, "木雕茶盘", 45000, 503);
        addWork(server, 20099, "木雕小茶盘", 10000, 503);
        addWork(server, 20100, "木雕笔筒", 60000, 502);
        addWork(server, 20101, "木雕手串", 30000, 505);
        FragmentActivity activity = Robolectric.buildActivity(SearchResultNewActivity.class, search("木雕")).setup().get();
        SearchResultFragment results = Screen.findFragment(activity, SearchResultFragment.class);
        StandIn.await(() -> Screen.showsRow(page(results, 0), "小木雕摆件") && Screen.showsRow(page(results, 0), "木雕茶盘"));

        Screen.tap(Screen.findText(page(results, 0), "筛选"));
        StandIn.await(() -> Screen.findFragment(activity, SearchResultFilterNewFragmentV2.class) != null
                && Screen.findFragment(activity, SearchResultFilterNewFragmentV2.class).isResumed());
        View filter = Screen.findFragment(activity, SearchResultFilterNewFragmentV2.class).requireView();
        // The panel offers the category of the works found with its two, each row whole in sight.
        assertNotNull("the panel shows no category", Screen.findText(filter, "木作"));
        assertTrue(Screen.inSight(Screen.findText(filter, "木作")));
        assertTrue(Screen.inSight(Screen.findText(filter, "木雕摆件")));
        assertTrue(Screen.inSight(Screen.findText(filter, "茶盘")));
        assertTrue(Screen.inSight(Screen.findById(filter, R.id.etPriceStart)));
        Screen.tap(Screen.findText(filter, "茶盘"));
        EditText lowest = (EditText) Screen.findById(filter, R.id.etPriceStart);
        Screen.tap(lowest);
        lowest.setText("300");
        // The keyboard's key on a price asks for the new count.
        Screen.pressActionKey(lowest);
        Screen.tap(Screen.findById(filter, R.id.btnDone));

        StandIn.await(() -> !Screen.showsRow(page(results, 0), "小木雕摆件"));
        assertTrue(Screen.showsRow(page(results, 0), "木雕茶盘"));
        assertFalse(Screen.showsRow(page(results, 0), "木雕小茶盘"));
        assertFalse(Screen.showsRow(page(results, 0), "木雕笔筒"));

        // The category words above the results stand apart, and the one tapped shows chosen.
        TextView wood = Screen.findText(page(results, 0), "木作");
        TextView jade = Screen.findText(page(results, 0), "玉石");
        Screen.tap(jade);
        StandIn.await(() -> Screen.showsRow(page(results, 0), "木雕手串") && !Screen.showsRow(page(results, 0), "木雕茶盘"));
        assertTrue(Screen.inSight(wood) && Screen.inSight(jade));
        assertTrue(wood.getRight() < jade.getLeft());
        assertTrue(jade.getCurrentTextColor() != wood.getCurrentTextColor());
        assertTrue(Screen.readable(wood) && Screen.readable(jade));
    }

    /** A copy of the catalogue's second work under another id, title, price (fen) and category. */
    private static void addWork(StandInServer server, long id, String title, long price, long categoryId) {
        JsonObject work = server.store().list("goods").get(1).deepCopy();
        work.addProperty("id", id);
        work.addProperty("title", title);
        work.addProperty("price", price);
        work.addProperty("categoryId", categoryId);
        server.store().insert("goods", work);
    }

    /** The result page of the tab (SearchResultAllFragment's "tab"). */
    private static View page(SearchResultFragment results, int tab) {
        for (Fragment f : results.getChildFragmentManager().getFragments()) {
            if (f.requireArguments().getInt("tab") == tab && f.getView() != null) {
                return f.getView();
            }
        }
        return new View(results.requireContext());
    }

    @Test
    public void anEmptyBoxSearchesTheDefaultWordItShowsAsHint() throws Exception {
        Intent result = search("");

        // The stand-in's default word is the first goods title of the catalogue.
        assertEquals("小木雕摆件", result.getStringExtra("text"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCraftsmenTabFindsACraftsmanByNameAndFollowsHim() throws Exception {
        StandInServer server = StandInServer.shared();
        JsonObject craftsman = new JsonObject();
        craftsman.addProperty("uid", 10079);
        craftsman.addProperty("username", "紫砂匠人阿明");
        craftsman.addProperty("avatar", "img/sample.png");
        craftsman.addProperty("roleType", 1);
        server.store().insert("users", craftsman);
        String me = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
        Intent result = search("阿明");
        Activity activity = Robolectric.buildActivity(SearchResultNewActivity.class, result).setup().get();

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(SearchResultNewActivity.TAB_CRAFTSMAN).select();
        StandIn.await(() -> screenTexts(activity).contains("紫砂匠人阿明"));
        assertFalse(screenTexts(activity).contains(activity.getString(R.string.srl_content_empty)));
        // The list scrolled back to the craftsman's row.
        assertTrue(Screen.showsRow(activity.getWindow().getDecorView(), "紫砂匠人阿明"));
        View row = Screen.findText(activity.getWindow().getDecorView(), "紫砂匠人阿明");
        while (row.findViewById(R.id.btn_follow) == null) {
            row = (View) row.getParent();
        }
        TextView follow = row.findViewById(R.id.btn_follow);
        assertEquals(activity.getString(R.string.search_craftsman_un_follow), follow.getText().toString());
        assertTrue(Screen.readable(follow));
        Screen.tap(follow);

        StandIn.await(() -> server.store().where("follows", "uid", me).stream()
                .anyMatch(f -> f.get("followUid").getAsLong() == 10079));
        StandIn.await(() -> activity.getString(R.string.search_craftsman_followed).equals(follow.getText().toString()));
        assertTrue(Screen.readable(follow));
    }
}
