/*
 * Drives the order detail and shipping screens end to end through the router against a
 * StandInServer, asserting on what the screens start, show and toast, and on the orders the server
 * stores. setUp points the app at the server, resets it and signs in a fresh buyer, whose phone is
 * kept so that a test can act as the seller and then switch back. Each test places its order as
 * that buyer first, then signs in as whoever acts next, because the following route calls run
 * under the latest session. The helpers open the ship page with fixed receiver extras, read a
 * TextView's text, and wait for a forwarding page to finish before reading what it started.
 */
package cc.zenbefen.dongjia.ordermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cc.zenbefen.dongjia.ordermanager.view.activity.BuyerOrderdetailActivity;
import cc.zenbefen.dongjia.ordermanager.view.activity.OrderDetailActivity;
import cc.zenbefen.dongjia.ordermanager.view.activity.PostalDetailActivity;
import cc.zenbefen.dongjia.ordermanager.view.activity.ShippingActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: an order is opened by id (dj://app/order/detail, from seller lists, the ledger and pushes):
 * the page loads the order and forwards the buyer to the buyer's order detail. Job: the seller
 * ships a paid order (dj://app/trade/order/ship/ from the seller's order screens) and the buyer
 * follows the shipment (dj://app/trade/shipment/detail from the order screens).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /** The seeded craftsman who sells the works StandIn.placeOrder buys. */
    private static final String SELLER_PHONE = "13800000002";

    private StandInServer server;
    /**
     * Phone of the buyer signed in by setUp; the shipment test signs back in with it after acting
     * as the seller, so it reads the order as its owner.
     */
    private String buyerPhone;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        buyerPhone = StandIn.newPhone();
        StandIn.signIn(server, buyerPhone);
    }

    /**
     * Opens the ship page for orderId the way the router would, with a receiver name, phone and
     * address filled in; get() hands back the created activity.
     */
    private Activity openShipping(String orderId) {
        return StandIn.route("dj://app/trade/order/ship/", r -> r
                .putString(ShippingActivity.INTENT_KEY_OID, orderId)
                .putString(ShippingActivity.INTENT_KEY_RECEIVER_NAME, "张三")
                .putString(ShippingActivity.INTENT_KEY_RECEIVER_PHONE, "13900001111")
                .putString(ShippingActivity.INTENT_KEY_RECEIVER_ADDRESS, "文三路1号")).get();
    }

    /**
     * Throws if the id is absent or names a view that is not a TextView, so a wrong id fails the
     * test at once.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the next intent the page started once it is finishing, or null if it started none;
     * the refusal test asserts on that null.
     */
    private static Intent forwarded(Activity forwarder) throws Exception {
        StandIn.await(forwarder::isFinishing);
        return shadowOf(forwarder).getNextStartedActivity();
    }

    @Test
    public void theBuyerOfTheOrderIsForwardedToTheBuyersDetail() throws Exception {
        // true yields a paid order here, whereas the pay result tests pass false to leave the
        // payment awaiting confirmation.
        String orderId = StandIn.placeOrder(server, "小木雕摆件", 19900, true).get("id").getAsString();

        Activity forwarder = StandIn.route("dj://app/order/detail", r -> r.putString("orderId", orderId)).get();
        assertTrue(forwarder instanceof OrderDetailActivity);

        Intent next = forwarded(forwarder);
        assertEquals(BuyerOrderdetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderId, next.getStringExtra(BuyerOrderdetailActivity.INTENT_KEY_OID));
    }

    @Test
    public void originType29OpensTheBuyersDetailWithoutLoading() throws Exception {
        // With originType 29 the page forwards without loading, so an id that names no order still
        // reaches the buyer's detail and no error toast appears.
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
        // A second new phone takes over the session, so the order belongs to someone else and the
        // server refuses it.
        StandIn.signIn(server, StandIn.newPhone());

        Activity forwarder = StandIn.route("dj://app/order/detail", r -> r.putString("orderId", orderId)).get();

        // The page finishes without starting anything and shows the server's message as a toast
        // instead.
        assertNull(forwarded(forwarder));
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSellerShipsAPaidOrderAndTheBuyerFollowsTheShipment() throws Exception {
        String orderId = StandIn.placeOrder(server, "小木雕摆件", 19900, true).get("id").getAsString();
        // The seeded seller ships, so the session switches to that phone only after the buyer has
        // placed the order.
        StandIn.signIn(server, SELLER_PHONE);

        Activity shipping = openShipping(orderId);
        EditText waybill = shipping.findViewById(R.id.edit_input);
        // The carrier is looked up as the user types, once the carrier list has come.
        StandIn.await(() -> {
            if (!"顺丰速运".equals(text(shipping, R.id.tv_express_company))) {
                waybill.setText("SF1234567890");
            }
            return "顺丰速运".equals(text(shipping, R.id.tv_express_company));
        });
        // Submitting asks for confirmation in an AlertDialog; the shipment is sent only when its
        // positive button is tapped.
        Screen.tap(shipping.findViewById(R.id.btn_bottom));
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        // Once the server accepts, the page finishes with RESULT_OK, and the stored order holds
        // status 4, the waybill and carrier id 1.
        StandIn.await(shipping::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(shipping).getResultCode());
        JsonObject order = server.store().first("orders", "id", orderId);
        assertEquals(4, order.get("status").getAsInt());
        assertEquals("SF1234567890", order.get("logisticsNo").getAsString());
        assertEquals(1, order.get("shipCompanyId").getAsInt());

        // Back as the buyer, the shipment page loads the same order asynchronously, hence the wait
        // for the waybill before the carrier name and work title are read.
        StandIn.signIn(server, buyerPhone);
        Activity postal = StandIn.route("dj://app/trade/shipment/detail",
                r -> r.putString(PostalDetailActivity.INTENT_KEY_OID, orderId)).get();
        StandIn.await(() -> "SF1234567890".equals(text(postal, R.id.tv_postal_id)));
        assertEquals("顺丰速运", text(postal, R.id.tv_postal_name));
        assertEquals("小木雕摆件", text(postal, R.id.tv_item_desc));
    }

    @Test
    public void shippingNeedsAPlainWaybillAndACarrier() throws Exception {
        String orderId = StandIn.placeOrder(server, "竹编茶盘", 45000, true).get("id").getAsString();
        StandIn.signIn(server, SELLER_PHONE);
        Activity shipping = openShipping(orderId);
        EditText waybill = shipping.findViewById(R.id.edit_input);
        View submit = shipping.findViewById(R.id.btn_bottom);

        // Each tap checks one rule in turn: an empty waybill, then SF-123, which is refused as
        // invalid, then a well-formed number whose prefix no carrier matches.
        Screen.tap(submit);
        assertEquals("运单编号不能为空", ShadowToast.getTextOfLatestToast());
        waybill.setText("SF-123");
        Screen.tap(submit);
        assertEquals("无效运单号", ShadowToast.getTextOfLatestToast());
        // No carrier uses this prefix, so none is picked for the user.
        waybill.setText("QQ1234567890");
        // The sleep and main-looper idle give the lookup that runs as the user types time to
        // finish, so the tap reports the missing carrier rather than racing it.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        Screen.tap(submit);
        assertEquals("请选择物流服务商", ShadowToast.getTextOfLatestToast());

        // None of the three refusals opened the confirmation dialog, and the order is still at
        // status 3.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(3, server.store().first("orders", "id", orderId).get("status").getAsInt());
    }
}
