package cc.zenbefen.dongjia.ordermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import cc.zenbefen.dongjia.ordermanager.view.activity.PlatformChargeDetailActivity;
import cc.zenbefen.dongjia.ordermanager.view.activity.SellerOrderDetailActivity;
import cc.zenbefen.dongjia.ordermanager.view.activity.ShippingActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: the seller opens one sold order (dj://app/order/detail/seller, from the seller's
 * order lists and pushes) and sees its work. Job: from the order's footer the seller opens the
 * platform charge (dj://app/trade/order/platform/charge) and sees what the platform takes.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerOrderJobsTest {

    /** The seeded craftsman who sells the works StandIn.placeOrder buys. */
    private static final String SELLER_PHONE = "13800000002";

    private StandInServer server;
    private String orderId;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, StandIn.newPhone());
        orderId = StandIn.placeOrder(server, "小木雕摆件", 19900, true).get("id").getAsString();
        StandIn.signIn(server, SELLER_PHONE);
    }

    /**
     * The first view with id among the list's rows, or null; each row is scrolled into view at phone
     * size.
     */
    private static View find(RecyclerView list, int id) {
        if (list.getAdapter() == null) {
            return null;
        }
        Screen.layOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = Screen.scrollTo(list, i);
            View v = holder == null ? null : holder.itemView.findViewById(id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** True when a row's view with id shows text; each row is scrolled into view in turn. */
    private static boolean shows(RecyclerView list, int id, String text) {
        Screen.layOut(list);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = Screen.scrollTo(list, i);
            View v = holder == null ? null : holder.itemView.findViewById(id);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** True when any text view of a row shows text; each row is scrolled into view in turn. */
    private static boolean rowShows(RecyclerView list, String text) {
        Screen.layOut(list);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = Screen.scrollTo(list, i);
            if (holder != null && holds(holder.itemView, text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (holds(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A just-paid order's header: ship before the deadline ahead; made and paid, not yet shipped.
     * Rows after the second fold away until the seller opens them.
     */
    @Test
    public void aJustPaidOrdersHeaderAsksForShippingBeforeItsDeadline() throws Exception {
        Activity detail = StandIn.route("dj://app/order/detail/seller",
                r -> r.putString(SellerOrderDetailActivity.INTENT_KEY_OID, orderId)).get();
        RecyclerView list = detail.findViewById(R.id.list);
        StandIn.await(() -> find(list, R.id.tv_hint) != null && ((TextView) find(list, R.id.tv_hint)).length() > 0);
        String hint = ((TextView) find(list, R.id.tv_hint)).getText().toString();
        assertTrue(hint, hint.startsWith("请在") && hint.contains("前发货"));
        String rows = Screen.texts(find(list, R.id.layout_sub_status_container)).toString();
        assertTrue(rows, rows.contains("创建时间: 20") && !rows.contains("付款时间"));
        Screen.tap(find(list, R.id.iv_expand));
        rows = Screen.texts(find(list, R.id.layout_sub_status_container)).toString();
        assertTrue(rows, rows.contains("创建时间: 20") && rows.contains("付款时间: 20")
                && !rows.contains("发货时间") && !rows.contains("取消时间"));
    }

    /** A paid order's page offers 发货, which reads on its fill and opens the ship page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSellerShipsAPaidOrderFromItsPage() throws Exception {
        Activity detail = StandIn.route("dj://app/order/detail/seller",
                r -> r.putString(SellerOrderDetailActivity.INTENT_KEY_OID, orderId)).get();
        TextView ship = detail.findViewById(R.id.layout_bottom_buttons).findViewById(R.id.btn3);
        StandIn.await(() -> detail.getString(R.string.order_btn_not_deliver).equals(ship.getText().toString()));
        assertTrue(Screen.readable(ship));

        Screen.tap(ship);
        assertEquals(orderId, Screen.startedIntent(detail, ShippingActivity.class).getStringExtra(ShippingActivity.INTENT_KEY_OID));
    }

    @Test
    public void theSellerSeesTheSoldOrderAndThePlatformsCharge() throws Exception {
        Activity detail = StandIn.route("dj://app/order/detail/seller",
                r -> r.putString(SellerOrderDetailActivity.INTENT_KEY_OID, orderId)).get();
        assertTrue(detail instanceof SellerOrderDetailActivity);
        RecyclerView list = detail.findViewById(R.id.list);
        StandIn.await(() -> find(list, R.id.btn_service_rate_detail) != null);

        Screen.tap(find(list, R.id.btn_service_rate_detail));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlatformChargeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderId, next.getStringExtra(PlatformChargeDetailActivity.INTENT_KEY_ID));

        Activity charge = Robolectric.buildActivity(PlatformChargeDetailActivity.class, next).setup().get();
        RecyclerView rows = charge.findViewById(R.id.recyclerView);
        // 5% of the 199 yuan paid, nothing refunded.
        String expected = charge.getString(R.string.order_text_platform_charge_detail, "9.95");
        StandIn.await(() -> shows(rows, R.id.textview2, expected));
        StandIn.await(() -> rowShows(rows, "小木雕摆件"));
    }

    /** The open page, handed another order's id in a new intent, shows that order. */
    @Test
    public void theOpenPageShowsTheOrderANewIntentNames() throws Exception {
        StandIn.signIn(server, StandIn.newPhone());
        String other = StandIn.placeOrder(server, "竹编茶盘", 45000, true).get("id").getAsString();
        StandIn.signIn(server, SELLER_PHONE);
        ActivityController<Activity> page = StandIn.route("dj://app/order/detail/seller",
                r -> r.putString(SellerOrderDetailActivity.INTENT_KEY_OID, orderId));
        RecyclerView list = page.get().findViewById(R.id.list);
        StandIn.await(() -> rowShows(list, "小木雕摆件"));

        page.newIntent(new Intent(page.get().getIntent()).putExtra(SellerOrderDetailActivity.INTENT_KEY_OID, other));
        StandIn.await(() -> rowShows(list, "竹编茶盘"));
    }
}
