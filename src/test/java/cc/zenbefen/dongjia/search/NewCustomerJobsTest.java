package cc.zenbefen.dongjia.search;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.zenbefen.dongjia.account.AccountDispatcher;
import cc.zenbefen.dongjia.account.AccountInitializer;
import cc.zenbefen.dongjia.app.AccountStateListener;
import cc.zenbefen.dongjia.search.utils.NewCustomerManager;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: the app keeps the new-customer floating view (search.utils.NewCustomerManager) as a sign-in
 * refreshes it: a customer with no order yet is offered it, one who has ordered is not.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCustomerJobsTest {

    private StandInServer server;
    private final AccountStateListener listener = new AccountStateListener();

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        // The start registers them (LibUgly, after the privacy consent): the account channels that
        // pass sign-ins on, and the app's account listener.
        AccountInitializer.init(RuntimeEnvironment.getApplication());
        AccountDispatcher.getInstance().addListener(listener);
    }

    @After
    public void close() {
        AccountDispatcher.getInstance().removeListener(listener);
    }

    private static Bundle floatView() {
        return NewCustomerManager.getInstance().getBundle();
    }

    @Test
    public void aNewCustomerIsOfferedTheFloatingViewAndACustomerWhoOrderedIsNot() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signIn(server, phone);
        StandIn.await(() -> "dj://app/coupon/list".equals(floatView().getString("addr")));
        assertEquals("新人礼", floatView().getString("tag"));

        StandIn.placeOrder(server, "小茶则", 9900, true);
        StandIn.signIn(server, phone);
        StandIn.await(() -> floatView().getString("addr") == null);
    }
}
