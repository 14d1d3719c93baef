/*
 * Exercises the seller's auction-session screens under Robolectric, against an in-process server
 * whose store the tests seed and read back. Each test inserts sessions and lots, opens the session
 * list through the goods service's entry point, and drives rows, dialogs, fragments and follow-on
 * activities by tapping. It then polls with StandIn.await until the screen and the stored rows
 * both show the outcome. setUp binds the app to the server, resets it and signs the seller in
 * before any seeding. The scheduling tests keep the list's ActivityController, so they can pause
 * the list while the date screen is in front and resume it to see the refreshed row.
 */
package cc.zenbefen.dongjia.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.ZoneId;
import java.util.concurrent.atomic.AtomicLong;

import cc.zenbefen.dongjia.goods.view.activity.PublishSessionCreateActivity;
import cc.zenbefen.dongjia.goods.view.activity.PublishSessionDateActivity;
import cc.zenbefen.dongjia.goods.view.activity.PublishSessionManagerListActivity;
import cc.zenbefen.dongjia.goods.view.activity.PublishSessionRelateAuctionActivity;
import cc.zenbefen.dongjia.goods.view.dialog.SessionCategoryChooseDialog;
import cc.zenbefen.dongjia.goods.view.dialog.SessionChooseRelateAuctionDialog;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.GoodsService;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: the craftsman manages his auction sessions (the seller centre's "sessions",
 * through GoodsService.toPublishSessionList): the list shows his own sessions with the number of
 * lots each holds; deleting one removes it and frees its lots; a rejected one shows the review's
 * opinion; a passed one is scheduled at a start time of a coming day (not at a full one); the lots
 * of one awaiting review are added from his passed lots (under a deposit gear when the session has
 * gears), reordered and taken out; a rejected one is edited and submitted again.
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionSessionsJobsTest {

    /** The seeded craftsman 10002. */
    private static final String SELLER_PHONE = "13800000002";

    /**
     * Shared, static id source for sessions and lots. Ids rise across every test in the run, and
     * the first one is 42001.
     */
    private static final AtomicLong IDS = new AtomicLong(42000);

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, SELLER_PHONE);
    }

    /**
     * Every session starts with a single deposit (multiDeposit 0) and no gears. The gear test
     * patches both fields after insertion.
     */
    private String addSession(long uid, String title, int status, JsonArray audits) {
        long id = IDS.incrementAndGet();
        JsonObject session = new JsonObject();
        session.addProperty("id", id);
        session.addProperty("uid", String.valueOf(uid));
        session.addProperty("title", title);
        session.addProperty("cover", "");
        session.addProperty("categoryId", 501);
        session.addProperty("multiDeposit", 0);
        session.add("gears", new JsonArray());
        session.addProperty("status", status);
        session.add("audits", audits);
        server.store().insert("craftSessions", session);
        return String.valueOf(id);
    }

    /** Another craftsman's passed session scheduled to start at the time. */
    private void addScheduled(long startTime) {
        // Owned by user 10003, so the seller's list never shows it. It is passed (state 2), so it
        // counts against a time slot.
        String id = addSession(10003, "别人的排期专场", 2, new JsonArray());
        JsonObject times = new JsonObject();
        times.addProperty("startTime", startTime);
        // Every such session runs two hours (7,200,000 ms). For example, a 19:00 start ends at
        // 21:00 and so overlaps a 20:00 start.
        times.addProperty("endTime", startTime + 7_200_000L);
        server.store().update("craftSessions", "id", id, times);
    }

    private String addLot(String asid, String title) {
        // Lots default to state 2, the passed state that sessions accept.
        return addLot(asid, title, 2);
    }

    /** A lot of the seeded craftsman in the review state, in the session (or in none: null). */
    private String addLot(String asid, String title, int status) {
        long id = IDS.incrementAndGet();
        JsonObject lot = new JsonObject();
        lot.addProperty("id", id);
        lot.addProperty("uid", "10002");
        lot.addProperty("title", title);
        lot.addProperty("originPrice", 10000);
        lot.addProperty("intentionPrice", 1000);
        lot.addProperty("status", status);
        if (asid != null) {
            // asid is stored as a number parsed from the session's id string. Reading it back with
            // getAsString gives the same digits.
            lot.addProperty("asid", Long.parseLong(asid));
            // relOrder equals the lot's own id, so a lot seeded later sorts after an earlier one
            // until the app reorders them.
            lot.addProperty("relOrder", id);
        }
        lot.addProperty("createTime", System.currentTimeMillis());
        server.store().insert("auctionCrafts", lot);
        return String.valueOf(id);
    }

    private static Activity openSessions() {
        // Drops the controller. Use openSessionList where the test must pause or resume the list.
        return openSessionList().get();
    }

    private static ActivityController<PublishSessionManagerListActivity> openSessionList() {
        AppCompatActivity seller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ServiceFactory.create(GoodsService.class).toPublishSessionList(seller);
        Intent next = shadowOf(seller).getNextStartedActivity();
        assertEquals(PublishSessionManagerListActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the list activity through create, start and resume, so it starts loading
        // from the server at once.
        return Robolectric.buildActivity(PublishSessionManagerListActivity.class, next).setup();
    }

    /** The row of the list that shows the title at phone size, or null. */
    private static View row(Activity activity, String title) {
        return row(activity.getWindow().getDecorView(), R.id.recyclerView, title);
    }

    /** The row of the list (by id, under the root) that shows the title at phone size, or null. */
    private static View row(View root, int listId, String title) {
        RecyclerView list = root == null ? null : (RecyclerView) Screen.findById(root, listId);
        return list == null ? null : Screen.rowWith(list, title);
    }

    private static boolean shows(Activity activity, String title) {
        return row(activity, title) != null;
    }

    /** The message of the latest dialog while it shows one. */
    private static TextView message() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null while no dialog is showing, or while the latest dialog has no standard
        // message view.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        // An empty message also counts as none, so a poll keeps waiting past a dialog that is up
        // but not yet filled.
        return message == null || message.getText().length() == 0 ? null : message;
    }

    @Test
    public void deletingASessionRemovesItAndFreesItsLots() throws Exception {
        String spring = addSession(10002, "春季木作专场", 1, new JsonArray());
        String lot = addLot(spring, "黄杨木雕");
        addLot(spring, "竹编花篮");
        addSession(10002, "秋季瓷器专场", 1, new JsonArray());
        addSession(10003, "别人的专场", 1, new JsonArray());

        Activity activity = openSessions();
        StandIn.await(() -> shows(activity, "春季木作专场"));
        assertTrue(shows(activity, "秋季瓷器专场"));
        assertFalse(shows(activity, "别人的专场"));
        TextView count = row(activity, "春季木作专场").findViewById(R.id.tvAuctionNumber);
        // The count label reflects the two lots seeded into that session.
        assertEquals("拍品数量: 2", count.getText().toString());

        Screen.tap(row(activity, "春季木作专场").findViewById(R.id.btnDelete));
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        StandIn.await(() -> server.store().first("craftSessions", "id", spring) == null);
        StandIn.await(() -> !shows(activity, "春季木作专场"));
        assertTrue(shows(activity, "秋季瓷器专场"));
        // The lot row still has an asid member, but it is no longer a primitive value, so the lot
        // is back in no session.
        assertFalse(server.store().first("auctionCrafts", "id", lot).get("asid").isJsonPrimitive());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRejectedSessionShowsTheLatestReviewOpinion() throws Exception {
        JsonArray audits = new JsonArray();
        JsonObject older = new JsonObject();
        older.addProperty("opinion", "标题过长");
        older.addProperty("time", 1000);
        audits.add(older);
        JsonObject newer = new JsonObject();
        newer.addProperty("opinion", "封面不符合要求");
        newer.addProperty("time", 2000);
        // The newer audit (time 2000) is added last, and its opinion is the one expected on
        // screen.
        audits.add(newer);
        addSession(10002, "被拒的专场", 3, audits);

        Activity activity = openSessions();
        StandIn.await(() -> shows(activity, "被拒的专场"));
        assertTrue(Screen.readable(Screen.findText(row(activity, "被拒的专场"), "查看审核意见")));
        Screen.tap(Screen.findText(row(activity, "被拒的专场"), "查看审核意见"));

        // the loading dialog shows first, then the opinion
        StandIn.await(() -> message() != null);
        TextView message = message();
        assertEquals("封面不符合要求", message.getText().toString());
    }

    /** A start time of the day the date falls on (the phone's zone), at the hour. */
    private static long at(long date, int hour) {
        ZoneId zone = ZoneId.systemDefault();
        // Takes the calendar day the instant falls on in the default zone, then that day's hour:00
        // in the same zone. For example, any instant three days ahead maps to that day's 20:00.
        return Instant.ofEpochMilli(date).atZone(zone).toLocalDate().atTime(hour, 0).atZone(zone).toInstant().toEpochMilli();
    }

    /** Opens the schedule screen of the session's row and picks the day three days ahead. */
    private static Activity openScheduleOnDay3(ActivityController<PublishSessionManagerListActivity> list, String title) throws Exception {
        Activity activity = list.get();
        StandIn.await(() -> shows(activity, title));
        Screen.tap(Screen.findText(row(activity, title), "排期"));
        // Pausing the list while the date screen is in front lets the later resume refresh its
        // rows.
        list.pause();
        Activity date = Screen.openNext(activity);
        assertEquals(PublishSessionDateActivity.class, date.getClass());
        View root = date.getWindow().getDecorView();
        // tomorrow is chosen first and its times load; then the third day
        StandIn.await(() -> row(root, R.id.recycleViewRight, "10:00") != null);
        RecyclerView days = (RecyclerView) Screen.findById(root, R.id.recycleViewLeft);
        days.scrollToPosition(2);
        // Scrolling and laying out make sure a view holder exists at position 2. Without them
        // findViewHolderForAdapterPosition can return null.
        Screen.layOut(days);
        Screen.tap(days.findViewHolderForAdapterPosition(2).itemView);
        return date;
    }

    @Test
    public void aPassedSessionIsScheduledAtTheChosenStartTime() throws Exception {
        String session = addSession(10002, "冬季漆器专场", 2, new JsonArray());
        addLot(session, "漆盒");
        // Three days ahead of now, matching the third entry picked in the day list, where tomorrow
        // is the first entry.
        long day3 = System.currentTimeMillis() + 3 * 86_400_000L;
        // another craftsman's session starts an hour before, and 21:00 is full
        addScheduled(at(day3, 19));
        // Two sessions at one hour are what this test makes show as full.
        addScheduled(at(day3, 21));
        addScheduled(at(day3, 21));

        ActivityController<PublishSessionManagerListActivity> list = openSessionList();
        Activity date = openScheduleOnDay3(list, "冬季漆器专场");
        View root = date.getWindow().getDecorView();
        StandIn.await(() -> {
            View full = row(root, R.id.recycleViewRight, "21:00");
            return full != null && Screen.findText(full, "已约满") != null;
        });
        // The overlap hint stays hidden until a conflicting time is picked.
        assertEquals(View.GONE, date.findViewById(R.id.tvHint).getVisibility());

        // a full time cannot be chosen
        Screen.tap(row(root, R.id.recycleViewRight, "21:00"));
        Screen.tap(date.findViewById(R.id.btnSubmit));
        // Tapping a full slot selects nothing, so submitting asks for a time.
        assertEquals("请选择时间段", ShadowToast.getTextOfLatestToast());

        // 20:00 runs at the same time as the session at 19:00: the screen says so
        Screen.tap(row(root, R.id.recycleViewRight, "20:00"));
        // 20:00 overlaps the 19:00 session, which runs until 21:00, so the hint appears. The pick
        // is still allowed.
        StandIn.await(() -> date.findViewById(R.id.tvHint).getVisibility() == View.VISIBLE);
        Screen.tap(date.findViewById(R.id.btnSubmit));

        StandIn.await(date::isFinishing);
        JsonObject stored = server.store().first("craftSessions", "id", session);
        assertEquals(at(day3, 20), stored.get("startTime").getAsLong());
        // The stored end is two hours after the chosen start: 20:00 leads to 22:00.
        assertEquals(at(day3, 22), stored.get("endTime").getAsLong());

        // back on the list the session shows its times
        list.resume();
        Activity activity = list.get();
        // The expected label uses the same pattern the row is checked against.
        String start = TimeUtils.format("yyyy.MM.dd HH:mm", at(day3, 20));
        StandIn.await(() -> {
            View r = row(activity, "冬季漆器专场");
            return r != null && Screen.findText(r, start) != null;
        });
        // Once a session has a time, its row no longer offers the schedule action.
        assertEquals(null, Screen.findText(row(activity, "冬季漆器专场"), "排期"));
    }

    @Test
    public void aStartTimeFilledMeanwhileIsRefused() throws Exception {
        String session = addSession(10002, "春茶器专场", 2, new JsonArray());
        long day3 = System.currentTimeMillis() + 3 * 86_400_000L;

        Activity date = openScheduleOnDay3(openSessionList(), "春茶器专场");
        View root = date.getWindow().getDecorView();
        // The slot must be loaded and still free when tapped, so that the screen's own state
        // allows the pick.
        StandIn.await(() -> row(root, R.id.recycleViewRight, "14:00") != null
                && Screen.findText(row(root, R.id.recycleViewRight, "14:00"), "已约满") == null);
        Screen.tap(row(root, R.id.recycleViewRight, "14:00"));

        // two other sessions take 14:00 before the craftsman confirms
        addScheduled(at(day3, 14));
        addScheduled(at(day3, 14));
        Screen.tap(date.findViewById(R.id.btnSubmit));

        StandIn.await(() -> "该时间段已约满，请选择其他时间段".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(date.isFinishing());
        // The refused session gets no startTime in the store.
        assertFalse(server.store().first("craftSessions", "id", session).has("startTime"));
    }

    /** Opens the lot list of the session's row ("拍品管理"). */
    private static Activity openSessionLots(Activity activity, String title) throws Exception {
        StandIn.await(() -> shows(activity, title));
        Screen.tap(Screen.findText(row(activity, title), "拍品管理"));
        Activity lots = Screen.openNext(activity);
        assertEquals(PublishSessionRelateAuctionActivity.class, lots.getClass());
        return lots;
    }

    @Test
    public void passedLotsAreAddedToASessionAwaitingReview() throws Exception {
        String session = addSession(10002, "紫砂专场", 1, new JsonArray());
        addLot(session, "石瓢壶");
        String free = addLot(null, "西施壶");
        addLot(null, "未审的壶", 1);

        Activity lots = openSessionLots(openSessions(), "紫砂专场");
        StandIn.await(() -> shows(lots, "石瓢壶"));
        // The add button is tapped only once it is visible.
        StandIn.await(() -> lots.findViewById(R.id.btnToolbarRight).getVisibility() == View.VISIBLE);

        Screen.tap(lots.findViewById(R.id.btnToolbarRight));
        // The chooser is a fragment, so its presence and its view are polled separately.
        StandIn.await(() -> Screen.findFragment((AppCompatActivity) lots, SessionChooseRelateAuctionDialog.class) != null);
        SessionChooseRelateAuctionDialog dialog = Screen.findFragment((AppCompatActivity) lots, SessionChooseRelateAuctionDialog.class);
        // only passed lots in no session are offered
        StandIn.await(() -> dialog.getView() != null && row(dialog.getView(), R.id.recyclerView, "西施壶") != null);
        // A lot in state 1 and a lot already in this session are both left out of the offer.
        assertEquals(null, row(dialog.getView(), R.id.recyclerView, "未审的壶"));
        assertEquals(null, row(dialog.getView(), R.id.recyclerView, "石瓢壶"));

        Screen.tap(row(dialog.getView(), R.id.recyclerView, "西施壶"));
        Screen.tap(dialog.getView().findViewById(R.id.btnSubmit));

        StandIn.await(() -> shows(lots, "西施壶"));
        // The added lot now points at the session, and the earlier lot stays in the list.
        assertEquals(session, server.store().first("auctionCrafts", "id", free).get("asid").getAsString());
        assertTrue(shows(lots, "石瓢壶"));
    }

    @Test
    public void theLotsOfASessionAreReorderedAndTakenOut() throws Exception {
        String session = addSession(10002, "竹木专场", 1, new JsonArray());
        String first = addLot(session, "竹根雕");
        String second = addLot(session, "木梳");

        Activity lots = openSessionLots(openSessions(), "竹木专场");
        StandIn.await(() -> shows(lots, "木梳"));

        // the second lot goes first
        Screen.tap(row(lots, "木梳").findViewById(R.id.btnMoveUp));
        StandIn.await(() -> "已置顶".equals(ShadowToast.getTextOfLatestToast()));
        // After the move, the second lot's relOrder must sort before the first lot's.
        assertTrue(server.store().first("auctionCrafts", "id", second).get("relOrder").getAsLong()
                < server.store().first("auctionCrafts", "id", first).get("relOrder").getAsLong());

        // the first lot leaves the session and can join another
        Screen.tap(row(lots, "竹根雕").findViewById(R.id.btnDelete));
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        StandIn.await(() -> !shows(lots, "竹根雕"));
        // Taking a lot out leaves its asid as a non-primitive, just as deleting a whole session
        // does.
        assertFalse(server.store().first("auctionCrafts", "id", first).get("asid").isJsonPrimitive());
        assertTrue(shows(lots, "木梳"));
    }

    @Test
    public void aSessionWithGearsTakesEachLotUnderAGear() throws Exception {
        String session = addSession(10002, "玉雕分档专场", 1, new JsonArray());
        JsonObject gears = new JsonObject();
        gears.addProperty("multiDeposit", 1);
        JsonArray list = new JsonArray();
        for (JsonObject gear : server.store().list("sessionDepositGears")) {
            list.add(gear);
        }
        gears.add("gears", list);
        // Turns the existing session into a geared one, using every gear row seeded in the store.
        server.store().update("craftSessions", "id", session, gears);
        String lot = addLot(null, "玉牌");

        Activity lots = openSessionLots(openSessions(), "玉雕分档专场");
        StandIn.await(() -> lots.findViewById(R.id.btnToolbarRight).getVisibility() == View.VISIBLE);
        Screen.tap(lots.findViewById(R.id.btnToolbarRight));
        StandIn.await(() -> Screen.findFragment((AppCompatActivity) lots, SessionChooseRelateAuctionDialog.class) != null);
        SessionChooseRelateAuctionDialog dialog = Screen.findFragment((AppCompatActivity) lots, SessionChooseRelateAuctionDialog.class);
        StandIn.await(() -> dialog.getView() != null && row(dialog.getView(), R.id.recyclerView, "玉牌") != null);

        // a chosen lot starts under the lowest gear; a tap moves it to the next
        Screen.tap(row(dialog.getView(), R.id.recyclerView, "玉牌"));
        // The first tap selects the lot at ¥500, and tapping the gear label moves it on to ¥1000.
        StandIn.await(() -> Screen.findText(row(dialog.getView(), R.id.recyclerView, "玉牌"), "保证金 ¥500") != null);
        Screen.tap(row(dialog.getView(), R.id.recyclerView, "玉牌").findViewById(R.id.btnLabel));
        StandIn.await(() -> Screen.findText(row(dialog.getView(), R.id.recyclerView, "玉牌"), "保证金 ¥1000") != null);
        Screen.tap(dialog.getView().findViewById(R.id.btnSubmit));

        StandIn.await(() -> shows(lots, "玉牌"));
        JsonObject stored = server.store().first("auctionCrafts", "id", lot);
        assertEquals(session, stored.get("asid").getAsString());
        // The stored gear id follows the ¥1000 choice made in the dialog.
        assertEquals(702, stored.get("depositGearId").getAsLong());

        // in the session's list the lot moves to the highest gear
        TextView highest = Screen.findText(row(lots, "玉牌"), "2000");
        Screen.tap(highest);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Changing a gear in the session's own list goes through a confirm dialog that names the
        // new amount.
        assertEquals("确定将保证金调整为:¥2000", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        Screen.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        StandIn.await(() -> {
            TextView chosen = Screen.findText(row(lots, "玉牌"), "2000");
            // The chosen gear is told apart by its text colour, and the poll waits for the refresh
            // to apply it.
            return chosen != null && chosen.getCurrentTextColor() == Color.parseColor("#B87C37");
        });
        assertEquals(703, server.store().first("auctionCrafts", "id", lot).get("depositGearId").getAsLong());
    }

    @Test
    public void aRejectedSessionIsEditedAndSubmittedAgain() throws Exception {
        String session = addSession(10002, "被拒的瓷器专场", 3, new JsonArray());
        JsonObject cover = new JsonObject();
        // The cover points at a file under the server's base URL, so the edit screen has a
        // loadable image.
        cover.addProperty("cover", server.baseUrl() + "files/cover.png");
        server.store().update("craftSessions", "id", session, cover);

        Activity activity = openSessions();
        StandIn.await(() -> shows(activity, "被拒的瓷器专场"));
        Screen.tap(Screen.findText(row(activity, "被拒的瓷器专场"), "编辑"));
        Activity edit = Screen.openNext(activity);
        assertEquals(PublishSessionCreateActivity.class, edit.getClass());
        TextView title = edit.findViewById(R.id.edtTitle);
        StandIn.await(() -> "被拒的瓷器专场".equals(title.getText().toString()));
        // The stored categoryId is shown by its name when the edit screen loads.
        assertEquals("木作", ((TextView) edit.findViewById(R.id.tvChooseCategory)).getText().toString());

        // the categories offered are those the craftsman may publish in
        JsonObject auth = new JsonObject();
        auth.addProperty("uid", 10002);
        auth.addProperty("categoryId", 504);
        // The grant is inserted before the chooser opens, and the chooser is then expected to list
        // the added category next to the current one.
        server.store().insert("categoryAuths", auth);
        Screen.tap(edit.findViewById(R.id.btnChooseCategory));
        StandIn.await(() -> Screen.findFragment((AppCompatActivity) edit, SessionCategoryChooseDialog.class) != null);
        SessionCategoryChooseDialog categories = Screen.findFragment((AppCompatActivity) edit, SessionCategoryChooseDialog.class);
        StandIn.await(() -> categories.getView() != null && row(categories.getView(), R.id.recyclerView, "玉石") != null);
        assertTrue(row(categories.getView(), R.id.recyclerView, "木作") != null);
        Screen.tap(row(categories.getView(), R.id.recyclerView, "玉石"));
        Screen.tap(categories.getView().findViewById(R.id.btnSubmit));
        // Confirming the chooser updates the label at once, with no server round trip.
        assertEquals("玉石", ((TextView) edit.findViewById(R.id.tvChooseCategory)).getText().toString());

        title.setText("青花瓷专场");
        Screen.tap(edit.findViewById(R.id.btnSubmit));

        // the edit is stored and waits to be submitted: the session's lots open next
        StandIn.await(edit::isFinishing);
        JsonObject stored = server.store().first("craftSessions", "id", session);
        assertEquals("青花瓷专场", stored.get("title").getAsString());
        assertEquals(504, stored.get("categoryId").getAsLong());
        // The saved edit leaves the session in state 5 until its lots are submitted.
        assertEquals(5, stored.get("status").getAsInt());
        Activity lots = Screen.openNext(edit);
        assertEquals(PublishSessionRelateAuctionActivity.class, lots.getClass());

        // the relate button shows once the session's detail has loaded (submitting waits for it)
        StandIn.await(() -> lots.findViewById(R.id.btnToolbarRight).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, lots.findViewById(R.id.btnSubmit).getVisibility());
        Screen.tap(lots.findViewById(R.id.btnSubmit));
        StandIn.await(() -> "提交审核成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(lots.isFinishing());
        // Submitting from the lot screen returns the session to state 1, awaiting review.
        assertEquals(1, server.store().first("craftSessions", "id", session).get("status").getAsInt());
    }
}
