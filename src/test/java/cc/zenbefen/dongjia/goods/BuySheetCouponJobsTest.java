package cc.zenbefen.dongjia.goods;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * The buy sheet of a work (goods detail, "buy now") asks which coupon the order would take
 * (v4/coupon/user/matchItemEndPrice): the work 20001 (199 yuan) reaches the threshold of its
 * shop's coupon "店铺满100减10" of data/coupons.json, not the platform's 300 one, so the sheet shows
 * the price after that coupon and offers to claim it while buying.
 */
@RunWith(RobolectricTestRunner.class)
public class BuySheetCouponJobsTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, StandIn.newPhone());
    }

    @Test
    public void theSheetShowsThePriceAfterTheShopCouponToClaim() throws Exception {
        Activity detail = StandIn.route("dj://app/goods/detail", r -> r.putLong("iid", 20001L)).get();
        StandIn.await(() -> "小木雕摆件".equals(((TextView) detail.findViewById(R.id.tvToolbarTitle)).getText().toString()));

        Screen.tap(detail.findViewById(R.id.tv_buy));
        StandIn.await(() -> ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("sku") != null);
        Fragment sheet = ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("sku");
        TextView buy = sheet.getView().findViewById(R.id.btn_buy);
        StandIn.await(() -> "领券购买".equals(buy.getText().toString()));
        TextView couponPrice = sheet.getView().findViewById(R.id.tv_coupon_price);
        assertEquals(View.VISIBLE, couponPrice.getVisibility());
        assertEquals("券后 ￥189", couponPrice.getText().toString());
    }
}
