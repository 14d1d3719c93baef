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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.tradeline.view.activity.AccountBalanceActivity;
import cc.zenbefen.dongjia.tradeline.view.activity.AccountBalanceDetailActivity;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: the seller opens the income and expense ledger (dj://app/trade/payment/detail, from the
 * seller's centre) and sees the entries the server keeps for the account; an entry opens its
 * detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    /** The seeded craftsman, whose ledger holds one order income of 500 yuan. */
    private static final String SELLER_PHONE = "13800000002";

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
    }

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

        StandIn.await(() -> findText(layOut(ledger), "订单收入") != null);
        RecyclerView list = layOut(ledger);
        View row = list.getChildAt(0);
        assertNotNull(findText(row, "订单收入"));
        Screen.tap(row);

        Intent next = shadowOf(ledger).getNextStartedActivity();
        assertEquals(AccountBalanceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1L, next.getLongExtra(AccountBalanceDetailActivity.INTENT_KEY_ACCOUNT_RECORD, -1));
    }

    @Test
    public void aNewUsersLedgerHasNoEntries() throws Exception {
        StandIn.signIn(server, StandIn.newPhone());
        Activity ledger = StandIn.route("dj://app/trade/payment/detail", null).get();
        // The list's empty row shows once the server's (empty) first page has come.
        StandIn.await(() -> layOut(ledger).findViewById(cc.zenbefen.dongjia.R.id.btnEmpty) != null);
        assertNull(findText(layOut(ledger), "订单收入"));
    }
}
