package cc.zenbefen.dongjia.ordermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cc.zenbefen.dongjia.ordermanager.view.activity.BuyerOrderdetailActivity;
import cc.zenbefen.dongjia.ordermanager.view.activity.OrderDetailActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: an order is opened by id (dj://app/order/detail, from seller lists, the ledger and pushes):
 * the page loads the order and forwards the buyer to the buyer's order detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.signIn(server, StandIn.newPhone());
    }

    private static Intent forwarded(Activity forwarder) throws Exception {
        StandIn.await(forwarder::isFinishing);
        return shadowOf(forwarder).getNextStartedActivity();
    }

    @Test
    public void theBuyerOfTheOrderIsForwardedToTheBuyersDetail() throws Exception {
        String orderId = StandIn.placeOrder(server, "小木雕摆件", 19900, true).get("id").getAsString();

        Activity forwarder = StandIn.route("dj://app/order/detail", r -> r.putString("orderId", orderId)).get();
        assertTrue(forwarder instanceof OrderDetailActivity);

        Intent next = forwarded(forwarder);
        assertEquals(BuyerOrderdetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderId, next.getStringExtra(BuyerOrderdetailActivity.INTENT_KEY_OID));
    }

    @Test
    public void originType29OpensTheBuyersDetailWithoutLoading() throws Exception {
        Activity forwarder = StandIn.route("dj://app/order/detail",
                r -> r.putInt("originType", 29).putString("orderId", "no-such-order")).get();

        Intent next = forwarded(forwarder);
        assertEquals(BuyerOrderdetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("no-such-order", next.getStringExtra("oid"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherUsersOrderShowsTheServersRefusalAndOpensNothing() throws Exception {
        String orderId = StandIn.placeOrder(server, "竹编茶盘", 45000, true).get("id").getAsString();
        StandIn.signIn(server, StandIn.newPhone());

        Activity forwarder = StandIn.route("dj://app/order/detail", r -> r.putString("orderId", orderId)).get();

        assertNull(forwarded(forwarder));
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }
}
