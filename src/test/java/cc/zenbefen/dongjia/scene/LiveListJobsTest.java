package cc.zenbefen.dongjia.scene;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import cc.zenbefen.dongjia.homepage.view.fragment.HomePageAuctionFragment;
import cc.zenbefen.dongjia.scene.view.activity.LivePreListActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Jobs: a buyer browses the auction rooms live now and soon
 * (dj://app/trade/liveauction/list), the lives of one category
 * (dj://app/trade/liveauction/secondary/list) and the live trailers (LivePreListActivity, as the
 * category list opens it), and books a reminder for a room that has not started (a room on air
 * offers none); and the main
 * screen's auction tab, where a buyer starts from.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveListJobsTest {

    /**
     * Static and never reset, so every room made in a run gets a liveId and sessionId unused by
     * earlier tests; the first incrementAndGet yields 33001.
     */
    private static final AtomicLong NEXT = new AtomicLong(33000);

    private StandInServer server;
    private JsonObject buyer;

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        // The buyer's uid is the first half of every booking key the tests look up.
        buyer = SocketPeer.newUser(server, "预约观众");
        SocketPeer.signIn(buyer);
    }

    /** A room of an auction session that starts in an hour, with its own title. */
    private JsonObject newUpcomingRoom() {
        long id = NEXT.incrementAndGet();
        // deepCopy keeps the seeded record in the store unchanged, and removing id keeps the copy
        // from carrying that record's id into insert.
        JsonObject live = server.store().first("lives", "sessionId", "31001").deepCopy();
        live.remove("id");
        live.addProperty("liveId", id);
        live.addProperty("sessionId", id);
        live.addProperty("title", "紫砂专场 " + id);
        live.addProperty("desc", "几把紫砂壶开拍 " + id);
        // An hour ahead makes the room upcoming; tests that need a room on air overwrite startTime
        // afterwards.
        live.addProperty("startTime", System.currentTimeMillis() + 3_600_000L);
        return server.store().insert("lives", live);
    }

    private String bookingKey(JsonObject live) {
        // For a buyer uid of 10005 and liveId 33001 this gives "10005:33001", the key the tests
        // query in live_bookings.
        return buyer.get("uid").getAsString() + ":" + live.get("liveId").getAsString();
    }

    /** The row of the list that shows the text: each row in turn is scrolled to and laid out. */
    private static View row(Activity activity, RecyclerView list, String text) {
        return row(activity, list, text, View.NO_ID);
    }

    /** The row that shows the text and holds a view with the id (any row when NO_ID). */
    private static View row(Activity activity, RecyclerView list, String text, int id) {
        // Laying out the decor view first makes getChildCount and the child texts reflect the
        // adapter's current data before the quick scan.
        Screen.layOut(activity.getWindow().getDecorView());
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (holds(child, text) && (id == View.NO_ID || child.findViewById(id) != null)) {
                return child;
            }
        }
        // Children only cover rows on screen, so each adapter position is scrolled to and laid out
        // in turn. findViewHolderForAdapterPosition can still return null, hence the holder check.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            Screen.layOut(activity.getWindow().getDecorView());
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null && holds(holder.itemView, text)
                    && (id == View.NO_ID || holder.itemView.findViewById(id) != null)) {
                return holder.itemView;
            }
        }
        // Null means no position matched, which lets assertNull prove a room is absent from the
        // whole list.
        return null;
    }

    private static boolean holds(View view, String text) {
        // The whole text must be equal, so "木雕" does not match a row showing "木雕专场".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static RecyclerView list(Activity activity) {
        // Starts at the decor view, so any RecyclerView in the window is found, including those
        // inside fragments.
        return findList((ViewGroup) activity.getWindow().getDecorView());
    }

    private static RecyclerView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A list whose adapter is missing or empty is skipped. Until the server's answer fills
            // one, list returns null, and the awaits keep polling.
            if (child instanceof RecyclerView && ((RecyclerView) child).getAdapter() != null
                    && ((RecyclerView) child).getAdapter().getItemCount() > 0) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findList((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAuctionRoomsListShowsTheLiveSessionAndBooksAnUpcomingOne() throws Exception {
        JsonObject upcoming = newUpcomingRoom();
        String title = upcoming.get("title").getAsString();
        // Three more sessions, on air since a minute ago.
        List<String> onAir = new ArrayList<>();
        // Holds only a startTime a minute in the past; each update hands it to a fresh room so
        // that room counts as on air.
        JsonObject started = new JsonObject();
        started.addProperty("startTime", System.currentTimeMillis() - 60_000L);
        for (int i = 0; i < 3; i++) {
            JsonObject room = newUpcomingRoom();
            server.store().update("lives", "liveId", room.get("liveId").getAsString(), started);
            onAir.add(room.get("title").getAsString());
        }
        Activity page = StandIn.route("dj://app/trade/liveauction/list", null).get();
        // Both parts are polled together because the list may appear before the upcoming room's
        // row is bound.
        StandIn.await(() -> list(page) != null && row(page, list(page), title) != null);
        // The live session's row shows its first lot at its ¥1000 start price.
        assertTrue(holds(row(page, list(page), "木雕专场"), "￥ 1000"));

        // Passing R.id.btn_alarm picks the row variant that offers a reminder, rather than any
        // view showing the title.
        assertTrue(Screen.readable(row(page, list(page), title, R.id.btn_alarm).findViewById(R.id.tv_alarm)));
        Screen.tap(row(page, list(page), title, R.id.btn_alarm).findViewById(R.id.btn_alarm));
        // Waits for both the stored booking and the row's "已提醒" text, so the tap's effect is seen
        // on the server and on screen.
        StandIn.await(() -> server.store().first("live_bookings", "key", bookingKey(upcoming)) != null
                && holds(row(page, list(page), title, R.id.btn_alarm), "已提醒"));
        assertTrue(Screen.readable(row(page, list(page), title, R.id.btn_alarm).findViewById(R.id.tv_alarm)));

        // A second tap, once the row shows the reminder set, cancels it.
        Screen.tap(row(page, list(page), title, R.id.btn_alarm).findViewById(R.id.btn_alarm));
        // The second tap is only made once the row shows the booked state, so it toggles an
        // existing booking off.
        StandIn.await(() -> server.store().first("live_bookings", "key", bookingKey(upcoming)) == null);
        assertNull(server.store().first("live_bookings", "key", bookingKey(upcoming)));
        // No session on air offers a reminder, whichever row it got.
        for (String room : onAir) {
            List<String> shown = Screen.texts(row(page, list(page), room));
            assertFalse(room, shown.contains("提醒我") || shown.contains("已提醒"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCategoryListShowsItsOwnRoomsUnderItsNameAndBooksAnUpcomingOne() throws Exception {
        JsonObject upcoming = newUpcomingRoom();
        String title = upcoming.get("title").getAsString();
        JsonObject elsewhere = newUpcomingRoom();
        JsonObject otherType = new JsonObject();
        // The route below asks for live_type 3, so this room, set to 4, must not appear in the
        // category list.
        otherType.addProperty("liveType", 4);
        server.store().update("lives", "liveId", elsewhere.get("liveId").getAsString(), otherType);

        Activity page = StandIn.route("dj://app/trade/liveauction/secondary/list", r -> r.putInt("live_type", 3)).get();
        // "木雕" is expected on the page as well as the room's row, so the wait covers the
        // category's name being shown.
        StandIn.await(() -> list(page) != null && row(page, list(page), title, R.id.tv_remind) != null
                && AuctionJobsTest.shows(page, "木雕"));
        assertTrue(row(page, list(page), "木雕专场") != null);
        assertNull(row(page, list(page), elsewhere.get("title").getAsString()));

        assertTrue(Screen.readable(row(page, list(page), title, R.id.tv_remind).findViewById(R.id.tv_remind)));
        Screen.tap(row(page, list(page), title, R.id.tv_remind).findViewById(R.id.tv_remind));
        StandIn.await(() -> server.store().first("live_bookings", "key", bookingKey(upcoming)) != null
                && holds(row(page, list(page), title, R.id.tv_remind), "已提醒"));
        assertTrue(Screen.readable(row(page, list(page), title, R.id.tv_remind).findViewById(R.id.tv_remind)));
    }

    @Test
    public void theTrailersListShowsAnUpcomingRoomAndBooksIt() throws Exception {
        JsonObject upcoming = newUpcomingRoom();
        String title = upcoming.get("title").getAsString();
        // Built directly with live_type 3, the same extra the category list passes when it opens
        // the trailers list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LivePreListActivity.class).putExtra("live_type", 3);
        Activity page = Robolectric.buildActivity(LivePreListActivity.class, open).setup().get();
        StandIn.await(() -> list(page) != null && row(page, list(page), title) != null);
        assertTrue(AuctionJobsTest.shows(page, upcoming.get("desc").getAsString()));

        Screen.tap(row(page, list(page), title).findViewById(R.id.ll_book));
        StandIn.await(() -> server.store().first("live_bookings", "key", bookingKey(upcoming)) != null);

        // Opened again, the list shows the room as booked.
        Activity again = Robolectric.buildActivity(LivePreListActivity.class, open).setup().get();
        StandIn.await(() -> list(again) != null && row(again, list(again), title) != null);
        assertTrue(holds(row(again, list(again), title), "已提醒"));
    }

    @Test
    public void theMainScreensAuctionTabOpensTheAuctionHome() throws Exception {
        ActivityController<FragmentActivity> main = StandIn.route("dj://app/main/index", null);
        // The finally block destroys the main activity even when the await throws.
        try {
            FragmentActivity activity = main.get();
            // The id is taken from the app module's R, not the scene package's R the other tests
            // use.
            Screen.tap(activity.findViewById(cc.zenbefen.dongjia.R.id.action_page_auction));
            StandIn.await(() -> auctionHome(activity) != null && auctionHome(activity).isVisible()
                    && AuctionJobsTest.shows(activity, "木雕"));
        } finally {
            main.pause().stop().destroy();
        }
    }

    private static Fragment auctionHome(FragmentActivity activity) {
        // Returns the first HomePageAuctionFragment among the activity's top-level fragments, or
        // null while the tab has not added one.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomePageAuctionFragment) {
                return fragment;
            }
        }
        return null;
    }
}
