/*
 * Runs the link-a-work picker, the editors that open it, the campaign list and the campaign
 * craftsmen board against the server. Each test seeds orders, collections, auction reminders or
 * goods into the server's store, and checks both the screens and the stored results. Activities
 * are opened either by route through open() or from an intent another screen started through
 * openStarted(). Every controller goes into one list, so teardown pauses, stops and destroys each
 * of them. Picker tabs are fragments whose lists need explicit layout passes before their rows
 * exist, which tabList and awaitTabRow handle, and awaitListRow waits the same way on a screen's
 * own list. The picker's results come back as JSON strings in the selectResult extra and are
 * parsed with Gson into GoodsModel.
 */
package cc.zenbefen.dongjia.community;

import static cc.zenbefen.dongjia.testing.Screen.awaitText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.community.datamodel.GoodsModel;
import cc.zenbefen.dongjia.community.view.activity.RelatedGoodsActivity;
import cc.zenbefen.dongjia.community.view.fragment.RelatedAuctionFragment;
import cc.zenbefen.dongjia.community.view.fragment.RelatedGoodsCraftsmanFragment;
import cc.zenbefen.dongjia.community.view.fragment.RelatedGoodsFavoriteFixedPriceFragment;
import cc.zenbefen.dongjia.community.view.fragment.RelatedGoodsFavoriteFragment;
import cc.zenbefen.dongjia.community.view.fragment.RelatedGoodsPurchaseFragment;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.ui.activity.publish.AddLinkedGoodsActivity;

/**
 * Jobs: an author links a work into a post (the post editor opens dj://app/community/linked/item
 * for a result, the picker's tabs list what the author bought, collected, made or follows at
 * auction, and the pick comes back to the editor and is published with the post; the rich post
 * editor's older picker pages on through the author's works); the community's
 * campaign list (dj://app/app/shequ/hotactivity: running campaigns, then past ones) and the board
 * of a campaign's craftsmen (dj://app/app/shequ/unitecraftsman with their ids).
 */
@RunWith(RobolectricTestRunner.class)
public class LinkedGoodsAndCampaignListsJobsTest {

    /** The seeded group "木作交流". */
    private static final long GROUP = 50001;

    private StandInServer server;
    /**
     * Holds the controllers of both kinds of opening in the order they were opened, so close()
     * reaches all of them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            // Each one is paused, stopped and destroyed, pickers that have already finished
            // included.
            controller.pause().stop().destroy();
        }
    }

    private Activity open(String path, Consumer<Router2> puts) {
        ActivityController<?> controller = StandIn.route(path, puts);
        opened.add(controller);
        return (Activity) controller.get();
    }

    /**
     * Builds the activity class named by the intent's component and runs it through setup with
     * that intent, so its extras reach it as they would from the starting screen; the intent must
     * name an explicit component, or getComponent returns null.
     */
    private Activity openStarted(Intent intent) throws ClassNotFoundException {
        ActivityController<?> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        opened.add(controller);
        return (Activity) controller.get();
    }

    /**
     * The list of the picker's tab (a fragment of the type), laid out on its own: the plain
     * placeholder layout leaves it no height beside its bare views.
     */
    private static RecyclerView tabList(Activity picker, Class<? extends Fragment> tab) throws InterruptedException {
        // The whole window is laid out on every poll, and the wait ends once a fragment of that
        // type exists and has its view.
        StandIn.await(() -> {
            Screen.layOut(picker.getWindow().getDecorView());
            return Screen.findFragment((FragmentActivity) picker, tab) != null
                    && Screen.findFragment((FragmentActivity) picker, tab).getView() != null;
        });
        RecyclerView list = Screen.findFragment((FragmentActivity) picker, tab).getView().findViewById(R.id.recyclerView);
        // A second layout pass on the list itself gives it the size its rows need.
        Screen.layOut(list);
        return list;
    }

