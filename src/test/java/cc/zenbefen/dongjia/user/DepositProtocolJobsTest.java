/*
 * Signs in with a fixed craftsman phone, opens the deposit agreement page and steps its countdown
 * on an RxJava TestScheduler. The test checks that the agree button is still disabled partway
 * through, becomes enabled after the full countdown, and that tapping it finishes the page with
 * RESULT_OK and leaves one agreement row of type 1 in the store.
 */
package cc.zenbefen.dongjia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.user.view.activity.CraftsDepositProtocolActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: a craftsman reads the deposit agreement (dj://app/deposit/protocol, as the
 * deposit pages route it); its agree button opens only after a 30-second countdown, and agreeing
 * is stored on the server before the page closes with OK. The countdown runs on a test clock.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositProtocolJobsTest {

    private static final String CRAFTSMAN_PHONE = "13800000002";

    private StandInServer server;
    /**
     * Every computation scheduler RxJava asks for becomes this one clock, so the countdown moves
     * only when the test advances it; tearDown removes the handler so that other tests get the
     * normal schedulers again.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, CRAFTSMAN_PHONE);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void theAgreementIsStoredOnlyOnceTheCountdownHasRun() throws Exception {
        Activity page = StandIn.route("dj://app/deposit/protocol", null).get();
        assertTrue(page instanceof CraftsDepositProtocolActivity);
        TextView agree = page.findViewById(R.id.tvAgree);

        // After 10 of the 30 seconds, the button text must show 20 seconds left while the button
        // stays disabled.
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        StandIn.await(() -> agree.getText().toString().contains("(20s)"));
        assertFalse(agree.isEnabled());

        // Another 20 seconds completes the countdown, after which the button is enabled and shows
        // its final text.
        clock.advanceTimeBy(20, TimeUnit.SECONDS);
        StandIn.await(() -> agree.isEnabled() && "我已阅读完毕，同意协议".equals(agree.getText().toString()));
        Screen.tap(agree);

        StandIn.await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The stored agreement is looked up under uid 10002, the uid this test expects for the
        // signed-in phone.
        assertEquals(1, server.store().where("typedProtocolAgreements", "uid", "10002").size());
        assertEquals(1, server.store().where("typedProtocolAgreements", "uid", "10002").get(0).get("type").getAsInt());
    }
}
