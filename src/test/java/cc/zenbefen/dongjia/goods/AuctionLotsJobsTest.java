/*
 * Drives the seller's auction-lot screens end to end under Robolectric, against an in-process
 * server whose store the tests seed and inspect directly. Each test inserts lots, and sometimes
 * sessions, into the store. It opens the lot list through the goods service's entry point and taps
 * through rows, filters and confirm dialogs. It then polls with StandIn.await until both the
 * stored rows and the visible list show the outcome. setUp must run before any seeding, because
 * the helpers write through the server field it assigns. Rows are found by their title text, so
 * the titles within one test must differ.
 */
package cc.zenbefen.dongjia.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicLong;

import cc.zenbefen.dongjia.goods.view.activity.PublishAuctionListActivity;
import cc.zenbefen.dongjia.goods.view.activity.PublishRelateAuctionListActivity;
import cc.zenbefen.dongjia.goods.view.activity.PublishRelateSessionListFragment;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.GoodsService;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: the craftsman lists his own auction lots (the seller centre's "all lots", through
 * GoodsService.toPublishAuctionList), filters them by review state, recalls a passed lot, which
 * leaves the passed list and waits to be submitted again, deletes a rejected one, and puts passed
 * lots into one of his sessions awaiting review ("关联专场"; a session with deposit gears takes lots
 * only from its own lot list, where each gets a gear).
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionLotsJobsTest {

    /** The seeded craftsman 10002. */
    private static final String SELLER_PHONE = "13800000002";

    /**
     * Shared id source for seeded lots and sessions. It is static, so ids keep rising across every
     * test in the run, and the first id handed out is 41001.
     */
    private static final AtomicLong IDS = new AtomicLong(41000);

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The server handle is kept so that tests can seed the store and then read it back after
        // each action.
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, SELLER_PHONE);
    }

    /** A lot of the user in the server's store, in the given review state. */
    private String addLot(long uid, String title, int status) throws InterruptedException {
        long id = IDS.incrementAndGet();
        JsonObject lot = new JsonObject();
        lot.addProperty("id", id);
        // The uid is stored as a string while the id is numeric. The later check with where(...,
        // "uid", "10002") relies on that string form.
        lot.addProperty("uid", String.valueOf(uid));
        lot.addProperty("title", title);
        lot.addProperty("auctionType", 1);
        lot.addProperty("gid", 602);
        lot.addProperty("originPrice", 10000);
        lot.addProperty("intentionPrice", 1000);
        // The tests use states 0 to 3 here. A recalled lot is later expected to read 4.
        lot.addProperty("status", status);
        lot.add("covers", new JsonArray());
        lot.addProperty("createTime", System.currentTimeMillis());
        server.store().insert("auctionCrafts", lot);
        // The short sleep gives lots seeded back to back different createTime values, so an order
        // by creation time is not left to ties.
        Thread.sleep(2);
        return String.valueOf(id);
    }

    private static Activity openLots() {
        // A plain host activity asks the service to open the list. Robolectric records the started
        // intent instead of launching it, and the intent is then replayed with its extras into the
        // real list activity.
        AppCompatActivity seller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ServiceFactory.create(GoodsService.class).toPublishAuctionList(seller);
        Intent next = shadowOf(seller).getNextStartedActivity();
        assertEquals(PublishAuctionListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PublishAuctionListActivity.class, next).setup().get();
    }

    /** The row of the list that shows the title at phone size, or null. */
    private static View row(Activity activity, String title) {
        return row(activity.getWindow().getDecorView(), title);
    }

    private static View row(View root, String title) {
        // A null root, such as a fragment whose view is not yet created, yields null instead of
        // throwing. This lets the await loops keep polling.
        RecyclerView list = root == null ? null : (RecyclerView) Screen.findById(root, R.id.recyclerView);
        return list == null ? null : Screen.rowWith(list, title);
    }

    private static boolean shows(Activity activity, String title) {
        return row(activity, title) != null;
    }

    private static void confirm() {
        // Taps the positive button of the most recent dialog. The cast assumes that dialog is an
        // androidx AlertDialog.
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recallingAPassedLotTakesItOffTheListAndBackToEditing() throws Exception {
        // One pending lot and one passed lot of the seller, plus another seller's passed lot,
        // which must never appear in the seller's list.
        addLot(10002, "待审核的拍品", 1);
        String passed = addLot(10002, "青瓷拍品", 2);
        addLot(10003, "别人的拍品", 2);

        Activity activity = openLots();
        StandIn.await(() -> shows(activity, "青瓷拍品"));
        assertTrue(shows(activity, "待审核的拍品"));
        assertFalse(shows(activity, "别人的拍品"));

        // the passed, not yet related lots
        Screen.tap(activity.findViewById(R.id.btnApproved));
        // Waiting first for the pending row to go makes sure the filtered list has replaced the
        // full one before the passed row is checked.
        StandIn.await(() -> !shows(activity, "待审核的拍品"));
        StandIn.await(() -> shows(activity, "青瓷拍品"));
        // The chosen filter and one not chosen read on their fills.
        assertTrue(Screen.readable(activity.findViewById(R.id.btnApproved)) && Screen.readable(activity.findViewById(R.id.btnPending)));

        Screen.tap(Screen.findText(row(activity, "青瓷拍品"), "撤拍"));
        confirm();

        // The recall shows in the store as the lot's status changing from 2 to 4. Only after that
        // does the row drop off the passed filter.
        StandIn.await(() -> server.store().first("auctionCrafts", "id", passed).get("status").getAsInt() == 4);
        StandIn.await(() -> !shows(activity, "青瓷拍品"));
    }

    @Test
    public void deletingARejectedLotRemovesItFromTheServerAndTheList() throws Exception {
        // A rejected lot (state 3) is deleted, and a lot in state 0 stays as the control.
        String rejected = addLot(10002, "木雕拍品", 3);
        addLot(10002, "竹编拍品", 0);

        Activity activity = openLots();
        StandIn.await(() -> shows(activity, "木雕拍品"));
        Screen.tap(row(activity, "木雕拍品").findViewById(R.id.btnDelete));
        confirm();

        // first returns null once the row is gone from the store.
        StandIn.await(() -> server.store().first("auctionCrafts", "id", rejected) == null);
        StandIn.await(() -> !shows(activity, "木雕拍品"));
        assertTrue(shows(activity, "竹编拍品"));
        // Exactly one of the seller's two lots may remain, so the delete touched no other row.
        assertEquals(1, server.store().where("auctionCrafts", "uid", "10002").size());
    }

    /** A session of the user in the review state, with one deposit or with the deposit gears. */
    private String addSession(long uid, String title, int status, boolean gears) {
        // Sessions draw from the same counter as lots, so no session id in this class equals a lot
        // id.
        long id = IDS.incrementAndGet();
        JsonObject session = new JsonObject();
        session.addProperty("id", id);
        session.addProperty("uid", String.valueOf(uid));
        session.addProperty("title", title);
        session.addProperty("cover", "");
        session.addProperty("categoryId", 501);
        session.addProperty("status", status);
        session.addProperty("multiDeposit", gears ? 1 : 0);
        JsonArray list = new JsonArray();
        if (gears) {
            // A geared session carries every gear row seeded in the store's sessionDepositGears
            // table.
            server.store().list("sessionDepositGears").forEach(list::add);
        }
        session.add("gears", list);
        session.add("audits", new JsonArray());
        server.store().insert("craftSessions", session);
        return String.valueOf(id);
    }

    /** From the lot list ("关联专场"): picks the lot, then the session, and submits. */
    private static Activity relate(String lot, String session) throws Exception {
        Activity activity = openLots();
        // The relate button is polled for before the tap, because the lot list may still be laying
        // out.
        StandIn.await(() -> activity.findViewById(R.id.btnRelateSession) != null);
        Screen.tap(activity.findViewById(R.id.btnRelateSession));
        Activity relate = Screen.openNext(activity);
        assertEquals(PublishRelateAuctionListActivity.class, relate.getClass());
        StandIn.await(() -> shows(relate, lot));
        Screen.tap(row(relate, lot));
        // The same button id on the relate screen moves from picking lots to picking a session.
        Screen.tap(relate.findViewById(R.id.btnRelateSession));

        // Both the fragment and its view may still be missing right after the tap, so both are
        // checked inside the poll.
        StandIn.await(() -> {
            PublishRelateSessionListFragment f = Screen.findFragment((AppCompatActivity) relate, PublishRelateSessionListFragment.class);
            return f != null && row(f.getView(), session) != null;
        });
        View sessions = Screen.findFragment((AppCompatActivity) relate, PublishRelateSessionListFragment.class).getView();
        Screen.tap(row(sessions, session));
        // Returns straight after submitting. Callers check the toast, the finishing state and the
        // store themselves.
        Screen.tap(sessions.findViewById(R.id.btnSubmit));
        return relate;
    }

    @Test
    public void aPassedLotJoinsASessionAwaitingReview() throws Exception {
        String lot = addLot(10002, "青瓷拍品", 2);
        addLot(10002, "待审核的拍品", 1);
        // A session in state 1 (awaiting review) must be offered. The passed one in state 2 must
        // not.
        String session = addSession(10002, "瓷器专场", 1, false);
        addSession(10002, "已通过的专场", 2, false);

        Activity activity = openLots();
        Screen.tap(activity.findViewById(R.id.btnRelateSession));
        Activity relate = Screen.openNext(activity);
        // only the passed lots in no session, and only the sessions awaiting review
        StandIn.await(() -> shows(relate, "青瓷拍品"));
        assertFalse(shows(relate, "待审核的拍品"));
        Screen.tap(relate.findViewById(R.id.btnRelateSession));
        // Submitting with no lot chosen only shows a toast and stays on the lot step.
        assertEquals("请至少选择一件拍品", ShadowToast.getTextOfLatestToast());
        Screen.tap(row(relate, "青瓷拍品"));
        Screen.tap(relate.findViewById(R.id.btnRelateSession));
        StandIn.await(() -> {
            PublishRelateSessionListFragment f = Screen.findFragment((AppCompatActivity) relate, PublishRelateSessionListFragment.class);
            return f != null && row(f.getView(), "瓷器专场") != null;
        });
        View sessions = Screen.findFragment((AppCompatActivity) relate, PublishRelateSessionListFragment.class).getView();
        assertEquals(null, row(sessions, "已通过的专场"));
        Screen.tap(row(sessions, "瓷器专场"));
        Screen.tap(sessions.findViewById(R.id.btnSubmit));

        // The relate screen finishes on success, and the lot's asid then holds the chosen
        // session's id.
        StandIn.await(relate::isFinishing);
        assertEquals(session, server.store().first("auctionCrafts", "id", lot).get("asid").getAsString());
    }

    @Test
    public void aSessionWithDepositGearsRefusesALotWithoutAGear() throws Exception {
        String lot = addLot(10002, "玉牌拍品", 2);
        addSession(10002, "分档保证金专场", 1, true);

        Activity relate = relate("玉牌拍品", "分档保证金专场");

        // The lot was never given a gear, so the submit is refused. The screen stays open and the
        // lot keeps no asid.
        StandIn.await(() -> "请选择保证金档位".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(relate.isFinishing());
        assertFalse(server.store().first("auctionCrafts", "id", lot).has("asid"));
    }
}
