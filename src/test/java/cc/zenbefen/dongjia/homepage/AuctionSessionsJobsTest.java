package cc.zenbefen.dongjia.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.app.boot.lib.RouterInitializer;
import cc.zenbefen.dongjia.homepage.view.fragment.HomePageAuctionFragment;
import cc.zenbefen.dongjia.homepage.view.fragment.HomePageAuctionPersonalFragment;
import cc.zenbefen.dongjia.scene.view.activity.AuctionActivity;
import cc.zenbefen.dongjia.scene.view.activity.LiveSceneActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: on the main screen's auction tab the recommended page lists the auction sessions a buyer
 * can still bid in or look at (v4/session/list/h5, domain.session.viewmodel.SessionViewModel),
 * each with its maker, its lots and their bids; a lot opens its auction detail. Sessions whose lots
 * have all ended are not listed, those in preview are. Job: the signed-in buyer's follow tab lists
 * the lots of the makers they follow (v4/auction/home/v202004/followedCrafts*), and a lot in
 * preview is set to remind them.
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionSessionsJobsTest {

    private StandInServer server;
    private ActivityController<FragmentActivity> main;

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        // The start registers the jump types (LibUgly, after the privacy consent).
        RouterInitializer.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    private FragmentActivity openAuctionTab() {
        main = StandIn.route("dj://app/main/index", null);
        FragmentActivity activity = main.get();
        Screen.tap(activity.findViewById(R.id.action_page_auction));
        return activity;
    }

    /** The session card whose title shows the text, laid out with its lots, or null. */
    private static View sessionCard(FragmentActivity activity, String title) {
        View root = activity.getWindow().getDecorView();
        Screen.layOut(root);
        return card(root, title);
    }

    private static View card(View view, String title) {
        if (view.getId() == R.id.tvTitle && view instanceof TextView && view.isShown()
                && title.equals(((TextView) view).getText().toString())) {
            View card = view;
            while (card.findViewById(R.id.recycleGoods) == null) {
                card = (View) card.getParent();
            }
            Screen.layOut(card);
            return card;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = card(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void theAuctionTabListsASessionWithItsLotsAndALotOpensItsDetail() throws Exception {
        FragmentActivity activity = openAuctionTab();

        StandIn.await(() -> sessionCard(activity, "木雕专场") != null);
        View card = sessionCard(activity, "木雕专场");
        assertEquals("测试匠人", text(card, R.id.tvUsername));
        assertEquals("2件拍品", text(card, R.id.tvAuctionCount));
        RecyclerView lots = card.findViewById(R.id.recycleGoods);
        assertEquals(2, lots.getAdapter().getItemCount());
        assertEquals("¥1000", text(lots.getChildAt(0), R.id.tvPrice));

        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the start opened on its own
        }
        Screen.tap(lots.getChildAt(0));
        assertEquals(40001, Screen.startedIntent(activity, AuctionActivity.class).getLongExtra("iid", 0));
    }

    @Test
    public void aBidShowsOnItsSessionsCard() throws Exception {
        JsonObject offer = new JsonObject();
        offer.addProperty("itemId", 40001);
        offer.addProperty("uid", 10001);
        offer.addProperty("username", "出价人");
        offer.addProperty("avatar", "img/sample.png");
        offer.addProperty("price", 110000);
        offer.addProperty("time", System.currentTimeMillis());
        server.store().insert("auction_offers", offer);

        FragmentActivity activity = openAuctionTab();

        StandIn.await(() -> sessionCard(activity, "木雕专场") != null);
        View card = sessionCard(activity, "木雕专场");
        assertEquals("1次出价", text(card, R.id.tvOfferCount));
        RecyclerView lots = card.findViewById(R.id.recycleGoods);
        assertEquals("¥1100", text(lots.getChildAt(0), R.id.tvPrice));
    }

    /** A room of a new session, and its lots from planStart to planEnd. */
    private void newSession(long sessionId, String title, long planStart, long planEnd) {
        JsonObject live = server.store().first("lives", "sessionId", "31001").deepCopy();
        live.addProperty("id", sessionId);
        live.addProperty("liveId", sessionId);
        live.addProperty("sessionId", sessionId);
        live.addProperty("title", title);
        server.store().insert("lives", live);
        JsonObject lot = server.store().first("auctions", "itemId", "40001").deepCopy();
        lot.addProperty("itemId", sessionId + 100);
        lot.addProperty("sessionId", sessionId);
        lot.addProperty("planStartTime", planStart);
        lot.addProperty("planEndTime", planEnd);
        server.store().insert("auctions", lot);
    }

    /** 推荐's cards show their state (its icon taking room), the time the bids end or start, and the lots counted in words. */
    @Test
    public void aRecommendedSessionCardShowsItsStateAndTime() throws Exception {
        long now = System.currentTimeMillis();
        newSession(31502, "漆器专场", now + 3_600_000L, now + 7_200_000L);

        FragmentActivity activity = openAuctionTab();
        StandIn.await(() -> sessionCard(activity, "漆器专场") != null);

        View bidding = sessionCard(activity, "木雕专场");
        long end = server.store().first("auctions", "itemId", "40001").get("planEndTime").getAsLong();
        assertTrue(text(bidding, R.id.tvTime), text(bidding, R.id.tvTime).endsWith(new SimpleDateFormat("HH:mm").format(new Date(end))));
        assertEquals("2件拍品", text(bidding, R.id.tvAuctionCount));
        View preview = sessionCard(activity, "漆器专场");
        assertTrue(text(preview, R.id.tvTime), text(preview, R.id.tvTime).endsWith(new SimpleDateFormat("HH:mm").format(new Date(now + 3_600_000L))));

        ImageView state = bidding.findViewById(R.id.ivStatus);
        assertTrue(Screen.inSight(state));
        assertEquals(R.drawable.ui_toy_auction_status_start, shadowOf(state.getDrawable()).getCreatedFromResId());
        ImageView previewState = preview.findViewById(R.id.ivStatus);
        assertTrue(Screen.inSight(previewState));
        assertEquals(R.drawable.ui_toy_auction_status_preview, shadowOf(previewState.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aSessionInPreviewIsListedAndAnEndedOneIsNot() throws Exception {
        long now = System.currentTimeMillis();
        newSession(31501, "竹编专场", now - 7_200_000L, now - 3_600_000L);
        newSession(31502, "漆器专场", now + 3_600_000L, now + 7_200_000L);

        FragmentActivity activity = openAuctionTab();

        StandIn.await(() -> sessionCard(activity, "漆器专场") != null);
        assertNotNull(sessionCard(activity, "木雕专场"));
        assertNull(sessionCard(activity, "竹编专场"));
    }

    /** 推荐's block of two sessions, its first row, fits the list: each session's title, maker, lots and 进入专场 show at once (text measured as a phone draws it), 进入专场 readable on its fill. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoSessionsOfTheRecommendedPageShowWholeAtOnce() throws Exception {
        long now = System.currentTimeMillis();
        newSession(31502, "漆器专场", now + 3_600_000L, now + 7_200_000L);

        FragmentActivity activity = openAuctionTab();
        StandIn.await(() -> sessionCard(activity, "漆器专场") != null);

        for (String title : new String[] {"木雕专场", "漆器专场"}) {
            View card = sessionCard(activity, title);
            assertTrue(title, Screen.inSight(card.findViewById(R.id.tvTitle)) && Screen.inSight(card.findViewById(R.id.tvUsername))
                    && Screen.inSight(card.findViewById(R.id.recycleGoods)) && Screen.inSight(Screen.findText(card, "进入专场"))
                    && Screen.readable(Screen.findText(card, "进入专场")));
        }
    }

    /** The auction tab, on its 关注 tab. */
    /** Signs a new user in who follows the maker; returns the follow row. */
    private JsonObject signInFollowing(long maker) throws Exception {
        JsonObject follow = new JsonObject();
        follow.addProperty("uid", StandIn.signIn(server, StandIn.newPhone()).getUid());
        follow.addProperty("followUid", maker);
        server.store().insert("follows", follow);
        return follow;
    }

    private FragmentActivity openFollowTab() throws Exception {
        FragmentActivity activity = openAuctionTab();
        StandIn.await(() -> Screen.findFragment(activity, HomePageAuctionFragment.class) != null);
        TabLayout tabs = Screen.findFragment(activity, HomePageAuctionFragment.class).requireView().findViewById(R.id.tabLayout);
        Screen.tap(tabs.getTabAt(0).view);
        return activity;
    }

    @Test
    public void theFollowTabListsTheFollowedMakersLotsAndOneInPreviewIsSetToRemind() throws Exception {
        JsonObject follow = signInFollowing(10002);
        String me = follow.get("uid").getAsString();
        // A followed user with no lot up is not counted among the makers who put lots up.
        JsonObject noLots = follow.deepCopy();
        noLots.addProperty("followUid", 10001);
        server.store().insert("follows", noLots);
        long now = System.currentTimeMillis();
        newSession(31503, "漆器专场", now + 3_600_000L, now + 7_200_000L);

        FragmentActivity activity = openFollowTab();
        Screen.awaitRow(activity, "提醒我");

        // The followed makers' header, both tabs and a whole lot card show at once, the card's maker avatar at 16 dp.
        RecyclerView list = Screen.findFragment(activity, HomePageAuctionPersonalFragment.class).requireView().findViewById(R.id.recycleView);
        Screen.scrollTo(list, 0);
        assertTrue(Screen.inSight(Screen.findText(list, "有 1 位关注的匠人上拍了")) && Screen.inSight(Screen.findText(list, "去出价")));
        assertTrue(Screen.inSight(Screen.findText(list, "最新上拍")) && Screen.inSight(Screen.findText(list, "即将结拍")));
        View avatar = Screen.rowWith(list, "去出价").findViewById(R.id.ivAvatar);
        int size = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        assertEquals(size + "x" + size, avatar.getWidth() + "x" + avatar.getHeight());

        TextView remind = Screen.findText(Screen.rowWith(list, "提醒我"), "提醒我");
        assertTrue(Screen.inSight(remind));
        Screen.tap(remind);
        StandIn.await(() -> server.store().where("auction_reminders", "userId", me).stream()
                .anyMatch(r -> r.get("iid").getAsLong() == 31603));
    }

    /** 关注's header counts only the followed makers with a lot up: one whose lots have all ended is not among them. */
    @Test
    public void theFollowTabsHeaderLeavesOutAMakerWhoseLotsHaveAllEnded() throws Exception {
        signInFollowing(10001);
        JsonObject ended = server.store().first("auctions", "itemId", "40002").deepCopy();
        ended.addProperty("itemId", 40004);
        ended.addProperty("title", "竹编花篮");
        ended.addProperty("craftsUserId", 10001);
        server.store().insert("auctions", ended);

        FragmentActivity activity = openFollowTab();
        Screen.awaitRow(activity, "暂无关注的匠人上拍");
        assertFalse(Screen.showsRow(activity.getWindow().getDecorView(), "有 1 位关注的匠人上拍了"));
    }

    /** The follow tab shows the followed maker's session card; its ended lot's thumbnail opens the lot page. */
    @Test
    public void theFollowTabShowsTheFollowedMakersSessionAndALotThumbnailOpensTheLot() throws Exception {
        signInFollowing(10002);

        FragmentActivity activity = openFollowTab();
        StandIn.await(() -> Screen.findFragment(activity, HomePageAuctionPersonalFragment.class) != null
                && Screen.findFragment(activity, HomePageAuctionPersonalFragment.class).getView() != null);
        RecyclerView list = Screen.findFragment(activity, HomePageAuctionPersonalFragment.class).requireView().findViewById(R.id.recycleView);
        StandIn.await(() -> Screen.rowWith(list, "木雕专场") != null);
        View card = Screen.rowWith(list, "木雕专场");
        assertEquals("测试匠人", text(card, R.id.tvUsername));

        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the start opened on its own
        }
        Screen.tap(Screen.findText(card, "¥500"));
        assertEquals(40002, Screen.startedIntent(activity, AuctionActivity.class).getLongExtra("iid", 0));
    }

    /** The followed maker's session card's 去出价 opens the room of its session. */
    @Test
    public void theFollowTabsSessionCardBidOpensTheSessionsRoom() throws Exception {
        signInFollowing(10002);

        FragmentActivity activity = openFollowTab();
        Screen.awaitRow(activity, "木雕专场");
        RecyclerView list = Screen.findFragment(activity, HomePageAuctionPersonalFragment.class).requireView().findViewById(R.id.recycleView);
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the start opened on its own
        }
        Screen.tap(Screen.findText(Screen.rowWith(list, "木雕专场"), "去出价"));
        assertEquals(31001, Screen.startedIntent(activity, LiveSceneActivity.class).getLongExtra("asid", 0));
    }

    /** The follow tab's 最新上拍 and 您可能喜欢 list the followed maker's lot up for bids and not the one that has ended. */
    @Test
    public void theFollowTabsLotsLeaveOutAnEndedLot() throws Exception {
        signInFollowing(10002);

        FragmentActivity activity = openFollowTab();
        StandIn.await(() -> Screen.findFragment(activity, HomePageAuctionPersonalFragment.class) != null
                && Screen.findFragment(activity, HomePageAuctionPersonalFragment.class).getView() != null);
        RecyclerView list = Screen.findFragment(activity, HomePageAuctionPersonalFragment.class).requireView().findViewById(R.id.recycleView);
        StandIn.await(() -> Screen.rowWith(list, "黄杨木雕·松鹤") != null && Screen.rowWith(list, "您可能喜欢") != null);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            List<String> row = Screen.texts(Screen.scrollTo(list, i).itemView);
            assertTrue(row.toString(), row.stream().noneMatch(t -> t.contains("紫檀手串")));
        }
    }

    /** On the follow tab's 即将结拍 the lot ending first comes first, its card at the price a rival bid. */
    @Test
    public void endingSoonListsTheLotEndingFirstFirstAtItsCurrentPrice() throws Exception {
        signInFollowing(10002);
        long now = System.currentTimeMillis();
        JsonObject lot = server.store().first("auctions", "itemId", "40001").deepCopy();
        lot.addProperty("itemId", 40003);
        lot.addProperty("title", "竹雕笔筒");
        lot.addProperty("price", 76000);
        lot.addProperty("planStartTime", now - 3_600_000L);
        lot.addProperty("planEndTime", now + 3_600_000L);
        server.store().insert("auctions", lot);
        JsonObject rival = new JsonObject();
        rival.addProperty("itemId", 40003);
        rival.addProperty("uid", 10001);
        rival.addProperty("username", "出价人");
        rival.addProperty("avatar", "img/sample.png");
        rival.addProperty("price", 82000);
        rival.addProperty("time", now);
        server.store().insert("auction_offers", rival);

        FragmentActivity activity = openFollowTab();
        Screen.awaitRow(activity, "竹雕笔筒");
        RecyclerView list = Screen.findFragment(activity, HomePageAuctionPersonalFragment.class).requireView().findViewById(R.id.recycleView);
        Screen.scrollTo(list, 0);
        Screen.tap(Screen.findText(list, "即将结拍"));

        StandIn.await(() -> Screen.rowWith(list, "竹雕笔筒") != null && Screen.rowWith(list, "黄杨木雕·松鹤") != null
                && list.getChildAdapterPosition(Screen.rowWith(list, "竹雕笔筒")) < list.getChildAdapterPosition(Screen.rowWith(list, "黄杨木雕·松鹤")));
        List<String> card = Screen.texts(Screen.rowWith(list, "竹雕笔筒"));
        assertTrue(card.toString(), card.contains("当前: ¥ 820") && card.contains("1次出价"));
    }

    /** A user who follows nobody opens the follow tab: it says so, and the recommended lots show under their title in the first screen. */
    @Test
    public void aUserWhoFollowsNobodySeesTheRecommendedLotsUnderTheirTitleAtOnce() throws Exception {
        StandIn.signIn(server, StandIn.newPhone());

        FragmentActivity activity = openFollowTab();
        StandIn.await(() -> Screen.findFragment(activity, HomePageAuctionPersonalFragment.class) != null
                && Screen.findFragment(activity, HomePageAuctionPersonalFragment.class).getView() != null);
        RecyclerView list = Screen.findFragment(activity, HomePageAuctionPersonalFragment.class).requireView().findViewById(R.id.recycleView);

        StandIn.await(() -> {
            Screen.layOut(list);
            return Screen.findText(list, "黄杨木雕·松鹤") != null;
        });
        assertTrue(Screen.inSight(Screen.findText(list, "暂无关注的匠人上拍")));
        assertTrue(Screen.inSight(Screen.findText(list, "您可能喜欢")) && Screen.inSight(Screen.findText(list, "黄杨木雕·松鹤")));
    }
}
