package cc.zenbefen.dongjia.ordermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import cc.zenbefen.dongjia.ordermanager.view.activity.ShippingActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: the seller lists their sold orders (dj://app/trade/order/list/seller, from the
 * seller's centre) and changes the price of one the buyer has not paid yet; the server keeps the
 * new amount to pay, or gives the buyer twelve more hours to pay it. Job: a paid order is
 * shipped from the list (dj://app/trade/order/ship/); a shipped one's receipt is extended there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SellerOrderListJobsTest {

    /** The seeded craftsman who sells the works StandIn.placeOrder buys. */
    private static final String SELLER_PHONE = "13800000002";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, StandIn.newPhone());
    }

    /** The "all orders" page's list. */
    private static RecyclerView allOrders(AppCompatActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getBoolean("is_first") && f.getView() != null) {
                return f.getView().findViewById(R.id.list);
            }
        }
        return null;
    }

    /**
     * The first button among the list's rows that shows text, or null; the screen is laid out as
     * a phone draws it (the pages load once shown) and each row is scrolled into view in turn.
     */
    private static TextView button(AppCompatActivity activity, String text) {
        View screen = activity.getWindow().getDecorView();
        Screen.layOut(screen);
        RecyclerView list = allOrders(activity);
        if (list == null || list.getAdapter() == null) {
            return null;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = Screen.scrollTo(list, i);
            if (holder == null) {
                continue;
            }
            for (int id : new int[]{R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4}) {
                View v = holder.itemView.findViewById(id);
                if (v instanceof TextView && v.getVisibility() == View.VISIBLE
                        && text.equals(((TextView) v).getText().toString())) {
                    return (TextView) v;
                }
            }
        }
        return null;
    }

    /** The seller signs in, opens the sold orders and taps the first row's button with the text, which reads on its fill. */
    private AppCompatActivity tapOnTheSellersList(int text) throws InterruptedException {
        StandIn.signIn(server, SELLER_PHONE);
        AppCompatActivity activity = (AppCompatActivity) StandIn.route("dj://app/trade/order/list/seller", null).get();
        String label = activity.getString(text);
        StandIn.await(() -> button(activity, label) != null);
        assertTrue(Screen.readable(button(activity, label)));
        Screen.tap(button(activity, label));
        return activity;
    }

    /** An unpaid order of a work sold at its fixed price, whose price the seller may change; its id. */
    private String unpaidFixedPriceOrder() throws Exception {
        JsonObject placed = StandIn.placeOrder(server, "竹编茶盘", 45000, false);
        // A work sold at its fixed price (sale type 0; StandIn.placeOrder's works are auction lots),
        // the only kind whose price the seller may change.
        JsonObject normal = new JsonObject();
        normal.addProperty("saleType", 0);
        server.store().update("goods", "id",
                placed.getAsJsonArray("items").get(0).getAsJsonObject().get("itemId").getAsString(), normal);
        return placed.get("id").getAsString();
    }

    @Test
    public void theSellerLowersThePriceOfAnUnpaidOrder() throws Exception {
        String orderId = unpaidFixedPriceOrder();
        tapOnTheSellersList(R.string.order_btn_modify_price);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtPrice)).setText("400");
        ((EditText) dialog.findViewById(R.id.edtFreight)).setText("0");
        Screen.tap(dialog.findViewById(R.id.btnModifyPrice));

        StandIn.await(() -> server.store().first("orders", "id", orderId).get("realpay").getAsLong() == 40000);
        JsonObject order = server.store().first("orders", "id", orderId);
        assertEquals(1, order.get("status").getAsInt());
    }

    /** A quick second tap on 改价, before the sheet closes, sends the change no second time. */
    @Test
    public void aDoubleTapOnModifyPriceChangesThePriceOnce() throws Exception {
        String orderId = unpaidFixedPriceOrder();
        tapOnTheSellersList(R.string.order_btn_modify_price);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtPrice)).setText("400");
        View modify = dialog.findViewById(R.id.btnModifyPrice);
        int toasts = ShadowToast.shownToastCount();
        Screen.tap(modify);
        modify.performClick();

        StandIn.await(() -> "改价成功".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowToast.shownToastCount() - toasts);
        assertEquals(40000, server.store().first("orders", "id", orderId).get("realpay").getAsLong());
    }

    @Test
    public void theSellerShipsAPaidOrderFromTheList() throws Exception {
        String orderId = StandIn.placeOrder(server, "小木雕摆件", 19900, true).get("id").getAsString();
        AppCompatActivity activity = tapOnTheSellersList(R.string.order_btn_not_deliver);

        assertEquals(orderId, Screen.startedIntent(activity, ShippingActivity.class).getStringExtra(ShippingActivity.INTENT_KEY_OID));
    }

    @Test
    public void theSellerGivesTheBuyerTwelveMoreHoursToPay() throws Exception {
        String orderId = StandIn.placeOrder(server, "竹编茶盘", 45000, false).get("id").getAsString();
        tapOnTheSellersList(R.string.order_text_delay_pay);
        Screen.tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));

        StandIn.await(() -> server.store().first("orders", "id", orderId).has("payDelay"));
        assertEquals(12 * 60 * 60 * 1000L, server.store().first("orders", "id", orderId).get("payDelay").getAsLong());
    }

    @Test
    public void theSellerExtendsAShippedOrdersReceipt() throws Exception {
        String orderId = StandIn.shippedOrder(server, "竹编茶盘", 45000).get("id").getAsString();
        tapOnTheSellersList(R.string.order_btn_delay);
        Screen.tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));

        StandIn.await(() -> "延长收货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().first("orders", "id", orderId).get("delayCount").getAsInt());
    }
}
