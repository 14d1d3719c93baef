package cc.zenbefen.dongjia.ordermanager;

import static org.junit.Assert.assertEquals;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job J14 (trade): the buyer opens an unpaid order (dj://app/trade/order/detail, from the order
 * list and pushes) and cancels it: the server closes it and puts the work back in stock, and the
 * page, reloaded, offers to delete it instead of paying.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerOrderDetailJobsTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, StandIn.newPhone());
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
        button(page, cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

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
}
