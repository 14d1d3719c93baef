package cc.zenbefen.dongjia.ordermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import cc.zenbefen.dongjia.im.view.activity.IMMessageActivity;
import cc.zenbefen.dongjia.ordermanager.view.activity.PostalDetailActivity;

import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.widgets.bottommenu.BottomMenuDialog;

/**
 * Job: the buyer opens an unpaid order (dj://app/trade/order/detail, from the order
 * list and pushes) and cancels it: the server closes it and puts the work back in stock, and the
 * page, reloaded, offers to delete it instead of paying. A shipped order's receipt time is
 * extended from the page once (v4/order/delay), and its shipment is followed from the page.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerOrderDetailJobsTest {

    private StandInServer server;
    private String buyerPhone;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        buyerPhone = StandIn.newPhone();
        StandIn.signIn(server, buyerPhone);
    }

    /** The page's bottom button that shows the text, or null. */
    private static View button(FragmentActivity page, String text) {
        for (int id : new int[]{R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4}) {
            View v = page.findViewById(id);
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void cancellingAnUnpaidOrderClosesItAndPutsTheWorkBackInStock() throws Exception {
        // A fixed-price work (sale type 0): an auction lot's order cannot be cancelled.
        JsonObject order = StandIn.placeOrder(server, "青瓷小杯", 12800, false);
        JsonObject fixedPrice = new JsonObject();
        fixedPrice.addProperty("saleType", 0);
        server.store().update("goods", "title", "青瓷小杯", fixedPrice);
        JsonObject goods = server.store().first("goods", "title", "青瓷小杯");
        assertEquals(0, goods.get("stock").getAsInt());

        FragmentActivity page = (FragmentActivity) StandIn.route("dj://app/trade/order/detail",
                r -> r.putString("oid", order.get("id").getAsString())).get();
        String cancel = page.getString(R.string.order_text_cancel_order);
        StandIn.await(() -> button(page, cancel) != null);
        Screen.tap(button(page, cancel));
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        StandIn.await(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject closed = server.store().first("orders", "id", order.get("id").getAsString());
        assertEquals(0, closed.get("status").getAsInt());
        assertEquals(1, server.store().first("goods", "id", goods.get("id").getAsString()).get("stock").getAsInt());
        // The page reloads the order from the server: a closed order is offered for deletion, no
        // longer for payment.
        StandIn.await(() -> button(page, page.getString(R.string.order_text_delete_order)) != null);
        assertEquals(null, button(page, page.getString(R.string.order_text_pay)));
        assertEquals(null, button(page, cancel));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aShippedOrdersReceiptIsExtendedOnlyOnce() throws Exception {
        String orderId = StandIn.shippedOrder(server, "竹编茶盘", 45000).get("id").getAsString();
        StandIn.signIn(server, buyerPhone);

        FragmentActivity page = (FragmentActivity) StandIn.route("dj://app/trade/order/detail",
                r -> r.putString("oid", orderId)).get();
        String delay = page.getString(R.string.order_text_confirm_receive_delay);
        StandIn.await(() -> button(page, delay) != null);
        assertTrue(Screen.readable((TextView) button(page, delay)));
        Screen.tap(button(page, delay));
        long firstTap = System.currentTimeMillis();
        StandIn.await(() -> "延长收货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().first("orders", "id", orderId).get("delayCount").getAsInt());

        // The button takes one tap a second, by the wall clock from when it took the tap: the buyer
        // taps again after that.
        StandIn.await(() -> System.currentTimeMillis() - firstTap > 1000);
        Screen.tap(button(page, delay));
        StandIn.await(() -> "每个订单只能延长一次".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBuyerFollowsAShippedOrdersShipmentFromThePage() throws Exception {
        String orderId = StandIn.shippedOrder(server, "小木雕摆件", 19900).get("id").getAsString();
        StandIn.signIn(server, buyerPhone);

        FragmentActivity page = (FragmentActivity) StandIn.route("dj://app/trade/order/detail",
                r -> r.putString("oid", orderId)).get();
        String look = page.getString(R.string.order_btn_show_delivery);
        StandIn.await(() -> button(page, look) != null);
        assertTrue(Screen.readable((TextView) button(page, look)));
        Screen.tap(button(page, look));

        Activity postal = Screen.openStarted(page, PostalDetailActivity.class);
        StandIn.await(() -> "SF1234567890".equals(((TextView) postal.findViewById(R.id.tv_postal_id)).getText().toString()));
        assertEquals("顺丰速运", ((TextView) postal.findViewById(R.id.tv_postal_name)).getText().toString());
        Screen.awaitRow(postal, "顺丰速运 已揽收");
    }

    /** The page's 投诉 opens its menu (BottomMenuDialog); the menu's 投诉 opens the chat with the complaints desk (uid 105310). */
    @Test
    public void theBuyerComplainsFromTheOrderPagesMenuAndGetsTheComplaintChat() throws Exception {
        String orderId = StandIn.placeOrder(server, "青瓷小杯", 12800, true).get("id").getAsString();
        FragmentActivity page = (FragmentActivity) StandIn.route("dj://app/trade/order/detail",
                r -> r.putString("oid", orderId)).get();
        Screen.awaitRow(page, "青瓷小杯");

        Screen.tap(page.findViewById(R.id.btn_right));

        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof BottomMenuDialog && ShadowDialog.getLatestDialog().isShowing());
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Its three rows, one under another, and no cancel band the page did not ask for.
        assertEquals(Arrays.asList("投诉", "拨打客服电话", "取消"), Screen.texts(menu));
        Screen.tap(Screen.findText(menu, "投诉"));

        assertEquals(105310L, Screen.startedIntent(page, IMMessageActivity.class).getLongExtra("uid", 0));
    }

    /**
     * The order of a crowdfunding work (sale type 3) takes its campaign through
     * the goods portal (45003): the page shows the shipping date, and the work opens the campaign.
     */
    @Test
    public void aCrowdfundingOrdersWorkOpensItsCampaignPage() throws Exception {
        JsonObject order = StandIn.placeOrder(server, "竹编灯罩", 30000, true);
        String itemId = order.getAsJsonArray("items").get(0).getAsJsonObject().get("itemId").getAsString();
        JsonObject crowdfunding = new JsonObject();
        crowdfunding.addProperty("saleType", 3);
        server.store().update("goods", "id", itemId, crowdfunding);
        long endTime = 1767225600000L;
        String addr = "https://m.zenbefen.cc/crowdfunding/50001";
        JsonObject campaign = new JsonObject();
        campaign.addProperty("itemId", Long.parseLong(itemId));
        campaign.addProperty("activityId", 50001);
        campaign.addProperty("type", 3);
        campaign.addProperty("startTime", endTime - 30 * 86400000L);
        campaign.addProperty("saleEndTime", endTime - 86400000L);
        campaign.addProperty("endTime", endTime);
        campaign.addProperty("addr", addr);
        server.store().insert("crowdfundings", campaign);

        FragmentActivity page = (FragmentActivity) StandIn.route("dj://app/trade/order/detail",
                r -> r.putString("oid", order.get("id").getAsString())).get();
        Screen.awaitText(page, page.getString(R.string.order_my_order_status_crowdfunding_shipping_date,
                new SimpleDateFormat("MM月dd日").format(new Date(endTime))));
        Screen.tapRow(page, "竹编灯罩");
        assertEquals(addr, shadowOf(page).getNextStartedActivity().getStringExtra("URL"));
    }
}
