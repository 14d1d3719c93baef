/*
 * Opens the step-pay detail page for a newly placed unpaid order's balance and checks the first
 * row's amounts and the footer button's text. It then taps the button and waits for the pay dialog
 * fragment to be added. Finally it checks that the server's balance status is still 0.
 */
package cc.zenbefen.dongjia.pay;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.pay.view.StepPayDetailsActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: the buyer views how far an order paid in parts is paid
 * (dj://app/pay/steppay/detail with the balance, from the order's footer) and pays the rest
 * through the pay centre, whose channels never pay here.
 */
@RunWith(RobolectricTestRunner.class)
public class StepPayJobsTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, StandIn.newPhone());
    }

    /**
     * Reads only the first row, after a layout pass. It returns null while that row or view is
     * missing, so an await can keep polling.
     */
    private static String text(RecyclerView list, int id) {
        Screen.layOut(list);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        View v = first == null ? null : first.itemView.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    @Test
    public void theBuyerSeesWhatIsLeftToPayAndPaysItThroughThePayCentre() throws Exception {
        // Placed with 45000 and false; the detail page shows this as ¥ 450 still to pay and 0
        // paid.
        JsonObject order = StandIn.placeOrder(server, "竹编茶盘", 45000, false);
        String balanceId = order.get("balanceId").getAsString();

        FragmentActivity detail = (FragmentActivity) StandIn.route("dj://app/pay/steppay/detail",
                r -> r.putString(StepPayDetailsActivity.INTENT_KEY_BALANCE_ID, balanceId)).get();
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        StandIn.await(() -> "¥ 450".equals(text(list, R.id.tv_need_pay)));
        assertEquals("已付款 0", text(list, R.id.tv_already_pay));
        TextView pay = detail.findViewById(R.id.btn_right);
        assertEquals("继续支付", pay.getText().toString());

        Screen.tap(pay);
        // Only the fragment's presence is awaited. Nothing is paid through it, so the balance
        // status read afterwards is still 0.
        StandIn.await(() -> {
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f.getClass().getSimpleName().equals("PayDialogFragment")) {
                    return true;
                }
            }
            return false;
        });
        assertEquals(0, server.store().first("balances", "balanceId", balanceId).get("status").getAsInt());
    }
}