    /** Waits until the tab's list shows a row with the text, and returns that row. */
    private static View awaitTabRow(Activity picker, Class<? extends Fragment> tab, String text) throws InterruptedException {
        RecyclerView list = tabList(picker, tab);
        AtomicReference<View> row = new AtomicReference<>();
        // On timeout the assertion is rethrown with the tab's name and every text the list shows,
        // so a failed pick reports what was there.
        try {
            StandIn.await(() -> {
                row.set(Screen.rowWith(list, text));
                return row.get() != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no row [" + text + "] in " + tab.getSimpleName() + ": " + Screen.texts(list));
        }
        return row.get();
    }

    @Test
    public void aBoughtWorkPickedInThePickerIsLinkedToThePostAndPublishedWithIt() throws Exception {
        StandIn.signIn(server, StandIn.newPhone());
        // placeOrder returns the order as JSON; the first item's id is the work the picker should
        // link.
        long work = StandIn.placeOrder(server, "梨木小勺", 8800, true).getAsJsonArray("items")
                .get(0).getAsJsonObject().get("itemId").getAsLong();
        Activity editor = open("dj://app/community/dynamic/edit", r -> r
                .putLong("topicId", GROUP)
                .putInt("topicType", 1)
                .putString("topicName", "木作交流")
                .putBoolean("showMediaCenter", false));

        Screen.tap(editor.findViewById(R.id.goodsCardView));
        // The editor starts the picker for a result; the intent is taken from the shadow and the
        // picker is built from it, so the round trip runs without the framework starting
        // activities.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity picker = openStarted(pick);
        assertTrue(picker instanceof RelatedGoodsActivity);
        Screen.tap(awaitTabRow(picker, RelatedGoodsPurchaseFragment.class, "梨木小勺").findViewById(R.id.btnSelect));
        // A single select tap here finishes the picker at once.
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are fed back to the editor by hand, as the framework
        // would deliver them after the picker finishes.
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The status label is how the editor shows that a work is linked.
        assertEquals("已关联匠人作品", ((TextView) editor.findViewById(R.id.tvDynamicCombineStatus)).getText().toString());
        ((EditText) editor.findViewById(R.id.etDynamic)).setText("用了半年的小勺，包浆很漂亮。");
        // The agreement view is tapped before publishing; the publish itself is checked only
        // through the store.
        Screen.tap(editor.findViewById(R.id.view_agreement));
        Screen.tap(editor.findViewById(R.id.btn_publish));

        // Publishing is asynchronous, so the test waits for a post with exactly this content, then
        // checks that it links exactly the ordered work.
        StandIn.await(() -> server.store().first("posts", "content", "用了半年的小勺，包浆很漂亮。") != null);
        JsonObject post = server.store().first("posts", "content", "用了半年的小勺，包浆很漂亮。");
        JsonArray items = post.getAsJsonArray("items");
        assertEquals(1, items.size());
        assertEquals(work, items.get(0).getAsJsonObject().get("itemId").getAsLong());
    }

    @Test
    public void inMultipleChoiceEachPickIsCountedAndAllComeBackOnDone() throws Exception {
        StandIn.signIn(server, StandIn.newPhone());
        StandIn.placeOrder(server, "梨木小勺", 8800, true);
        StandIn.placeOrder(server, "竹编笔筒", 12000, true);
        // As the article editor opens it: several works, up to the room its body has left.
        Activity picker = open("dj://app/community/linked/item", r -> r
                .putInt("maxCount", 99)
                .putBoolean("enableMultipleChoice", true));

        Screen.tap(awaitTabRow(picker, RelatedGoodsPurchaseFragment.class, "梨木小勺").findViewById(R.id.btnSelect));
        Screen.tap(awaitTabRow(picker, RelatedGoodsPurchaseFragment.class, "竹编笔筒").findViewById(R.id.btnSelect));
        assertFalse(picker.isFinishing());
        // After two selections the picker stays open and its counter reads "已选择2款".
        assertEquals("已选择2款", ((TextView) picker.findViewById(R.id.tvCount)).getText().toString());

        // Only the complete button finishes a multiple-choice picker, with RESULT_OK.
        Screen.tap(picker.findViewById(R.id.btnComplete));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<String> picked = new ArrayList<>();
        // Each entry of selectResult is one work as JSON; only the names are compared, so their
        // order does not matter.
        for (String json : shadowOf(picker).getResultIntent().getStringArrayListExtra("selectResult")) {
            picked.add(new Gson().fromJson(json, GoodsModel.class).getGoodsName());
        }
        assertEquals(2, picked.size());
        assertTrue(picked.contains("梨木小勺") && picked.contains("竹编笔筒"));
    }

    /**
     * Puts the cursor in the article body's first line (row 1; row 0 holds cover and title). The
     * placeholder header row takes the whole window, so the window's own layout passes would
     * scroll the body line out and drop its focus: it is scrolled to and focused again as the
     * author's cursor would still be there.
     */
    private static void focusFirstBodyLine(RecyclerView body) throws InterruptedException {
        StandIn.await(() -> {
            // Scrolls to position 1 and lays the list out on each poll until that position's view
            // holder is bound, then focuses the row's editText.
            body.scrollToPosition(1);
            Screen.layOut(body);
            return body.findViewHolderForAdapterPosition(1) != null;
        });
        body.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.editText).requestFocus();
    }

    @Test
    public void worksPickedInTheArticleEditorAreInsertedAtTheFocusedLine() throws Exception {
        StandIn.signIn(server, StandIn.newPhone());
        StandIn.placeOrder(server, "梨木小勺", 8800, true);
        StandIn.placeOrder(server, "竹编笔筒", 12000, true);
        Activity editor = open("dj://app/community/article/edit", null);
        RecyclerView body = editor.findViewById(R.id.recyclerView);
        focusFirstBodyLine(body);

        Screen.tap(editor.findViewById(R.id.layoutInsertGoods));
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The insert-goods button must start the picker with multiple choice on.
        assertTrue(pick.getBooleanExtra("enableMultipleChoice", false));
        Activity picker = openStarted(pick);
        Screen.tap(awaitTabRow(picker, RelatedGoodsPurchaseFragment.class, "梨木小勺").findViewById(R.id.btnSelect));
        Screen.tap(awaitTabRow(picker, RelatedGoodsPurchaseFragment.class, "竹编笔筒").findViewById(R.id.btnSelect));
        Screen.tap(picker.findViewById(R.id.btnComplete));
        // Focus is put back on the first body line just before the result is delivered, since the
        // picker's layout passes may have moved it; the picked works are expected where the focus
        // is.
        focusFirstBodyLine(body);
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Both picked names must show as rows of the body list.
        awaitListRow(editor, "梨木小勺");
        awaitListRow(editor, "竹编笔筒");
    }

    @Test
    public void aCraftsmanPicksOneOfHisWorksOnShelfFromHisOwnTabFirst() throws Exception {
        // The seeded craftsman 测试匠人 signs in with his phone; 竹编茶盘 is off shelf.
        StandIn.signIn(server, "13800000002");
        JsonObject offShelf = new JsonObject();
        // Setting itemStatus 2 on goods 20002 is what takes it off shelf here, and its own tab
        // then has no row for it.
        offShelf.addProperty("itemStatus", 2);
        server.store().update("goods", "id", "20002", offShelf);
        Activity picker = open("dj://app/community/linked/item", r -> r.putBoolean("enableMultipleChoice", false));

        TabLayout tabs = picker.findViewById(R.id.tabLayout);
        // The signed-in craftsman sees four tabs, with his own works first.
        assertEquals(4, tabs.getTabCount());
        assertEquals("我的作品", tabs.getTabAt(0).getText().toString());
        RecyclerView own = tabList(picker, RelatedGoodsCraftsmanFragment.class);
        View work = awaitTabRow(picker, RelatedGoodsCraftsmanFragment.class, "小木雕摆件");
        assertNull(Screen.rowWith(own, "竹编茶盘"));

        Screen.tap(work.findViewById(R.id.btnSelect));
        assertTrue(picker.isFinishing());
        // The picked work carries goods 20001 twice: as a number in its goods id and as a string
        // in its addr.
        GoodsModel picked = new Gson().fromJson(shadowOf(picker).getResultIntent().getStringArrayListExtra("selectResult").get(0), GoodsModel.class);
        assertEquals(20001, picked.getGoodsId());
        assertEquals("20001", picked.getAddr());
    }

    /**
     * Inserts a collects record of type 3 tying the user to a work.
     */
    private void collect(String uid, long work) {
        JsonObject collect = new JsonObject();
        collect.addProperty("uid", uid);
        collect.addProperty("targetId", work);
        collect.addProperty("type", 3);
        server.store().insert("collects", collect);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCollectedWorkOnShelfIsPickedFromTheCollectionsTabButOneTakenDownIsNot() throws Exception {
        String me = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
        collect(me, 20001);
        collect(me, 20002);
        JsonObject takenDown = new JsonObject();
        takenDown.addProperty("itemStatus", 2);
        server.store().update("goods", "id", "20002", takenDown);
        Activity picker = open("dj://app/community/linked/item", r -> r
                .putBoolean("enableMultipleChoice", false)
                .putStringArrayList("selectedGoods", new ArrayList<>()));

        ((TabLayout) picker.findViewById(R.id.tabLayout)).getTabAt(1).select();
        View off = awaitTabRow(picker, RelatedGoodsFavoriteFixedPriceFragment.class, "竹编茶盘");
        assertTrue(Screen.texts(off).contains("已下架"));
        // The chosen kind, 一口价, reads on its fill.
        assertTrue(Screen.readable(Screen.findText(Screen.findFragment((FragmentActivity) picker, RelatedGoodsFavoriteFragment.class).requireView(), "一口价")));
        // The taken-down row keeps its select button's space but hides it (INVISIBLE). A tap on
        // its status shows a toast instead of picking, so the picker stays open.
        assertEquals(View.INVISIBLE, off.findViewById(R.id.btnSelect).getVisibility());
        Screen.tap(off.findViewById(R.id.layoutGoodsStatus));
        assertEquals("该作品已下架", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        Screen.tap(awaitTabRow(picker, RelatedGoodsFavoriteFixedPriceFragment.class, "小木雕摆件").findViewById(R.id.btnSelect));
        assertTrue(picker.isFinishing());
        List<String> picked = shadowOf(picker).getResultIntent().getStringArrayListExtra("selectResult");
        assertEquals(1, picked.size());
        GoodsModel work = new Gson().fromJson(picked.get(0), GoodsModel.class);
        assertEquals(20001, work.getGoodsId());
        // The price comes back as the string "199".
        assertEquals("199", work.getGoodsPrice());
    }

    private void remind(String uid, long lot) {
        JsonObject reminder = new JsonObject();
        // The key joins uid and lot id with a colon, and the time is now.
        reminder.addProperty("key", uid + ":" + lot);
        reminder.addProperty("userId", Long.parseLong(uid));
        reminder.addProperty("iid", lot);
        reminder.addProperty("time", System.currentTimeMillis());
        server.store().insert("auction_reminders", reminder);
    }

    @Test
    public void aFollowedRunningLotIsPickedFromTheAuctionTabButAnEndedOneIsNot() throws Exception {
        String me = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
        // 黄杨木雕·松鹤 runs, 紫檀手串 has ended.
        remind(me, 40001);
        remind(me, 40002);
        Activity picker = open("dj://app/community/linked/item", r -> r.putBoolean("enableMultipleChoice", false));

        ((TabLayout) picker.findViewById(R.id.tabLayout)).getTabAt(2).select();
        View ended = awaitTabRow(picker, RelatedAuctionFragment.class, "紫檀手串");
        assertTrue(Screen.texts(ended).contains("已结束"));
        // An ended lot drops its select button entirely (GONE), where the collections tab only
        // made it INVISIBLE.
        assertEquals(View.GONE, ended.findViewById(R.id.btnSelect).getVisibility());

        Screen.tap(awaitTabRow(picker, RelatedAuctionFragment.class, "黄杨木雕·松鹤").findViewById(R.id.btnSelect));
        assertTrue(picker.isFinishing());
        GoodsModel lot = new Gson().fromJson(shadowOf(picker).getResultIntent().getStringArrayListExtra("selectResult").get(0), GoodsModel.class);
        assertEquals(40001, lot.getGoodsId());
        // A picked lot comes back with goods type 2 and the price as the string "1000".
        assertEquals(2, lot.getGoodsType());
        assertEquals("1000", lot.getGoodsPrice());
    }

    @Test
    public void theAuctionTabOfSomeoneFollowingNoLotShowsItsEmptyState() throws Exception {
        StandIn.signIn(server, StandIn.newPhone());
        Activity picker = open("dj://app/community/linked/item", r -> r.putBoolean("enableMultipleChoice", false));

        ((TabLayout) picker.findViewById(R.id.tabLayout)).getTabAt(2).select();
        RecyclerView list = tabList(picker, RelatedAuctionFragment.class);
        // With no reminders the list stays empty; it is laid out again on each poll until the
        // empty-state text shows.
        StandIn.await(() -> {
            Screen.layOut(list);
            return Screen.texts(list).contains("没有找到您要的作品");
        });
    }

    /** The row of the screen's list that shows the text, once it shows. */
    private static View awaitListRow(Activity page, String text) throws InterruptedException {
        // Expects the page's list under the id recyclerView; on timeout the error lists every text
        // on the page.
        RecyclerView list = page.findViewById(R.id.recyclerView);
        AtomicReference<View> row = new AtomicReference<>();
        try {
            StandIn.await(() -> {
                row.set(Screen.rowWith(list, text));
                return row.get() != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no row [" + text + "] on " + page.getClass().getSimpleName() + ": " + Screen.texts(page));
        }
        return row.get();
    }

    @Test
    public void theCampaignListShowsRunningCampaignsThenPastOnesAndOpensTheCraftsmenBoard() throws Exception {
        Activity list = open("dj://app/app/shequ/hotactivity", null);

        View running = awaitListRow(list, "晒晒你的木作");
        List<String> shown = Screen.texts(running);
        // The texts are checked as a set, and the failure message carries the whole list.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("进行中", "去参与", "联合匠人", "1位")));
        // A running campaign hides the past-campaigns heading.
        assertEquals(View.GONE, running.findViewById(R.id.tv_last_activity).getVisibility());
        View past = awaitListRow(list, "茶盘征集");
        shown = Screen.texts(past);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("已结束", "查看", "发起人")));
        // The first past campaign heads the past ones.
        assertEquals(View.VISIBLE, past.findViewById(R.id.tv_last_activity).getVisibility());

        ViewGroup avatars = awaitListRow(list, "晒晒你的木作").findViewById(R.id.iv_start_users_avatars);
        // The avatars show once their pictures have loaded.
        StandIn.await(() -> avatars.getChildCount() > 0 && ((ImageView) avatars.getChildAt(0)).getDrawable() != null);
        Screen.tap(avatars);
        Intent board = shadowOf(list).getNextStartedActivity();
        // The board is started with the campaign's craftsman ids as a long array, here only 10002.
        assertArrayEquals(new long[]{10002}, board.getLongArrayExtra("idList"));
        Activity craftsmen = openStarted(board);
        View card = awaitListRow(craftsmen, "测试匠人");
        assertTrue(Screen.texts(card).containsAll(Arrays.asList("木雕匠人", "做木雕的", "关注")));
    }

    @Test
    public void aCraftsmanIsFollowedAndUnfollowedFromTheCampaignsCraftsmenBoard() throws Exception {
        String me = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
        // Opened by route with the same idList extra that the campaign list passes.
        Activity craftsmen = open("dj://app/app/shequ/unitecraftsman", r -> r.putLongArray("idList", new long[]{10002}));
        TextView follow = awaitListRow(craftsmen, "测试匠人").findViewById(R.id.tv_follow);
        assertEquals("关注", follow.getText().toString());

        Screen.tap(follow);

        StandIn.await(() -> "已关注".equals(follow.getText().toString()));
        JsonObject followed = server.store().first("follows", "uid", me);
        // The follow record is looked up by the new user's uid and must point at craftsman 10002.
        assertEquals(10002, followed.get("followUid").getAsLong());

        // A second tap takes the follow back.
        Screen.tap(follow);
        StandIn.await(() -> "关注".equals(follow.getText().toString()));
        assertNull(server.store().first("follows", "uid", me));
    }

    @Test
    public void theOlderGoodsPickerPagesOnToTheAuthorsOlderWorks() throws Exception {
        long me = StandIn.signIn(server, StandIn.newPhone()).getUid();
        // 25 works of the author's shop: the server's first page holds the 20 newest.
        for (int i = 1; i <= 25; i++) {
            JsonObject goods = new JsonObject();
            goods.addProperty("id", 990000 + i);
            goods.addProperty("craftsmanId", me);
            goods.addProperty("title", "第" + i + "件");
            goods.addProperty("itemStatus", 1);
            goods.addProperty("createTime", 1_700_000_000_000L - i);
            server.store().insert("goods", goods);
        }
        // As the rich post editor opens it, with no work linked yet.
        Activity picker = openStarted(new Intent(RuntimeEnvironment.getApplication(), AddLinkedGoodsActivity.class));
        RecyclerView list = picker.findViewById(R.id.recyclerview_linked);

        // Scrolling down to the end of the first page loads the next one.
        StandIn.await(() -> Screen.rowWith(list, "第25件") != null);
        assertEquals(25, list.getAdapter().getItemCount());
    }
}
