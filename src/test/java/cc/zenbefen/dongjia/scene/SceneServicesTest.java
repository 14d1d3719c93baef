package cc.zenbefen.dongjia.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.AuctionService;
import cc.zenbefen.dongjia.service.LiveService;
import cc.zenbefen.dongjia.setting.R;
import cc.zenbefen.dongjia.setting.view.activity.IMSettingActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: other areas (the user centre, web pages, settings) book lives, set auction reminders
 * and start a deposit payment through the AuctionService and LiveService entry points, found as
 * the app finds them (ServiceFactory); the message settings switch the night SMS reminders
 * through the AuctionService (v4/auction/sms/rule, v4/auction/sms/user/control).
 */
@RunWith(RobolectricTestRunner.class)
public class SceneServicesTest {

    /**
     * These ids are passed to the services and also form the second half of the store keys, as
     * "uid:id".
     */
    private static final long ITEM = 40001;
    private static final long LIVE = 30001;

    private StandInServer server;
    private JsonObject user;

    @Before
    public void setUp() {
        // The new user is created on this server, so it must be pointed at and reset before the
        // user is made.
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        user = SocketPeer.newUser(server, "服务调用者");
        SocketPeer.signIn(user);
    }

    @Test
    public void theLiveServiceBooksALiveAndCancelsIt() throws Exception {
        // For a uid of 7, this key is "7:30001", the form the live_bookings rows are looked up by.
        String key = user.get("uid").getAsString() + ":" + LIVE;
        LiveService live = ServiceFactory.create(LiveService.class);
        AtomicReference<String> booked = new AtomicReference<>();
        // The await below only checks that a reply came; the store row, not the reply's text,
        // shows whether the booking happened.
        live.changeLiveState(true, LIVE, booked::set);
        StandIn.await(() -> booked.get() != null);
        assertNotNull(server.store().first("live_bookings", "key", key));

        AtomicReference<String> cancelled = new AtomicReference<>();
        live.changeLiveState(false, LIVE, cancelled::set);
        StandIn.await(() -> cancelled.get() != null);
        // Cancelling deletes the booking row rather than marking it, so the same key now finds
        // nothing.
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
        // Success and failure both set the same reference, so the await ends on either answer; the
        // asserts then compare it with the deposit row the server stored.
        ServiceFactory.create(AuctionService.class).requestSecurityDepositPay(ITEM, answer::set, answer::set);
        StandIn.await(() -> answer.get() != null);

        JsonObject deposit = server.store().first("deposits", "uid", user.get("uid").getAsString());
        assertEquals(deposit.get("amount").getAsInt(), answer.get().getInt(AuctionService.KEY_REAL));
        assertEquals(deposit.get("balanceId").getAsString(), answer.get().getString(AuctionService.KEY_BALANCE_ID));
        // Starting a payment only creates the deposit; it stays unpaid.
        assertFalse(deposit.get("paid").getAsBoolean());
    }

    @Test
    public void theNightSmsRemindersAreSwitchedOffFromTheMessageSettingsAndStayOff() throws Exception {
        IMSettingActivity messages = Screen.tapAndOpen(StandIn.route("dj://app/user/setting", null).get(), "消息设置");
        TextView hours = messages.findViewById(R.id.tv_night_sms_desc);
        SwitchCompat nightSms = (SwitchCompat) Screen.findText(messages.getWindow().getDecorView(), "夜间短信");
        // The row shows the server's night hours, and the reminders on for a new user.
        StandIn.await(() -> hours.getText().toString().contains("22:00"));
        assertEquals(messages.getString(R.string.setting_night_sms_desc, "22:00", "08:00"), hours.getText().toString());
        assertTrue(nightSms.isChecked());

        Screen.tap(nightSms);

        String uid = user.get("uid").getAsString();
        // Waiting for the switch to be enabled again, as well as for the row, makes sure the
        // request has returned before its stored state is read.
        StandIn.await(() -> server.store().first("night_sms", "uid", uid) != null && nightSms.isEnabled());
        // A state of 0 means the reminders are off.
        assertEquals(0, server.store().first("night_sms", "uid", uid).get("state").getAsInt());
        // The first screen is closed so the next one must load its state from the server again.
        messages.finish();

        IMSettingActivity again = Screen.tapAndOpen(StandIn.route("dj://app/user/setting", null).get(), "消息设置");
        TextView hoursAgain = again.findViewById(R.id.tv_night_sms_desc);
        // The hours text appears only once the server's answer is shown, so the switch is read
        // after that answer and not before.
        StandIn.await(() -> hoursAgain.getText().toString().contains("22:00"));
        assertFalse(((SwitchCompat) Screen.findText(again.getWindow().getDecorView(), "夜间短信")).isChecked());
    }
}
