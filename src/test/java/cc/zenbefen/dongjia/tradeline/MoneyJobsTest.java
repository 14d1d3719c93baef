/*
 * Checks the seller's income and expense ledger against the server the app is pointed at. Each
 * test signs a user in, routes to the ledger and waits for the server's answer to fill the list,
 * then inspects rows or taps one. findText and layOut are the helpers that read the list. One test
 * first makes a withdrawal through the trade API, using a bank card and a texted code put straight
 * into the server's store, and then reads that entry's detail screen.
 */
package cc.zenbefen.dongjia.tradeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.tradeline.repository.TradeLineApi;
import cc.zenbefen.dongjia.tradeline.view.activity.AccountBalanceActivity;
import cc.zenbefen.dongjia.tradeline.view.activity.AccountBalanceDetailActivity;
import cc.zenbefen.dongjia.testing.Screen;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Job: the seller opens the income and expense ledger (dj://app/trade/payment/detail, from the
 * seller's centre) and sees the entries the server keeps for the account; an entry opens its
 * detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    /** The seeded craftsman, whose ledger holds one order income of 500 yuan. */
    private static final String SELLER_PHONE = "13800000002";

    /**
     * Set before each test; the tests both sign in against it and read or seed its store directly.
     */
    private StandInServer server;

    /**
     * Runs before every test: the server handle is taken first, then StandIn.reset() is called, so
     * every test begins with the same calls.
     */
    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
    }

    /**
     * Depth-first search in child order for the first TextView whose whole text equals the given
     * string; a TextView whose text only contains it is not found, and null comes back when no
     * view in the tree matches.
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

    /**
     * Lays the list out before handing it back, so getChildAt and view lookups reflect the rows
     * the adapter holds at that moment; callers inside await re-run it on each poll to see newly
     * bound data.
     */
    private static RecyclerView layOut(Activity page) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        Screen.layOut(list);
        return list;
    }

    @Test
    public void theSellerSeesTheLedgerAndOpensAnEntry() throws Exception {
        StandIn.signIn(server, SELLER_PHONE);
        Activity ledger = StandIn.route("dj://app/trade/payment/detail", null).get();
        assertEquals(AccountBalanceActivity.class, ledger.getClass());

        // The rows exist only after the server's page has been bound, so each poll lays the list
        // out again before searching it.
        StandIn.await(() -> findText(layOut(ledger), "订单收入") != null);
        RecyclerView list = layOut(ledger);
        // The seeded ledger holds a single order income, so the first laid-out child is that
        // entry's row.
        View row = list.getChildAt(0);
        assertNotNull(findText(row, "订单收入"));
        Screen.tap(row);

        // Tapping only records the intent in Robolectric; the detail screen is read from the
        // shadow here, not launched.
        Intent next = shadowOf(ledger).getNextStartedActivity();
        assertEquals(AccountBalanceDetailActivity.class.getName(), next.getComponent().getClassName());
        // getLongExtra returns the -1 default only when the extra is absent, so this checks both
        // that the record id was passed and that it is 1.
        assertEquals(1L, next.getLongExtra(AccountBalanceDetailActivity.INTENT_KEY_ACCOUNT_RECORD, -1));
    }

    @Test
    public void aWithdrawalsDetailShowsItsAmountAndBank() throws Exception {
        StandIn.signIn(server, SELLER_PHONE);
        JsonObject card = new JsonObject();
        card.addProperty("uid", "10002");
        card.addProperty("cardNo", "6222020000001234");
        card.addProperty("bankId", "1");
        // insert hands back the stored object with its generated id; that id is both the card the
        // withdrawal goes to and the key used later to find the cash record.
        String cardId = server.store().insert("bankCards", card).get("id").getAsString();
        // The code the server texted to the seller's phone, and the withdrawal the balance page sends.
        JsonObject code = new JsonObject();
        code.addProperty("mobile", SELLER_PHONE);
        code.addProperty("code", "1234");
        code.addProperty("createTime", System.currentTimeMillis());
        server.store().insert("smsCodes", code);
        AtomicReference<Result2<EmptyResult>> sent = new AtomicReference<>();
        // The amount is in fen: 20000 is shown as 200.00 on the detail screen. The callback stores
        // the answer in the AtomicReference so the await lambda below can see it once it arrives.
        TradeLineApi.create(new CompositeDisposable()).requestCashOut(cardId, 20000, "1234", 1, sent::set);
        StandIn.await(() -> sent.get() != null);

        Activity ledger = StandIn.route("dj://app/trade/payment/detail", null).get();
        // The withdrawal row appears only once the ledger's page has come back, so the list is
        // laid out afresh on every poll.
        StandIn.await(() -> Screen.rowWith(layOut(ledger), "提现") != null);
        Screen.tap(Screen.rowWith(layOut(ledger), "提现"));
        // Builds the detail activity from the intent the tap started, so the checks run against a
        // live screen.
        Activity detail = Screen.openStarted(ledger, AccountBalanceDetailActivity.class);
        Screen.awaitText(detail, "测试银行");
        Screen.awaitText(detail, "200.00");
        // The balance left after it, as the ledger holds it.
        String cash = server.store().first("cashes", "bankId", cardId).get("id").getAsString();
        // remainAmount is in fen and divided by 100f, so the float's string form is expected after
        // the currency sign; for example 30000 becomes "¥300.0".
        Screen.awaitText(detail, "¥" + server.store().first("ledger", "cashId", cash).get("remainAmount").getAsLong() / 100f);
    }

    @Test
    public void aNewUsersLedgerHasNoEntries() throws Exception {
        // A phone no test has used yet, so the account has no ledger entries.
        StandIn.signIn(server, StandIn.newPhone());
        Activity ledger = StandIn.route("dj://app/trade/payment/detail", null).get();
        // The list's empty row shows once the server's (empty) first page has come.
        StandIn.await(() -> layOut(ledger).findViewById(cc.zenbefen.dongjia.R.id.btnEmpty) != null);
        // With an empty first page, no order-income label may appear anywhere in the list.
        assertNull(findText(layOut(ledger), "订单收入"));
    }
}
