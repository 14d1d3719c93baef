/*
 * Robolectric test that signs in the seeded craftsman by phone number, opens the craftsman
 * auction-notice route and checks by text which notices appear. The controller field keeps the
 * opened activity so that close can pause, stop and destroy it after each test. It stays null, and
 * close does nothing, if routing never ran.
 */
package cc.zenbefen.dongjia.usermessage;

import static cc.zenbefen.dongjia.testing.Screen.awaitText;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: a craftsman reads his auction notices (dj://app/usermessage/craftsman/auction, as a server
 * link opens it): his own auction notices, not other kinds, not other users'.
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionNoticeJobsTest {

    private StandInServer server;
    private ActivityController<?> controller;

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theCraftsmanReadsHisOwnAuctionNotices() throws Exception {
        // The seeded craftsman 测试匠人.
        StandIn.signIn(server, "13800000002");
        controller = StandIn.route("dj://app/usermessage/craftsman/auction", null);
        Activity notices = (Activity) controller.get();

        awaitText(notices, "您的拍卖已结拍");
        awaitText(notices, "您的拍品有了新出价");
        // The absent titles are checked only after both expected titles have shown, so an empty or
        // still-loading list cannot pass.
        assertFalse(Screen.texts(notices).contains("您关注的拍品被超越"));
        assertFalse(Screen.texts(notices).contains("店铺资料已审核"));
    }
}
