package cc.zenbefen.dongjia.homepage;

import static cc.zenbefen.dongjia.testing.Screen.texts;
import static cc.zenbefen.dongjia.testing.Screen.findById;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.app.boot.lib.RouterInitializer;
import cc.zenbefen.dongjia.goods.view.activity.GoodsDetailsActivity;
import cc.zenbefen.dongjia.homepage.util.OneTimePopWindowDialogFragment;
import cc.zenbefen.dongjia.homepage.view.activity.HomepageLivingActivity;
import cc.zenbefen.dongjia.homepage.view.fragment.CouponDialogFragment;
import cc.zenbefen.dongjia.homepage.view.fragment.LivingPageFragmentV2;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Jobs of the home tab (the main screen's first tab, as the start opens it): a coupon pop-up the
 * server offers a signed-in user shows once a day; a one-time window shows with its picture. The live floor's "more" opens the live list
 * (dj://app/live/list/all), which lists the rooms with their state; a reminder set there on an
 * upcoming room is kept, and a room on air shows none.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedJobsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
    }

    /**
     * Every controller open() starts, so close() can pause, stop and destroy each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Tests call close() themselves before reopening a screen; clearing the list keeps the
        // @After call from tearing those controllers down a second time, while controllers opened
        // later are still added and closed.
        opened.clear();
    }

    /**
     * Routes with no extras (null) and casts the result, so a route whose screen is not a
     * FragmentActivity fails here with a ClassCastException.
     */
    private FragmentActivity open(String path) {
        ActivityController<?> controller = StandIn.route(path, null);
        opened.add(controller);
        return (FragmentActivity) controller.get();
    }

    /**
     * The fragment held in fragmentContainer; the pop-up helpers look among its child fragments.
     */
    private static Fragment home(FragmentActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /**
     * Builds a new popup record each time it is called, shaped as {coupon: {items: [coupon]}},
     * with a validity window from now to 86_400_000 ms (24 hours) later. The test inserts it
     * twice, each time as a separate object.
     */
    private JsonObject couponPopup() {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", 30001);
        coupon.addProperty("name", "满300减30");
        coupon.addProperty("amount", 3000);
        coupon.addProperty("limitAmount", 30000);
        coupon.addProperty("startTime", System.currentTimeMillis());
        coupon.addProperty("endTime", System.currentTimeMillis() + 86_400_000L);
        JsonArray items = new JsonArray();
        items.add(coupon);
        JsonObject list = new JsonObject();
        list.add("items", items);
        JsonObject popup = new JsonObject();
        popup.add("coupon", list);
        return popup;
    }

    /**
     * Returns the first CouponDialogFragment among the home fragment's children, whether or not
     * its view exists yet, so a null here means no such dialog was ever added.
     */
    private static CouponDialogFragment couponDialog(FragmentActivity main) {
        for (Fragment fragment : home(main).getChildFragmentManager().getFragments()) {
            if (fragment instanceof CouponDialogFragment) {
                return (CouponDialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void aCouponPopupShowsOnTheHomeTabOnceADay() throws Exception {
        server.store().insert("popups", couponPopup());
        String phone = StandIn.newPhone();
        StandIn.signIn(server, phone);

        FragmentActivity main = open("dj://app/main/index");
        // Waits for the view as well as the fragment, because requireView on the next line throws
        // while the view is still missing.
        StandIn.await(() -> couponDialog(main) != null && couponDialog(main).getView() != null);
        StandIn.await(() -> texts(couponDialog(main).requireView()).contains("满300减30"));

        // The app's next start on this device the same day (a new process: reset, the device's
        // files kept) shows no coupon pop-up.
        close();
        StandIn.reset();
        // The same offer is inserted again and the same phone is signed in, so the second start
        // differs from the first only in what the device kept from the first showing.
        server.store().insert("popups", couponPopup());
        StandIn.signIn(server, phone);
        FragmentActivity again = open("dj://app/main/index");
        // The pause gives a late pop-up time to arrive before its absence is asserted; a dialog
        // added after this point would not be caught.
        Thread.sleep(500);
        StandIn.await(() -> true);
        assertNull(couponDialog(again));
    }

    /**
     * Unlike couponDialog, a fragment counts only once its view exists, so callers can call
     * requireView on the result directly.
     */
    private static OneTimePopWindowDialogFragment oneTimeWindow(FragmentActivity main) {
        for (Fragment fragment : home(main).getChildFragmentManager().getFragments()) {
            if (fragment instanceof OneTimePopWindowDialogFragment && fragment.getView() != null) {
                return (OneTimePopWindowDialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void aOneTimeWindowShowsOnTheHomeTabOnceItsPictureIsDownloaded() throws Exception {
        // A partnersWindow record whose jumpType 11 and jumpAddr "20001" the next test follows to
        // a goods detail with iid 20001.
        JsonObject window = new JsonObject();
        window.addProperty("id", 40001);
        window.addProperty("picUrl", "popup.png");
        window.addProperty("jumpType", 11);
        window.addProperty("jumpAddr", "20001");
        JsonObject popup = new JsonObject();
        popup.add("partnersWindow", window);
        server.store().insert("popups", popup);
        // The phone's storage, where the window's picture is saved before it shows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        FragmentActivity main = open("dj://app/main/index");
        StandIn.await(() -> oneTimeWindow(main) != null);
    }

    @Test
    public void aOneTimeWindowStillOpensItsWorkAfterTheScreenTurns() throws Exception {
        RouterInitializer.init(RuntimeEnvironment.getApplication());
        JsonObject window = new JsonObject();
        window.addProperty("id", 40002);
        window.addProperty("picUrl", "popup.png");
        window.addProperty("jumpType", 11);
        window.addProperty("jumpAddr", "20001");
        JsonObject popup = new JsonObject();
        popup.add("partnersWindow", window);
        server.store().insert("popups", popup);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Uses the controller directly instead of open() because it is needed later for
        // recreate(); it is still added to opened so close() destroys it.
        ActivityController<?> controller = StandIn.route("dj://app/main/index", null);
        opened.add(controller);
        StandIn.await(() -> oneTimeWindow((FragmentActivity) controller.get()) != null);

        // recreate() gives a new activity from the same controller, so the window has to be found
        // again among that activity's fragments.
        FragmentActivity turned = (FragmentActivity) controller.recreate().get();
        StandIn.await(() -> oneTimeWindow(turned) != null);
        // The picture is loaded again after the turn; the window takes room once it has come.
        View picture = oneTimeWindow(turned).requireView().findViewById(R.id.pop_img);
        StandIn.await(() -> Screen.inSight(picture));
        Screen.tap(picture);
        // The extras hold the id as an Object, so it is compared through toString() with the
        // jumpAddr string.
        assertEquals("20001", Screen.startedIntent(turned, GoodsDetailsActivity.class).getExtras().get("iid").toString());
    }

    @Test
    public void theLiveFloorsMoreListsTheRoomsWithTheirState() throws Exception {
        // The start registers the jump types (LibUgly, after the privacy consent).
        RouterInitializer.init(RuntimeEnvironment.getApplication());
        // A plain room (no auction session) on air since a minute ago.
        JsonObject plain = server.store().list("lives").get(0).deepCopy();
        // Without sessionId the copied room is a plain room; with a start time 60_000 ms (one
        // minute) in the past it is expected to read 直播中.
        plain.remove("sessionId");
        plain.addProperty("id", 30009);
        plain.addProperty("liveId", 30009);
        plain.addProperty("title", "竹编直播");
        plain.addProperty("startTime", System.currentTimeMillis() - 60_000L);
        server.store().insert("lives", plain);
        FragmentActivity main = open("dj://app/main/index");
        View decor = main.getWindow().getDecorView();
        // The more button sits in a floor that may not be laid out yet, so every poll lays out the
        // decor view before looking the button up by id.
        StandIn.await(() -> {
            Screen.layOut(decor);
            return findById(decor, R.id.btnMore) != null;
        });

        Screen.tap(findById(decor, R.id.btnMore));
        Activity lives = Screen.openStarted(main, HomepageLivingActivity.class);

        StandIn.await(() -> rowOf(lives, "竹编直播") != null);
        assertTrue(texts(rowOf(lives, "竹编直播")).contains("直播中"));
        // The room's row must show, and the screen must not show the empty-list text next to it.
        assertFalse(texts(lives.getWindow().getDecorView()).contains(lives.getString(R.string.srl_content_empty)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReminderSetOnAnUpcomingRoomStaysAndNoStartedRoomShowsOne() throws Exception {
        // The uid is kept as a string because the booking's key is built from it.
        String me = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
        // A plain room starting in an hour, and four on air after it.
        for (int i = 0; i < 5; i++) {
            JsonObject room = server.store().list("lives").get(0).deepCopy();
            room.remove("sessionId");
            // Ids run 30010 to 30014. Room 0 starts 3_600_000 ms (one hour) from now; rooms 1 to 4
            // started 60_000 ms ago.
            room.addProperty("id", 30010 + i);
            room.addProperty("liveId", 30010 + i);
            room.addProperty("title", i == 0 ? "竹编预告" : "竹编直播" + i);
            room.addProperty("startTime", System.currentTimeMillis() + (i == 0 ? 3_600_000L : -60_000L));
            server.store().insert("lives", room);
        }
        FragmentActivity lives = open("dj://app/live/list/all");
        StandIn.await(() -> rowOf(lives, "竹编预告") != null);
        // The chosen tab, 全部, reads on its fill.
        assertTrue(Screen.readable((TextView) findById(lives.getWindow().getDecorView(), R.id.tv_tab)));
        assertTrue(Screen.readable(rowOf(lives, "竹编预告").findViewById(R.id.tv_alarm)));
        Screen.tap(rowOf(lives, "竹编预告").findViewById(R.id.btn_alarm));
        // The booking key is the user's uid, a colon and the room id, here me + ":30010".
        StandIn.await(() -> server.store().first("live_bookings", "key", me + ":30010") != null);

        // Closing the first list and opening a new one means the 已提醒 state checked below has to
        // come from the server again, not from the screen that was tapped.
        close();
        FragmentActivity again = open("dj://app/live/list/all");
        StandIn.await(() -> rowOf(again, "竹编预告") != null);
        assertTrue(texts(rowOf(again, "竹编预告")).contains("已提醒"));
        assertTrue(Screen.readable(rowOf(again, "竹编预告").findViewById(R.id.tv_alarm)));
        for (int i = 1; i < 5; i++) {
            assertFalse(texts(rowOf(again, "竹编直播" + i)).contains("已提醒"));
        }
    }

    @Test
    public void aTabThatNeedsLoginAsksAGuestToLogIn() throws Exception {
        // A second tab, picked on opening, that only a signed-in user may see.
        JsonObject booked = new JsonObject();
        // The tab has id 4 and needLogin set, and no user signs in, so it is opened as a guest.
        booked.addProperty("id", 4);
        booked.addProperty("title", "预约");
        booked.addProperty("needLogin", true);
        server.store().insert("liveTabs", booked);
        FragmentActivity lives = open("dj://app/live/list/all");
        StandIn.await(() -> pageOf(lives, 4) != null);
        assertEquals(View.VISIBLE, pageOf(lives, 4).requireView().findViewById(R.id.btnLogin).getVisibility());
    }

    /** The live list's page of the tab with the id, once its view is made. */
    private static LivingPageFragmentV2 pageOf(FragmentActivity lives, int tabId) {
        // Pages live one level down, as child fragments of the list fragment; a page matches only
        // once its view exists and its view model's tab id equals tabId.
        for (Fragment list : lives.getSupportFragmentManager().getFragments()) {
            for (Fragment page : list.getChildFragmentManager().getFragments()) {
                if (page instanceof LivingPageFragmentV2 && page.getView() != null
                        && ((LivingPageFragmentV2) page).getViewModel().getTabModel().getTabId() == tabId) {
                    return (LivingPageFragmentV2) page;
                }
            }
        }
        return null;
    }

    /** The row of the tab's room list (in the tab pager, where Screen's row helpers don't look) showing the title. */
    private static View rowOf(Activity lives, String title) {
        RecyclerView list = (RecyclerView) findById(lives.getWindow().getDecorView(), R.id.recycler_view);
        // The list is null until the decor view holds a recycler_view, and the helper then returns
        // null instead of throwing.
        return list == null ? null : Screen.rowWith(list, title);
    }
}
