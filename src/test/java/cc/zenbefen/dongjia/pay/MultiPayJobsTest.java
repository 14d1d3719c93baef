/*
 * Exercises paying an order in parts against a StandInServer, through the order page, the pay
 * dialog, the parts page and the pay result page. A test opens an order, taps 付款 and picks 分次支付 in
 * the pay dialog. It then builds the parts page from the intent the order page started. payPart
 * enters an amount and confirms. payOnCashierPageAndReturn marks the newest trade paid on the
 * server and resumes the parts page. Assertions read the store's trades and balances by the
 * order's balanceId, and the order itself by its id. Every parts page built is destroyed after
 * each test.
 */
package cc.zenbefen.dongjia.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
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
import cc.zenbefen.dongjia.paycenter.R;
import cc.zenbefen.dongjia.paycenter.view.MultiPayActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: the buyer pays an order in parts. From the order's page (dj://app/trade/order/detail)
 * the pay centre offers 分次支付, which opens the parts page (dj://app/pay/multi); a part is paid
 * through Alipay's cashier page (the stand-in's channel pays only when the test says the buyer
 * paid there); the first part leaves the rest due, and the order is paid once the parts add up.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiPayJobsTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, StandIn.newPhone());
    }

    private static FragmentActivity openOrder(JsonObject order) {
        // Passes the order's id under the key oid and takes the opened page from the route's
        // result.
        return (FragmentActivity) StandIn.route("dj://app/trade/order/detail",
                r -> r.putString("oid", order.get("id").getAsString())).get();
    }

    /** Taps the order page's bottom button that shows the text. */
    private static void tapButton(FragmentActivity page, String text) throws InterruptedException {
        // The matching view is found inside the await condition and carried out through an
        // AtomicReference, since the lambda cannot assign a local. btn1 to btn4 are checked in
        // order, and the first visible one whose text equals the label wins.
        AtomicReference<View> button = new AtomicReference<>();
        StandIn.await(() -> {
            for (int id : new int[]{cc.zenbefen.dongjia.R.id.btn1, cc.zenbefen.dongjia.R.id.btn2,
                    cc.zenbefen.dongjia.R.id.btn3, cc.zenbefen.dongjia.R.id.btn4}) {
                View v = page.findViewById(id);
                if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.equals(((TextView) v).getText().toString())) {
                    button.set(v);
                    return true;
                }
            }
            return false;
        });
        Screen.tap(button.get());
    }

    private static DialogFragment payDialog(FragmentActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // Matched by simple class name, and only once its view exists, so callers never get a
            // dialog fragment whose view is not yet created.
            if (f.getClass().getSimpleName().equals("PayDialogFragment") && f.getView() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** The pay dialog's channel row that shows the name, or null. */
    private static View channel(View dialog, String name) {
        RecyclerView channels = dialog.findViewById(R.id.recyclerView);
        List<String> shown = new java.util.ArrayList<>();
        // Each position is scrolled to and laid out before asking for its holder. The names seen,
        // with null where no holder or label exists, are kept only to print when nothing matches.
        for (int i = 0; i < channels.getAdapter().getItemCount(); i++) {
            channels.scrollToPosition(i);
            Screen.layOut(channels);
            RecyclerView.ViewHolder row = channels.findViewHolderForAdapterPosition(i);
            TextView label = row == null ? null : row.itemView.findViewById(cc.zenbefen.dongjia.R.id.tvPayTypeName);
            if (label != null && name.equals(label.getText().toString())) {
                return label;
            }
            shown.add(label == null ? null : label.getText().toString());
        }
        System.err.println("pay channels shown: " + shown);
        return null;
    }

    /** The pay dialog: pick 分次支付 among the channels and pay. */
    private static void payInParts(FragmentActivity page) throws InterruptedException {
        try {
            StandIn.await(() -> payDialog(page) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no pay dialog: " + page.getSupportFragmentManager().getFragments() + " toast " + ShadowToast.getTextOfLatestToast()
                    + " next " + shadowOf(page).peekNextStartedActivity() + " texts " + Screen.texts(page));
        }
        View dialog = payDialog(page).requireView();
        // The channel area is tapped before a channel row is looked up, as
        // smallOrdersAreNotOfferedParts also does before reading the rows.
        Screen.tap(dialog.findViewById(R.id.ll_pay_parent));
        Screen.tap(channel(dialog, "分次支付"));
        Screen.tap(dialog.findViewById(R.id.tv_pay));
    }

    private final List<ActivityController<MultiPayActivity>> opened = new java.util.ArrayList<>();

    /** The parts pages end with the test: their countdowns stop. */
    @After
    public void closeParts() {
        for (ActivityController<MultiPayActivity> parts : opened) {
            parts.pause().stop().destroy();
        }
    }

    private ActivityController<MultiPayActivity> openParts(FragmentActivity page) throws InterruptedException {
        // Peeking leaves the intent queued. getNextStartedActivity then takes it, so the parts
        // page is built from the very intent the order page sent. setup runs that page through
        // create, start and resume.
        StandIn.await(() -> {
            Intent next = shadowOf(page).peekNextStartedActivity();
            return next != null && MultiPayActivity.class.getName().equals(next.getComponent().getClassName());
        });
        ActivityController<MultiPayActivity> parts = Robolectric.buildActivity(MultiPayActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        opened.add(parts);
        return parts;
    }

    private static String text(FragmentActivity parts, int id) {
        return ((TextView) parts.findViewById(id)).getText().toString();
    }

    /** Enters the part in yuan, picks Alipay and confirms. */
    private static void payPart(FragmentActivity parts, String yuan) {
        ((EditText) parts.findViewById(R.id.etPayAmount)).setText(yuan);
        Screen.tap(parts.findViewById(R.id.layoutAliPay));
        Screen.tap(parts.findViewById(R.id.btnPayConfirm));
    }

    private List<JsonObject> trades(JsonObject order) {
        // Finds trades by the order's balanceId, which lets a test check that a refused part
        // created none.
        return server.store().where("trades", "balanceId", order.get("balanceId").getAsString());
    }

    /**
     * Alipay's cashier page opens; the buyer pays there (the channel reports the trade) and comes
     * back to the parts page, which asks the server how the part went.
     */
    private void payOnCashierPageAndReturn(ActivityController<MultiPayActivity> parts, JsonObject order) throws Exception {
        StandIn.await(() -> shadowOf(parts.get()).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(parts.get()).getNextStartedActivity();
        boolean toCashier = false;
        // Any extra may carry the cashier address, so every key is scanned. Only a String
        // containing h5-payQr/ counts.
        for (String key : cashier.getExtras().keySet()) {
            Object value = cashier.getExtras().get(key);
            toCashier |= value instanceof String && ((String) value).contains("h5-payQr/");
        }
        assertTrue(cashier.toString(), toCashier);
        List<JsonObject> trades = trades(order);
        // The last trade for the balance is the one this part just created. After the server marks
        // it paid, pause then resume stands for coming back from the cashier page.
        StandIn.channelPays(server, trades.get(trades.size() - 1).get("trade").getAsString());
        parts.pause().resume();
    }

    /**
     * The order's page moves on to the pay result of a payment in parts, which tells how the
     * parts stand.
     */
    private static void awaitPayResult(FragmentActivity page, String shown) throws InterruptedException {
        StandIn.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent result = shadowOf(page).getNextStartedActivity();
        // The result must be PaySuccessActivity with STEP true. That page is then built from the
        // same intent and awaited until a row shows the expected text.
        assertEquals(PaySuccessActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("STEP", false));
        Screen.awaitRow(Robolectric.buildActivity(PaySuccessActivity.class, result).setup().get(), shown);
    }

    private JsonObject balance(JsonObject order) {
        return server.store().first("balances", "balanceId", order.get("balanceId").getAsString());
    }

    private JsonObject stored(JsonObject order) {
        return server.store().first("orders", "id", order.get("id").getAsString());
    }

    @Test
    public void aFirstPartLeavesTheRestDueAndThePartsTogetherPayTheOrder() throws Exception {
        // 120000 is shown as ¥1200, so store amounts are a hundred times the yuan figures. The 400
        // part is checked below as paidAmount 40000.
        JsonObject order = StandIn.fixedPriceOrder(server, "紫檀书桌", 120000);

        FragmentActivity page = openOrder(order);
        tapButton(page, "付款");
        payInParts(page);
        ActivityController<MultiPayActivity> parts = openParts(page);
        assertEquals("¥1200", text(parts.get(), R.id.tvRemainAmount));
        assertEquals("首次至少支付¥360", ((EditText) parts.get().findViewById(R.id.etPayAmount)).getHint().toString());
        // The time left to pay (three days from the order), each number with its unit.
        View remainTime = parts.get().findViewById(R.id.layoutRemainTime);
        // Two days, twenty-three hours and any minutes and seconds fit a three-day deadline for an
        // order placed moments ago. It is awaited because the countdown is filled in after the
        // page starts.
        StandIn.await(() -> String.join("", Screen.texts(remainTime)).matches("02天23时\\d\\d分\\d\\d秒"));

        payPart(parts.get(), "400");
        payOnCashierPageAndReturn(parts, order);

        // The part counts: the page closes and the order's page moves on to the pay result.
        StandIn.await(parts.get()::isFinishing);
        awaitPayResult(page, "第1次付款成功!");
        // After one part, the balance has 40000 paid but its status stays 0, and the order status
        // stays 1.
        assertEquals(40000, balance(order).get("paidAmount").getAsLong());
        assertEquals(0, balance(order).get("status").getAsInt());
        assertEquals(1, stored(order).get("status").getAsInt());

        // The rest: the order's page now continues the parts straight away.
        FragmentActivity again = openOrder(order);
        // On the second visit the page shows 继续付款 and starts the parts page without the pay
        // dialog, so openParts follows the tap directly.
        tapButton(again, "继续付款");
        ActivityController<MultiPayActivity> rest = openParts(again);
        // 1200 minus the 400 already paid leaves ¥800, which the second part pays exactly.
        assertEquals("¥800", text(rest.get(), R.id.tvRemainAmount));
        assertEquals("已付金额：¥400", text(rest.get(), R.id.tvAlreadyPayAmount));
        payPart(rest.get(), "800");
        payOnCashierPageAndReturn(rest, order);

        StandIn.await(rest.get()::isFinishing);
        awaitPayResult(again, "全额付款成功");
        // Once the parts reach the total, the balance status is 1 and the order status 3, with
        // both parts recorded on the balance.
        assertEquals(1, balance(order).get("status").getAsInt());
        assertEquals(3, stored(order).get("status").getAsInt());
        assertEquals(2, balance(order).getAsJsonArray("parts").size());
    }

    @Test
    public void aFirstPartUnderItsMinimumIsRefusedOnThePage() throws Exception {
        JsonObject order = StandIn.fixedPriceOrder(server, "黄花梨笔筒", 120000);
        FragmentActivity page = openOrder(order);
        tapButton(page, "付款");
        payInParts(page);
        ActivityController<MultiPayActivity> parts = openParts(page);

        // 300 is below the ¥360 the hint asked for, so the page refuses it with a toast. No trade
        // exists, and the page stays open. The assertions follow without an await.
        payPart(parts.get(), "300");

        assertEquals("最小支付金额不能低于360.0元", ShadowToast.getTextOfLatestToast());
        assertTrue(trades(order).isEmpty());
        assertFalse(parts.get().isFinishing());
    }

    @Test
    public void aPartThatIsNoAmountIsAskedForAgainOnThePage() throws Exception {
        JsonObject order = StandIn.fixedPriceOrder(server, "酸枝笔架", 120000);
        FragmentActivity page = openOrder(order);
        tapButton(page, "付款");
        payInParts(page);
        ActivityController<MultiPayActivity> parts = openParts(page);

        // A lone dot is text but no amount, and it is refused the same way without a trade.
        payPart(parts.get(), ".");

        assertEquals("请输入支付金额", ShadowToast.getTextOfLatestToast());
        assertTrue(trades(order).isEmpty());
        assertFalse(parts.get().isFinishing());
    }

    @Test
    public void aPartOverTheRestIsRefusedByTheServerAndNothingIsPaid() throws Exception {
        JsonObject order = StandIn.fixedPriceOrder(server, "红木茶台", 120000);
        FragmentActivity page = openOrder(order);
        tapButton(page, "付款");
        payInParts(page);
        ActivityController<MultiPayActivity> parts = openParts(page);

        // 1300 is over the ¥1200 due. This refusal arrives by toast only after the page has been
        // waited on, and it still leaves no trade.
        payPart(parts.get(), "1300");

        StandIn.await(() -> "支付金额不能超过待付金额".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(trades(order).isEmpty());
        assertFalse(parts.get().isFinishing());
        // The page takes another try: the whole amount pays the order at once.
        payPart(parts.get(), "1200");
        payOnCashierPageAndReturn(parts, order);
        StandIn.await(parts.get()::isFinishing);
        awaitPayResult(page, "全额付款成功");
        assertEquals(3, stored(order).get("status").getAsInt());
    }

    @Test
    public void smallOrdersAreNotOfferedParts() throws Exception {
        // At 9900, which is ¥99, the dialog offers 微信支付 but not 分次支付. Closing the dialog must
        // remove its fragment.
        JsonObject order = StandIn.fixedPriceOrder(server, "竹编杯垫", 9900);
        FragmentActivity page = openOrder(order);
        tapButton(page, "付款");
        StandIn.await(() -> payDialog(page) != null);
        View dialog = payDialog(page).requireView();
        Screen.tap(dialog.findViewById(R.id.ll_pay_parent));
        assertNotNull(channel(dialog, "微信支付"));
        assertEquals(null, channel(dialog, "分次支付"));
        Screen.tap(dialog.findViewById(R.id.tv_close));
        StandIn.await(() -> payDialog(page) == null);
    }
}
