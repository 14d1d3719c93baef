/*
 * Checks the payment result page, opened the way the pay flow opens it, against a StandInServer
 * with a freshly signed-in buyer. openResult calls Router.paySuccess from a bare FragmentActivity,
 * checks that it started PaySuccessActivity, and builds that page from the captured intent. The
 * page's content lives in a RecyclerView, so the helpers wait for a row by its text, search a view
 * tree for a TextView with exact text, and count the rows that show a text. The last test edits
 * the stored balance and advances the main looper's clock so that the waiting page asks the server
 * again.
 */
package cc.zenbefen.dongjia.ordermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.ordermanager.view.activity.BuyerOrderdetailActivity;
import cc.zenbefen.dongjia.ordermanager.view.activity.PaySuccessActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: after paying, the buyer sees the payment result (Router.paySuccess from the pay flow,
 * dj://app/pay/result/success): the page asks the server for the balance's state and offers the
 * order.
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultJobsTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, StandIn.newPhone());
    }

    /** Opens the result page the way the pay flow's PayNavigator does. */
    private static Activity openResult(JsonObject order) {
        // The caller exists only so the router has an activity to start from; the intent it
        // records is what the page is built from.
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.get().paySuccess(order.get("balanceId").getAsString(), order.get("id").getAsString(), false).start(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull("paySuccess started nothing", started);
        assertEquals(PaySuccessActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric does not launch started activities by itself, so the page is built and set
        // up from the captured intent.
        return Robolectric.buildActivity(PaySuccessActivity.class, started).setup().get();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text. It returns null when
     * none matches, and also for a null view, since neither instanceof check passes.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until a row of the result list shows the text at phone size; the text view. */
    private static TextView awaitRow(Activity page, String text) throws Exception {
        // Screen.rowWith picks the matching row out of the list and findText narrows it to the
        // exact view, so the caller can tap or inspect it.
        Screen.awaitRow(page, text);
        return findText(Screen.rowWith(page.findViewById(R.id.recyclerView), text), text);
    }

    @Test
    public void aPaidOrderShowsSuccessAndOpensTheOrder() throws Exception {
        JsonObject order = StandIn.placeOrder(server, "小木雕摆件", 19900, true);
        Activity page = openResult(order);

        awaitRow(page, "付款成功!");
        // Tapping 查看订单 must start the buyer's detail for this order and close the result page.
        Screen.tap(awaitRow(page, "查看订单"));

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(BuyerOrderdetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.get("id").getAsString(), next.getStringExtra(BuyerOrderdetailActivity.INTENT_KEY_OID));
        assertTrue(page.isFinishing());
    }

    @Test
    public void anUnpaidOrderIsShownAsAwaitingConfirmation() throws Exception {
        JsonObject order = StandIn.placeOrder(server, "竹编茶盘", 45000, false);
        Activity page = openResult(order);

        awaitRow(page, "付款待确认");
        // The whole list is searched, so the success text appears in no row that is currently laid
        // out.
        assertEquals(null, findText(page.findViewById(R.id.recyclerView), "付款成功!"));
    }

    /** How many rows of the result list show the text, each row scrolled into view in turn. */
    private static int rowsShowing(Activity page, String text) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        int count = 0;
        // Scrolling to each position and laying out lets findViewHolderForAdapterPosition return
        // rows beyond the first screen, and a row that still has no holder is skipped. For
        // example, items [status, 199, 199] count 2.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screen.layOut(list);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && Screen.texts(row.itemView).contains(text)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void aPaymentConfirmedWhileThePageWaitsListsEachRecommendedWorkOnce() throws Exception {
        JsonObject order = StandIn.placeOrder(server, "竹编花篮", 36000, false);
        // The server is still confirming the payment (balance status 2).
        JsonObject confirming = new JsonObject();
        confirming.addProperty("status", 2);
        // The balance found by balanceId in the store is set to status 2 before the page opens, so
        // the page's first query sees a pending payment.
        server.store().update("balances", "balanceId", order.get("balanceId").getAsString(), confirming);
        Activity page = openResult(order);
        awaitRow(page, "付款待确认");
        // The seeded work 小木雕摆件 (¥199) is recommended under the result.
        awaitRow(page, "199");

        // The payment is confirmed; the waiting page asks again after its six seconds.
        StandIn.balancePaid(server, order.get("balanceId").getAsString());
        // Seven seconds of simulated looper time covers that six-second delay with a second to
        // spare, without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        awaitRow(page, "付款成功!");
        awaitRow(page, "199");
        // A further 1.5 seconds of real time lets a late reload land, so a duplicated
        // recommendation would show in the count.
        long settled = System.currentTimeMillis() + 1500;
        StandIn.await(() -> System.currentTimeMillis() > settled);

        // Exactly one row showing 199 means that the reload after confirmation did not add the
        // recommendations a second time.
        assertEquals(1, rowsShowing(page, "199"));
    }
}
