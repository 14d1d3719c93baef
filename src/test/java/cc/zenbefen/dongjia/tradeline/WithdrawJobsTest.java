package cc.zenbefen.dongjia.tradeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.tradeline.view.activity.WithdrawActivity;

/**
 * Job: a seller who agreed to the seller terms opens balance management (dj://app/withdraw,
 * from the seller's centre), sees the balance and withdraws part of it to a bound card; asking
 * for more than the balance is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawJobsTest {

    private StandInServer server;
    private String uid;
    private String phone;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        phone = StandIn.newPhone();
        uid = String.valueOf(StandIn.signIn(server, phone).getUid());
        // A seller with 500 yuan, a bound card and the seller terms (type 1) agreed.
        JsonObject account = new JsonObject();
        account.addProperty("uid", Long.parseLong(uid));
        account.addProperty("balance", 50000);
        server.store().insert("accounts", account);
        JsonObject card = new JsonObject();
        card.addProperty("uid", uid);
        card.addProperty("cardNo", "6222020000001234");
        card.addProperty("bankId", "1");
        server.store().insert("bankCards", card);
        JsonObject terms = new JsonObject();
        terms.addProperty("uid", Long.parseLong(uid));
        terms.addProperty("type", 1);
        server.store().insert("typedProtocolAgreements", terms);
    }

    /** Follows the route as the seller's centre does; its interceptors ask the server first. */
    private static Activity openWithdraw() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        Router2.from(caller).go("dj://app/withdraw");
        AtomicReference<Intent> started = new AtomicReference<>();
        StandIn.await(() -> {
            started.set(shadowOf(caller).getNextStartedActivity());
            return started.get() != null;
        });
        assertEquals(WithdrawActivity.class.getName(), started.get().getComponent().getClassName());
        return Robolectric.buildActivity(WithdrawActivity.class, started.get()).setup().get();
    }

    private static void fill(Activity page, String yuan, String code) {
        ((EditText) page.findViewById(R.id.etPrice)).setText(yuan);
        ((EditText) page.findViewById(R.id.etVerificationCode)).setText(code);
    }

    @Test
    public void theSellerWithdrawsPartOfTheBalanceAndNotMore() throws Exception {
        Activity page = openWithdraw();
        StandIn.await(() -> "500 元".equals(((TextView) page.findViewById(R.id.tvTotalBalance)).getText().toString())
                && page.findViewById(R.id.etPrice) != null);

        fill(page, "600", "123456");
        Screen.tap(page.findViewById(R.id.tvConfirmWithdraw));
        assertEquals("您最多可提现500元", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().where("cashes", "uid", uid).isEmpty());

        // A code the server never texted is refused.
        fill(page, "200", "123456");
        Screen.tap(page.findViewById(R.id.tvConfirmWithdraw));
        StandIn.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().where("cashes", "uid", uid).isEmpty());

        // The code texted to the seller's phone.
        Screen.tap(page.findViewById(R.id.tvGetVerificationCode));
        StandIn.await(() -> server.store().first("smsCodes", "mobile", phone) != null);
        fill(page, "200", server.store().first("smsCodes", "mobile", phone).get("code").getAsString());
        Screen.tap(page.findViewById(R.id.tvConfirmWithdraw));
        StandIn.await(() -> !server.store().where("cashes", "uid", uid).isEmpty());
        assertEquals(20000, server.store().first("cashes", "uid", uid).get("amount").getAsLong());
        assertEquals(30000, server.store().first("accounts", "uid", uid).get("balance").getAsLong());
        StandIn.await(page::isFinishing);
    }

    /** A craftsman whose money has not come in yet has an account at a zero balance. */
    @Test
    public void aSellerWithoutIncomeYetSeesAZeroBalance() throws Exception {
        server.store().remove("accounts", "uid", uid);
        Activity page = openWithdraw();
        StandIn.await(() -> "0 元".equals(((TextView) page.findViewById(R.id.tvTotalBalance)).getText().toString()));
    }

    /**
     * A seller whose security deposit falls short opens balance management, which opens
     * on the deposit tab with what is required and paid, and pays the rest through the pay centre
     * (whose channels never pay here); once paid, the deposit is full.
     */
    @Test
    public void aSellerShortOfTheDepositPaysTheRestThroughThePayCentre() throws Exception {
        JsonObject deposit = new JsonObject();
        deposit.addProperty("depositAmount", 100000);
        deposit.addProperty("depositRemainAmount", 40000);
        server.store().update("accounts", "uid", uid, deposit);

        Activity page = openWithdraw();
        StandIn.await(() -> page.findViewById(R.id.tvDepositPrice) != null
                && "1000元".equals(((TextView) page.findViewById(R.id.tvDepositPrice)).getText().toString()));
        assertEquals("400元", ((TextView) page.findViewById(R.id.tvDepositBalance)).getText().toString());

        Screen.tap(page.findViewById(R.id.tv_pay_deposit));
        StandIn.await(() -> {
            for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
                if (f.getClass().getSimpleName().equals("PayDialogFragment")) {
                    return true;
                }
            }
            return false;
        });
        List<JsonObject> balances = server.store().where("balances", "uid", uid);
        assertEquals(1, balances.size());
        assertEquals(60000, balances.get(0).get("amount").getAsLong());
        assertEquals(0, balances.get(0).get("status").getAsInt());

        // Once the channel reports it paid, the deposit is full.
        StandIn.balancePaid(server, balances.get(0).get("balanceId").getAsString());
        Activity again = openWithdraw();
        // The balance tab shows the deposit held: all of the 1000 yuan.
        Screen.awaitText(again, "¥1000");
    }

    /**
     * A seller who has not paid the security deposit taps publish in the works manager
     * and is warned that publishing is restricted; agreeing leads to balance management, which
     * opens on the deposit tab with what is required and paid.
     */
    @Test
    public void theWorksManagerWarnsASellerWithoutTheDepositAndLeadsToPayingIt() throws Exception {
        JsonObject deposit = new JsonObject();
        deposit.addProperty("depositAmount", 100000);
        deposit.addProperty("depositRemainAmount", 40000);
        server.store().update("accounts", "uid", uid, deposit);

        Activity manager = StandIn.route("dj://app/goods/manager", null).get();
        Screen.tap(manager.findViewById(cc.zenbefen.dongjia.goods.R.id.layoutConfirm));
        android.app.Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning instanceof AlertDialog && warning.isShowing());
        Screen.tap(((AlertDialog) warning).getButton(DialogInterface.BUTTON_POSITIVE));

        AtomicReference<Intent> started = new AtomicReference<>();
        StandIn.await(() -> {
            started.set(shadowOf(manager).getNextStartedActivity());
            return started.get() != null;
        });
        assertEquals(WithdrawActivity.class.getName(), started.get().getComponent().getClassName());
        Activity page = Robolectric.buildActivity(WithdrawActivity.class, started.get()).setup().get();
        StandIn.await(() -> page.findViewById(R.id.tvDepositPrice) != null
                && "1000元".equals(((TextView) page.findViewById(R.id.tvDepositPrice)).getText().toString()));
        assertEquals("400元", ((TextView) page.findViewById(R.id.tvDepositBalance)).getText().toString());
        StandIn.await(() -> !warning.isShowing());
    }

    /**
     * The seller opens the withdrawal records (dj://app/withdraw/record, from balance
     * management) and sees each withdrawal with its state, and the total withdrawn per kind.
     */
    @Test
    public void theRecordsListAWithdrawalBeingPaidOutAndTheTotals() throws Exception {
        JsonObject cash = new JsonObject();
        cash.addProperty("uid", uid);
        cash.addProperty("amount", 20000);
        cash.addProperty("bankId", "1");
        cash.addProperty("cashMoneyType", 2);
        cash.addProperty("status", 1);
        cash.addProperty("createTime", System.currentTimeMillis());
        server.store().insert("cashes", cash);

        Activity records = StandIn.route("dj://app/withdraw/record", null).get();
        // The totals and the records come in two answers; until the records' one, the list holds
        // only its loading row.
        StandIn.await(() -> ((TextView) records.findViewById(R.id.tvFastAmount)).getText().toString().equals("¥200")
                && firstRow(records).findViewById(R.id.tvRollout) != null);
        View row = firstRow(records);
        assertEquals("200.00", ((TextView) row.findViewById(R.id.tvRollout)).getText().toString());
        assertEquals("提现中", ((TextView) row.findViewById(R.id.tvType)).getText().toString());
    }

    private static View firstRow(Activity records) {
        RecyclerView list = records.findViewById(R.id.recyclerView);
        Screen.layOut(list);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        return first == null ? list : first.itemView;
    }
}
