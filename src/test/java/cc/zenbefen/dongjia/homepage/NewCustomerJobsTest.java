/*
 * Robolectric tests of the newcomer float on the home tab, each driving the main screen through
 * its route against the server that setUp points the app at. The tests check three things: the
 * float appears and a tap on its image starts the coupon user list; its close button hides it; and
 * it is gone once the pay result page of a first order has loaded. setUp also runs
 * RouterInitializer on the application before any route is opened. Every controller the tests open
 * goes into opened, so close can pause, stop and destroy it after the test.
 */
package cc.zenbefen.dongjia.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.app.boot.lib.RouterInitializer;
import cc.zenbefen.dongjia.coupon.view.activity.CouponUserListActivity;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.ordermanager.view.activity.PaySuccessActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: the home tab shows a new customer the floating view the operators set for new customers
 * (search.utils.NewCustomerManager fetches it as the main screen starts, v4/customer/floatAirView);
 * a tap opens its page, the close button hides it. Once the customer's first order is paid, the pay
 * result fetches it again and the home tab no longer shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCustomerJobsTest {

    /**
     * The server returned by pointAppAtServer; the tests sign in against it and place orders in
     * its store.
     */
    private StandInServer server;
    /**
     * Each controller opened by openMain or built for the pay result, torn down by close in the
     * order it was added.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        // The start registers the jump types (LibUgly, after the privacy consent).
        RouterInitializer.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Opens the main screen by its route with no extras and keeps the controller for teardown.
     */
    private FragmentActivity openMain() {
        ActivityController<FragmentActivity> controller = StandIn.route("dj://app/main/index", null);
        opened.add(controller);
        return controller.get();
    }

    /**
     * True only when the newcomer container exists in the layout and is VISIBLE; a missing view
     * counts as not shown, so awaiting the negative also passes when the view is gone.
     */
    private static boolean floatShows(Activity main) {
        View newcomer = main.findViewById(R.id.ll_newcomer);
        return newcomer != null && newcomer.getVisibility() == View.VISIBLE;
    }

    @Test
    public void aNewCustomerSeesTheFloatOnTheHomeTabAndATapOpensItsPage() throws Exception {
        // A new phone gives an account with no orders of its own, which the float is meant for.
        StandIn.signIn(server, StandIn.newPhone());
        FragmentActivity main = openMain();

        StandIn.await(() -> floatShows(main));
        // Drains every activity already queued as started, so the next getNextStartedActivity
        // returns only what the tap starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened on its own
        }
        Screen.tap(main.findViewById(R.id.iv_newcomer));

        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("the float opened nothing", started);
        assertEquals(CouponUserListActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theCloseButtonHidesTheFloatOfAGuest() throws Exception {
        // No sign-in here: the float is expected for a guest as well.
        FragmentActivity main = openMain();

        StandIn.await(() -> floatShows(main));
        Screen.tap(main.findViewById(R.id.iv_newcomer_close));
        assertFalse(floatShows(main));
    }

    @Test
    public void theFloatLeavesTheHomeTabOnceTheFirstOrderIsPaid() throws Exception {
        StandIn.signIn(server, StandIn.newPhone());
        FragmentActivity main = openMain();
        StandIn.await(() -> floatShows(main));

        // The order's balanceId and id are what the pay success route below takes.
        JsonObject order = StandIn.placeOrder(server, "竹编果盘", 12800, true);
        // A bare activity serves only as the caller that starts the pay success intent;
        // Robolectric launches nothing itself, so that intent is used to build PaySuccessActivity.
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.get().paySuccess(order.get("balanceId").getAsString(), order.get("id").getAsString(), false).start(caller);
        ActivityController<PaySuccessActivity> result = Robolectric.buildActivity(PaySuccessActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        opened.add(result);

        Screen.awaitText(result.get(), "付款成功!");
        // The main screen is still open, so the float must disappear without reopening it.
        StandIn.await(() -> !floatShows(main));
    }
}
