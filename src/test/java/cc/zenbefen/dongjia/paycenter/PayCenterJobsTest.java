package cc.zenbefen.dongjia.paycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.ordermanager.view.activity.PaySuccessActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: the buyer pays a whole order from its page (dj://app/trade/order/detail, the pay
 * button): the pay centre lists the channels, Alipay opens its cashier page (the Allinpay channel),
 * and once the buyer is back the pay centre asks the server how it went; paid, the pay result
 * shows with works to buy next. The stand-in's channel pays only when the test says the
 * buyer paid there.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCenterJobsTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, StandIn.newPhone());
    }

    /** Opens the order's page and taps its pay button once the order has loaded. */
    private static ActivityController<FragmentActivity> openAndPay(JsonObject order) throws InterruptedException {
        ActivityController<FragmentActivity> page = StandIn.route("dj://app/trade/order/detail",
                r -> r.putString("oid", order.get("id").getAsString()));
        AtomicReference<View> button = new AtomicReference<>();
        StandIn.await(() -> {
            for (int id : new int[]{cc.zenbefen.dongjia.R.id.btn1, cc.zenbefen.dongjia.R.id.btn2,
                    cc.zenbefen.dongjia.R.id.btn3, cc.zenbefen.dongjia.R.id.btn4}) {
                View v = page.get().findViewById(id);
                if (v instanceof TextView && v.getVisibility() == View.VISIBLE
                        && "付款".equals(((TextView) v).getText().toString())) {
                    button.set(v);
                    return true;
                }
            }
            return false;
        });
        Screen.tap(button.get());
        return page;
    }

    private static DialogFragment payDialog(FragmentActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals("PayDialogFragment") && f.getView() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** The pay dialog: pick Alipay among the channels and pay. */
    private static void payWithAlipay(FragmentActivity page) throws InterruptedException {
        StandIn.await(() -> payDialog(page) != null);
        View dialog = payDialog(page).requireView();
        Screen.tap(dialog.findViewById(R.id.ll_pay_parent));
        RecyclerView channels = dialog.findViewById(R.id.recyclerView);
        View alipay = null;
        for (int i = 0; alipay == null && i < channels.getAdapter().getItemCount(); i++) {
            channels.scrollToPosition(i);
            Screen.layOut(channels);
            RecyclerView.ViewHolder row = channels.findViewHolderForAdapterPosition(i);
            TextView label = row == null ? null : row.itemView.findViewById(cc.zenbefen.dongjia.R.id.tvPayTypeName);
            if (label != null && "支付宝".equals(label.getText().toString())) {
                alipay = label;
            }
        }
        Screen.tap(alipay);
        Screen.tap(dialog.findViewById(R.id.tv_pay));
    }

    /** Awaits Alipay's cashier page opened by the order's page; answers the trade it pays. */
    private List<JsonObject> awaitCashierPage(FragmentActivity page, JsonObject order) throws InterruptedException {
        StandIn.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(page).getNextStartedActivity();
        boolean toCashier = false;
        for (String key : cashier.getExtras().keySet()) {
            Object value = cashier.getExtras().get(key);
            toCashier |= value instanceof String && ((String) value).contains("h5-payQr/");
        }
        assertTrue(cashier.toString(), toCashier);
        return server.store().where("trades", "balanceId", order.get("balanceId").getAsString());
    }

    private JsonObject stored(JsonObject order) {
        return server.store().first("orders", "id", order.get("id").getAsString());
    }

    @Test
    public void anOrderPaidOnAlipaysCashierPageShowsThePaidResult() throws Exception {
        JsonObject order = StandIn.fixedPriceOrder(server, "青瓷茶盏", 19900);
        ActivityController<FragmentActivity> page = openAndPay(order);
        payWithAlipay(page.get());
        List<JsonObject> trades = awaitCashierPage(page.get(), order);
        assertEquals(1, trades.size());
        assertEquals(19900, trades.get(0).get("amount").getAsLong());

        // The buyer pays on the cashier page and comes back to the order's page.
        StandIn.channelPays(server, trades.get(0).get("trade").getAsString());
        page.pause().resume();

        Intent result = Screen.startedIntent(page.get(), PaySuccessActivity.class);
        PaySuccessActivity paid = Robolectric.buildActivity(PaySuccessActivity.class, result).setup().get();
        Screen.awaitRow(paid, "付款成功!");
        assertEquals(3, stored(order).get("status").getAsInt());
        // Below, works on sale to buy next (not the one just bought).
        Screen.awaitRow(paid, "竹编茶盘");
        assertTrue(Screen.texts(paid).stream().noneMatch(t -> t.contains("青瓷茶盏")));
        // and the banner of the pay result's place (bannerQueryKey 11), a row of the page's list.
        RecyclerView rows = paid.findViewById(cc.zenbefen.dongjia.ordermanager.R.id.recyclerView);
        StandIn.await(() -> {
            for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                rows.scrollToPosition(i);
                Screen.layOut(rows);
                RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
                if (row != null && showsBanner(row.itemView)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Whether a banner carousel under the view holds a banner. */
    private static boolean showsBanner(View view) {
        if (view instanceof RecyclerView && view.getId() == cc.zenbefen.dongjia.ordermanager.R.id.bannerRecycleView
                && ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsBanner(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void comingBackWithoutPayingLeavesTheOrderUnpaid() throws Exception {
        JsonObject order = StandIn.fixedPriceOrder(server, "竹编茶盘", 45000);
        ActivityController<FragmentActivity> page = openAndPay(order);
        payWithAlipay(page.get());
        awaitCashierPage(page.get(), order);

        page.pause().resume();

        StandIn.await(() -> "未支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(page.get()).getNextStartedActivity());
        assertEquals(1, stored(order).get("status").getAsInt());
    }
}
