package cc.zenbefen.dongjia.scene;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cc.zenbefen.dongjia.scene.view.activity.MyAuctionActivity;
import cc.zenbefen.dongjia.scene.viewmodel.MyAuctionRedPointViewModel;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * My auctions' red points (dj://app/trade/auction/myauction, v4/myauction/redpoint/statistics):
 * the "ended" tab has a dot while a lot the user bid on ended after the tab was last opened, and
 * "my follows" while a lot was followed after it was last opened; opening a tab puts its dot out
 * for good. Lot 40002 of data/auctions.json ended long ago, 40001 still runs.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAuctionRedPointJobsTest {

    private static final int TAB_ENDED = 2;
    private static final int TAB_FOLLOWS = 3;

    private StandInServer server;
    private JsonObject buyer;

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        buyer = SocketPeer.newUser(server, "红点买家");
        SocketPeer.signIn(buyer);
    }

    private void bidOn(long itemId) {
        JsonObject offer = new JsonObject();
        offer.addProperty("itemId", itemId);
        offer.addProperty("uid", buyer.get("uid").getAsLong());
        offer.addProperty("username", buyer.get("username").getAsString());
        offer.addProperty("price", 60000);
        offer.addProperty("time", System.currentTimeMillis());
        server.store().insert("auction_offers", offer);
    }

    private static boolean dot(TabLayout tabs, int position) {
        BadgeDrawable badge = tabs.getTabAt(position).getBadge();
        return badge != null && badge.isVisible();
    }

    /** Opens my auctions and waits for the red point answer to reach the screen's view model. */
    private TabLayout open() throws InterruptedException {
        MyAuctionActivity page = (MyAuctionActivity) StandIn.route("dj://app/trade/auction/myauction", null).get();
        MyAuctionRedPointViewModel counts = new ViewModelProvider(page).get(MyAuctionRedPointViewModel.class);
        StandIn.await(() -> counts.getCountsLiveData().getValue() != null);
        assertTrue(counts.getCountsLiveData().getValue().success);
        return page.findViewById(R.id.tabs);
    }

    @Test
    public void theEndedTabHasADotForALotBidOnThatEndedUntilTheTabIsOpened() throws Exception {
        bidOn(40002);
        bidOn(40001);

        TabLayout tabs = open();
        assertTrue(dot(tabs, TAB_ENDED));
        assertFalse(dot(tabs, TAB_FOLLOWS));

        tabs.getTabAt(TAB_ENDED).select();
        assertFalse(dot(tabs, TAB_ENDED));

        // Opened again later: the lot ended before the tab was last opened.
        TabLayout again = open();
        assertFalse(dot(again, TAB_ENDED));
    }

    @Test
    public void myFollowsHasADotForALotFollowedSinceItWasLastOpened() throws Exception {
        TabLayout tabs = open();
        tabs.getTabAt(TAB_FOLLOWS).select();
        assertNull(tabs.getTabAt(TAB_FOLLOWS).getBadge());

        JsonObject reminder = new JsonObject();
        reminder.addProperty("key", buyer.get("uid").getAsString() + ":40001");
        reminder.addProperty("userId", buyer.get("uid").getAsLong());
        reminder.addProperty("iid", 40001);
        Thread.sleep(5);
        reminder.addProperty("time", System.currentTimeMillis());
        server.store().insert("auction_reminders", reminder);

        TabLayout again = open();
        assertTrue(dot(again, TAB_FOLLOWS));
        assertFalse(dot(again, TAB_ENDED));
    }
}
