package cc.zenbefen.dongjia.ordermanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job J21 (trade): the buyer buys a shop's coupon pack (dj://app/trade/order/create/coupon with
 * the pack, from the shop's coupon links): the page loads the pack, keeps the quantity within the
 * purchase limit, places the order and hands it to the pay centre, whose channels never pay here.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponPackJobsTest {

    private StandInServer server;
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
    }

    @Test
    public void aCouponPackIsOrderedWithinItsPurchaseLimit() throws Exception {
        Activity page = StandIn.route("dj://app/trade/order/create/coupon", r -> r.putLong("couponProductId", 32001)).get();
        StandIn.await(() -> "店铺满100减10券包".equals(((TextView) page.findViewById(R.id.tv_title)).getText().toString()));

        // The pack sells at most two to a buyer: a third is not taken.
        page.findViewById(R.id.layoutAdd).performClick();
        page.findViewById(R.id.layoutAdd).performClick();
        assertEquals("2", ((EditText) page.findViewById(R.id.et_num)).getText().toString());

        page.findViewById(R.id.tv_confirm).performClick();
        StandIn.await(() -> !server.store().where("couponOrders", "uid", uid).isEmpty());
        List<JsonObject> orders = server.store().where("couponOrders", "uid", uid);
        assertEquals(1, orders.size());
        assertEquals(2, orders.get(0).get("quantity").getAsInt());
        assertEquals(1000, orders.get(0).get("realpay").getAsLong());

        // The pay centre finds the balance the page pays by, and shows its channels; nothing is paid.
        StandIn.await(() -> {
            for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
                if (f.getClass().getSimpleName().equals("PayDialogFragment")) {
                    return true;
                }
            }
            return false;
        });
        assertEquals(0, server.store().first("balances", "balanceId", orders.get(0).get("balanceId").getAsString())
                .get("status").getAsInt());
    }
}
