package cc.zenbefen.dongjia.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.AuctionService;
import cc.zenbefen.dongjia.service.LiveService;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job J20: other areas (the user centre, web pages, settings) book lives, set auction reminders
 * and start a deposit payment through the AuctionService and LiveService entry points, found as
 * the app finds them (ServiceFactory).
 */
@RunWith(RobolectricTestRunner.class)
public class SceneServicesTest {

    private static final long ITEM = 40001;
    private static final long LIVE = 30001;

    private StandInServer server;
    private JsonObject user;

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        user = SocketPeer.newUser(server, "服务调用者");
        SocketPeer.signIn(user);
    }

    @Test
    public void theLiveServiceBooksALiveAndCancelsIt() throws Exception {
        String key = user.get("uid").getAsString() + ":" + LIVE;
        LiveService live = ServiceFactory.create(LiveService.class);
        AtomicReference<String> booked = new AtomicReference<>();
        live.changeLiveState(true, LIVE, booked::set);
        StandIn.await(() -> booked.get() != null);
        assertNotNull(server.store().first("live_bookings", "key", key));

        AtomicReference<String> cancelled = new AtomicReference<>();
        live.changeLiveState(false, LIVE, cancelled::set);
        StandIn.await(() -> cancelled.get() != null);
        assertNull(server.store().first("live_bookings", "key", key));
    }

    @Test
    public void theAuctionServiceSetsAReminderAndCancelsIt() throws Exception {
        String key = user.get("uid").getAsString() + ":" + ITEM;
        AuctionService auctions = ServiceFactory.create(AuctionService.class);
        // Success carries no Bundle; a failure carries the server's reason.
        AtomicReference<String> set = new AtomicReference<>();
        auctions.setAuctionPush(ITEM, ok -> set.set("ok"), failed -> set.set(failed.getString(AuctionService.KEY_ERROR_MSG)));
        StandIn.await(() -> set.get() != null);
        assertEquals("ok", set.get());
        assertNotNull(server.store().first("auction_reminders", "key", key));

        AtomicReference<String> cancelled = new AtomicReference<>();
        auctions.cancelAuctionPush(ITEM, ok -> cancelled.set("ok"), failed -> cancelled.set(failed.getString(AuctionService.KEY_ERROR_MSG)));
        StandIn.await(() -> cancelled.get() != null);
        assertEquals("ok", cancelled.get());
        assertNull(server.store().first("auction_reminders", "key", key));
    }

    @Test
    public void theAuctionServiceStartsADepositPaymentForTheLotsSession() throws Exception {
        AtomicReference<Bundle> answer = new AtomicReference<>();
        ServiceFactory.create(AuctionService.class).requestSecurityDepositPay(ITEM, answer::set, answer::set);
        StandIn.await(() -> answer.get() != null);

        JsonObject deposit = server.store().first("deposits", "uid", user.get("uid").getAsString());
        assertEquals(deposit.get("amount").getAsInt(), answer.get().getInt(AuctionService.KEY_REAL));
        assertEquals(deposit.get("balanceId").getAsString(), answer.get().getString(AuctionService.KEY_BALANCE_ID));
        assertFalse(deposit.get("paid").getAsBoolean());
    }
}
