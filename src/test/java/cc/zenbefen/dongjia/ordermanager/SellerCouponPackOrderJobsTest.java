/*
 * Checks that the seller reaches the detail of a coupon-pack order from the coupon-pack tab of the
 * seller order list. setUp has a new buyer order pack 32001 through
 * OrderRepository.addCouponOrder, waits for its asynchronous callback, keeps the order id and only
 * then signs in as the seller, so the test runs under the seller's session. The test moves the
 * list's pager to its last page, polls until the first row of that tab shows the pack title, taps
 * it, and follows the started intent into the detail page.
 */
package cc.zenbefen.dongjia.ordermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.ordermanager.datamodel.SplitOrderInfo;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;
import cc.zenbefen.dongjia.ordermanager.view.activity.SellerCouponBagOrderDetailActivity;
import cc.zenbefen.dongjia.ordermanager.view.fragment.CouponSellerOrderListFragment;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Job: the craftsman opens an order of his coupon pack from the coupon-pack tab of his
 * sold orders (dj://app/trade/order/list/seller, whose row opens dj://app/coupon/bag/seller/detail
 * with the order id): the page shows the pack and that the buyer has not paid yet.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerCouponPackOrderJobsTest {

    /** The seeded craftsman 10002 sells the pack 32001 of data/couponProducts.json. */
    private static final String SELLER_PHONE = "13800000002";

    private StandInServer server;
    /**
     * Id of the pack order placed in setUp; the detail page must receive it as its orderId extra.
     */
    private String orderId;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, StandIn.newPhone());
        // The callback arrives asynchronously, so its result is parked in an AtomicReference and
        // polled until it is set; success is checked before data is read.
        AtomicReference<Result2<SplitOrderInfo>> placed = new AtomicReference<>();
        OrderRepository.create(new CompositeDisposable()).addCouponOrder(32001, 1, placed::set);
        StandIn.await(() -> placed.get() != null);
        assertTrue(placed.get().success);
        orderId = placed.get().data.getOrderId();
        // The seller signs in only after the order exists, because the order has to be placed by
        // the buyer.
        StandIn.signIn(server, SELLER_PHONE);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The order list's own pager: the one with pages. */
    private static ViewPager ordersPager(View view) {
        // The search is depth-first: a pager without an adapter is not returned but its children
        // are still searched, and the loop's instanceof test ends the search at leaf views; null
        // comes back when no pager qualifies.
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            return (ViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager found = ordersPager(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theSellerSeesThePackAndThatItIsNotPaidYet() throws Exception {
        FragmentActivity list = (FragmentActivity) StandIn.route("dj://app/trade/order/list/seller", null).get();
        // The last tab holds the coupon-pack orders.
        ViewPager pager = ordersPager(list.getWindow().getDecorView());
        // With four pages, for instance, the count minus one selects page 3, the last.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // The fragment's view may not exist yet, so the poll below checks it for null.
        CouponSellerOrderListFragment tab = Screen.findFragment(list, CouponSellerOrderListFragment.class);
        AtomicReference<View> row = new AtomicReference<>();
        // Each poll lays out the window so the list binds its rows, then looks for the pack title
        // in row 0 only; any missing piece gives null and another poll.
        StandIn.await(() -> {
            Screen.layOut(list.getWindow().getDecorView());
            RecyclerView rows = tab.getView() == null ? null : tab.getView().findViewById(R.id.recyclerView);
            RecyclerView.ViewHolder first = rows == null ? null : rows.findViewHolderForAdapterPosition(0);
            row.set(first == null ? null : Screen.findText(first.itemView, "店铺满100减10券包"));
            return row.get() != null;
        });
        Screen.tap(row.get());

        Activity page = Screen.openStarted(list, SellerCouponBagOrderDetailActivity.class);
        // The tap must have started SellerCouponBagOrderDetailActivity carrying the placed order's
        // id under the key orderId.
        assertEquals(orderId, page.getIntent().getStringExtra("orderId"));
        StandIn.await(() -> "店铺满100减10券包".equals(text(page, R.id.tv_coupon_title)));
        // The status text is passed as the failure message, so a mismatch reports what the page
        // actually showed.
        assertTrue(text(page, R.id.tv_order_status), "等待您付款".equals(text(page, R.id.tv_order_status)));
    }
}
