/*
 * Seeds one security-deposit entry in the server's ledger, opens the ledger page, taps that entry
 * and checks each field of the detail page against the seeded values. The detail page is reached
 * by the tap rather than by routing, so the ledger's hand-off to SecurityDepositDetailActivity is
 * part of what the test checks.
 */
package cc.zenbefen.dongjia.tradeline;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.tradeline.view.activity.SecurityDepositDetailActivity;

/**
 * Job: from the ledger (dj://app/trade/payment/detail) a seller taps a security-deposit
 * entry, which opens the deposit detail (dj://app/deposit/detail) loaded from v4/deposit/detail.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositDetailJobsTest {

    /**
     * Phone of a seller already in the server's data; the ledger entry below is stored under uid
     * 10002 for the account signed in with it.
     */
    private static final String SELLER_PHONE = "13800000002";

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
    }

    @Test
    public void theSellerOpensADepositEntryFromTheLedger() throws Exception {
        StandIn.signIn(server, SELLER_PHONE);
        JsonObject entry = new JsonObject();
        entry.addProperty("uid", 10002);
        entry.addProperty("type", 5);
        entry.addProperty("desc", "缴纳保证金");
        // Money fields are in hundredths: the assertions expect -100000 to show as -1000.00元.
        entry.addProperty("amount", -100000);
        entry.addProperty("remainAmount", 40000);
        entry.addProperty("leftAmount", 100000);
        entry.addProperty("serialNo", "DJ20231115001");
        entry.addProperty("remark", "店铺保证金");
        entry.addProperty("createTime", 1700000000000L);
        server.store().insert("ledger", entry);

        Activity ledger = StandIn.route("dj://app/trade/payment/detail", null).get();
        Screen.awaitRow(ledger, "缴纳保证金");
        Activity detail = Screen.tapAndOpen(ledger, "缴纳保证金");
        assertEquals(SecurityDepositDetailActivity.class, detail.getClass());

        TextView serial = detail.findViewById(R.id.tvSerialNumber);
        // The test waits for the serial number because the detail loads asynchronously; the other
        // fields are read once it has appeared.
        StandIn.await(() -> "DJ20231115001".equals(serial.getText().toString()));
        assertEquals("缴纳保证金", ((TextView) detail.findViewById(R.id.tvType)).getText().toString());
        assertEquals("-1000.00元", ((TextView) detail.findViewById(R.id.tvPrice)).getText().toString());
        // leftAmount 100000 shows as balance ¥1000 and remainAmount 40000 as deposit ¥400: both
        // are divided by 100 and shown without decimals, unlike tvPrice.
        assertEquals("¥1000", ((TextView) detail.findViewById(R.id.tvBalance)).getText().toString());
        assertEquals("¥400", ((TextView) detail.findViewById(R.id.tvDeposit)).getText().toString());
        assertEquals("店铺保证金", ((TextView) detail.findViewById(R.id.tvRemarks)).getText().toString());
    }
}
