package cc.zenbefen.dongjia.ordermanager;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.ordermanager.datamodel.SplitOrderInfo;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Job J22 (trade): the craftsman opens an order of his coupon pack (dj://app/coupon/bag/seller/detail
 * with the order id, from his coupon-pack order list): the page shows the pack and that the buyer
 * has not paid yet.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerCouponPackOrderJobsTest {

    /** The seeded craftsman 10002 sells the pack 32001 of data/couponProducts.json. */
    private static final String SELLER_PHONE = "13800000002";

    private StandInServer server;
    private String orderId;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, StandIn.newPhone());
        AtomicReference<Result2<SplitOrderInfo>> placed = new AtomicReference<>();
        OrderRepository.create(new CompositeDisposable()).addCouponOrder(32001, 1, placed::set);
        StandIn.await(() -> placed.get() != null);
        assertTrue(placed.get().success);
        orderId = placed.get().data.getOrderId();
        StandIn.signIn(server, SELLER_PHONE);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theSellerSeesThePackAndThatItIsNotPaidYet() throws Exception {
        Activity page = StandIn.route("dj://app/coupon/bag/seller/detail", r -> r.putString("orderId", orderId)).get();
        StandIn.await(() -> "店铺满100减10券包".equals(text(page, R.id.tv_coupon_title)));
        assertTrue(text(page, R.id.tv_order_status), "等待您付款".equals(text(page, R.id.tv_order_status)));
    }
}
