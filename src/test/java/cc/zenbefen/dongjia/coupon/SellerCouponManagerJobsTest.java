package cc.zenbefen.dongjia.coupon;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cc.zenbefen.dongjia.coupon.view.activity.SellerCouponManagerActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: a seller who has agreed to the coupon terms opens the coupon manager
 * (dj://app/sellercoupon/manager); once v4/craftsman/coupon/isOpen says open, the statistics of
 * today and the shop's coupons (v4/craftsman/coupon/list) are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerCouponManagerJobsTest {

    private static final String SELLER_PHONE = "13800000002";

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
    }

    @Test
    public void anOpenedSellerSeesTheShopCouponsAndTodaysFigures() throws Exception {
        StandIn.signIn(server, SELLER_PHONE);
        JsonObject opened = new JsonObject();
        opened.addProperty("uid", "10002");
        server.store().insert("couponSellers", opened);

        Activity page = StandIn.route("dj://app/sellercoupon/manager", null).get();
        assertEquals(SellerCouponManagerActivity.class, page.getClass());

        Screen.awaitRow(page, "店铺满100减10");
        // The coupon's validity, as the server keeps it.
        Screen.awaitRow(page, "有效期：2026.01.01 - 2030.12.31");
        TextView used = page.findViewById(R.id.tv_num);
        StandIn.await(() -> "0".equals(used.getText().toString()));
    }
}
