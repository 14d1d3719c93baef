package cc.zenbefen.dongjia.ordermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.ordermanager.datamodel.SplitOrderInfo;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;
import cc.zenbefen.dongjia.ordermanager.view.activity.BuyerCouponBagOrderDetailActivity;
import cc.zenbefen.dongjia.ordermanager.view.activity.CouponBuyerOrderDetailActivity;
import cc.zenbefen.dongjia.ordermanager.view.activity.CouponOrderChargeActivity;
import cc.zenbefen.dongjia.ordermanager.view.activity.CouponPaySuccessActivity;
import cc.zenbefen.dongjia.ordermanager.view.fragment.CouponBuyerOrderListFragment;

import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.standin.Store;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Job: the buyer buys a shop's coupon pack (dj://app/trade/order/create/coupon with
 * the pack, from the shop's coupon links): the page loads the pack, keeps the quantity within the
 * purchase limit, places the order and hands it to the pay centre, whose channels never pay here;
 * paid on Alipay's cashier page (the test says the buyer paid there), the pack's pay result shows
 * and its 查看订单 opens the order.
 * The coupon-pack tab of the buyer's orders (dj://app/trade/order/list/buyer) opens a bought pack's
 * detail (dj://app/coupon/bag/detail). Job: the seller opens a sold pack's detail
 * (dj://app/order/coupon/detail/seller) and its platform charge.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponPackJobsTest {

    private StandInServer server;
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
    }

    @Test
    public void aCouponPackIsOrderedWithinItsPurchaseLimit() throws Exception {
        Activity page = StandIn.route("dj://app/trade/order/create/coupon", r -> r.putLong("couponProductId", 32001)).get();
        StandIn.await(() -> "店铺满100减10券包".equals(((TextView) page.findViewById(R.id.tv_title)).getText().toString()));
        // The pack's coupon takes orders from 100 yuan.
        StandIn.await(() -> "满100元可用".equals(((TextView) page.findViewById(R.id.tv_limit_amount)).getText().toString()));

        // The pack sells at most two to a buyer: a third is not taken.
        Screen.tap(page.findViewById(R.id.layoutAdd));
        Screen.tap(page.findViewById(R.id.layoutAdd));
        assertEquals("2", ((EditText) page.findViewById(R.id.et_num)).getText().toString());

        Screen.tap(page.findViewById(R.id.tv_confirm));
        StandIn.await(() -> !server.store().where("couponOrders", "uid", uid).isEmpty());
        List<JsonObject> orders = server.store().where("couponOrders", "uid", uid);
        assertEquals(1, orders.size());
        assertEquals(2, orders.get(0).get("quantity").getAsInt());
        assertEquals(1000, orders.get(0).get("realpay").getAsLong());

        // The pay centre finds the balance the page pays by, and shows its channels; nothing is paid.
        StandIn.await(() -> {
            for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
                if (f.getClass().getSimpleName().equals("PayDialogFragment")) {
                    return true;
                }
            }
            return false;
        });
        assertEquals(0, server.store().first("balances", "balanceId", orders.get(0).get("balanceId").getAsString())
                .get("status").getAsInt());
    }

    /** The pay dialog shown on the page: pick Alipay among its channels and pay (the live room's deposit test pays so too). */
    public static void payWithAlipay(FragmentActivity page) throws InterruptedException {
        AtomicReference<View> dialog = new AtomicReference<>();
        StandIn.await(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f.getClass().getSimpleName().equals("PayDialogFragment") && f.getView() != null) {
                    dialog.set(f.getView());
                }
            }
            return dialog.get() != null;
        });
        Screen.tap(dialog.get().findViewById(cc.zenbefen.dongjia.paycenter.R.id.ll_pay_parent));
        RecyclerView channels = dialog.get().findViewById(cc.zenbefen.dongjia.paycenter.R.id.recyclerView);
        for (int i = 0; i < channels.getAdapter().getItemCount(); i++) {
            channels.scrollToPosition(i);
            Screen.layOut(channels);
            RecyclerView.ViewHolder row = channels.findViewHolderForAdapterPosition(i);
            TextView label = row == null ? null : row.itemView.findViewById(cc.zenbefen.dongjia.R.id.tvPayTypeName);
            if (label != null && "支付宝".equals(label.getText().toString())) {
                Screen.tap(label);
            }
        }
        Screen.tap(dialog.get().findViewById(cc.zenbefen.dongjia.paycenter.R.id.tv_pay));
    }

    @Test
    public void aPackPaidOnAlipaysCashierPageShowsThePaidResult() throws Exception {
        ActivityController<FragmentActivity> page = StandIn.route("dj://app/trade/order/create/coupon",
                r -> r.putLong("couponProductId", 32001));
        StandIn.await(() -> "店铺满100减10券包".equals(((TextView) page.get().findViewById(R.id.tv_title)).getText().toString()));
        Screen.tap(page.get().findViewById(R.id.tv_confirm));
        payWithAlipay(page.get());

        // Alipay's cashier page opens; the buyer pays there and comes back.
        StandIn.await(() -> shadowOf(page.get()).peekNextStartedActivity() != null);
        Bundle cashier = shadowOf(page.get()).getNextStartedActivity().getExtras();
        assertTrue(cashier.keySet().stream().anyMatch(k -> String.valueOf(cashier.get(k)).contains("h5-payQr/")));
        JsonObject order = server.store().where("couponOrders", "uid", uid).get(0);
        List<JsonObject> trades = server.store().where("trades", "balanceId", order.get("balanceId").getAsString());
        assertEquals(500, trades.get(0).get("amount").getAsLong());
        StandIn.channelPays(server, trades.get(0).get("trade").getAsString());
        page.pause().resume();

        CouponPaySuccessActivity result = Screen.openStarted(page.get(), CouponPaySuccessActivity.class);
        Screen.awaitRow(result, "付款成功！");
        assertTrue(page.get().isFinishing());
        assertEquals(1, server.store().first("balances", "balanceId", order.get("balanceId").getAsString())
                .get("status").getAsInt());
        // The pack's five coupons are the buyer's.
        assertEquals(5, server.store().where("userCoupons", "uid", uid).size());

        // The result's button names what it opens: the bought pack's order, once the pack's own
        // answer (its sale day) has come, as the button reads it.
        StandIn.await(() -> Screen.texts(result).stream().anyMatch(t -> t.endsWith("开售")));
        Screen.tapRow(result, "查看订单");
        BuyerCouponBagOrderDetailActivity detail = Screen.openStarted(result, BuyerCouponBagOrderDetailActivity.class);
        assertEquals(order.get("id").getAsString(), detail.getIntent().getStringExtra("orderId"));
    }

    @Test
    public void aPackPaidFromItsOrderDetailOffersItsCoupons() throws Exception {
        AtomicReference<Result2<SplitOrderInfo>> placed = new AtomicReference<>();
        OrderRepository.create(new CompositeDisposable()).addCouponOrder(32001, 1, placed::set);
        StandIn.await(() -> placed.get() != null);
        // The buy page opens the unpaid pack's detail when its payment did not go through.
        Intent unpaid = new Intent(RuntimeEnvironment.getApplication(), CouponBuyerOrderDetailActivity.class)
                .putExtra("orderId", placed.get().data.getOrderId());
        ActivityController<CouponBuyerOrderDetailActivity> page = Robolectric.buildActivity(CouponBuyerOrderDetailActivity.class, unpaid).setup();
        TextView pay = page.get().findViewById(R.id.btn_footer2);
        StandIn.await(() -> "付款".equals(pay.getText().toString()));
        Screen.tap(pay);
        payWithAlipay(page.get());

        // Paid on Alipay's cashier page; back on the detail, the paid pack offers its coupons.
        StandIn.await(() -> shadowOf(page.get()).peekNextStartedActivity() != null);
        shadowOf(page.get()).getNextStartedActivity();
        JsonObject order = server.store().where("couponOrders", "uid", uid).get(0);
        StandIn.channelPays(server, server.store().where("trades", "balanceId", order.get("balanceId").getAsString())
                .get(0).get("trade").getAsString());
        page.pause().resume();
        Screen.startedIntent(page.get(), CouponPaySuccessActivity.class);
        View coupons = page.get().findViewById(R.id.btn_footer1);
        StandIn.await(() -> coupons.getVisibility() == View.VISIBLE);
        assertEquals("查看优惠券", ((TextView) coupons).getText().toString());
    }

    /** The order list's own pager: the one with pages. */
    private static ViewPager ordersPager(View view) {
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
    public void theOrderListsCouponTabOpensTheBoughtPacksDetail() throws Exception {
        AtomicReference<Result2<SplitOrderInfo>> placed = new AtomicReference<>();
        OrderRepository.create(new CompositeDisposable()).addCouponOrder(32001, 2, placed::set);
        StandIn.await(() -> placed.get() != null);
        assertTrue(placed.get().success);

        FragmentActivity list = (FragmentActivity) StandIn.route("dj://app/trade/order/list/buyer", null).get();
        // The last tab holds the coupon-pack orders.
        ViewPager pager = ordersPager(list.getWindow().getDecorView());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        CouponBuyerOrderListFragment tab = Screen.findFragment(list, CouponBuyerOrderListFragment.class);
        // The tab loads once shown: lay the screen out as a phone draws it.
        AtomicReference<View> row = new AtomicReference<>();
        StandIn.await(() -> {
            Screen.layOut(list.getWindow().getDecorView());
            RecyclerView rows = tab.getView() == null ? null : tab.getView().findViewById(R.id.recyclerView);
            RecyclerView.ViewHolder first = rows == null ? null : rows.findViewHolderForAdapterPosition(0);
            row.set(first == null ? null : Screen.findText(first.itemView, "店铺满100减10券包"));
            return row.get() != null;
        });
        Screen.tap(row.get());

        BuyerCouponBagOrderDetailActivity detail = Screen.openStarted(list, BuyerCouponBagOrderDetailActivity.class);
        StandIn.await(() -> "店铺满100减10券包".equals(((TextView) detail.findViewById(R.id.tv_coupon_title)).getText().toString()));
        assertEquals(placed.get().data.getOrderId(), detail.getIntent().getStringExtra("orderId"));
        // Two packs at 5 yuan each.
        assertEquals("券包单价: ¥5", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void theSellerOpensAPaidPacksChargeFromItsDetail() throws Exception {
        AtomicReference<Result2<SplitOrderInfo>> placed = new AtomicReference<>();
        OrderRepository.create(new CompositeDisposable()).addCouponOrder(32001, 1, placed::set);
        StandIn.await(() -> placed.get() != null);
        Method markPaid = Class.forName("cc.zenbefen.dongjia.standin.TradeEndpoints").getDeclaredMethod("markPaid", Store.class, String.class);
        markPaid.setAccessible(true);
        markPaid.invoke(null, server.store(), placed.get().data.getBalanceId());
        StandIn.signIn(server, "13800000002");

        Activity detail = StandIn.route("dj://app/order/coupon/detail/seller", r -> r.putString("orderId", placed.get().data.getOrderId())).get();
        TextView paidAt = detail.findViewById(R.id.tv_order_success_time);
        StandIn.await(() -> paidAt.getText().length() > 0);
        assertFalse(paidAt.getText().toString().startsWith("1970"));
        // The pack's five coupons, none used yet.
        assertEquals("未使用 5 张，已退款 0 张", ((TextView) detail.findViewById(R.id.tv_couponRefund)).getText().toString());
        View rate = detail.findViewById(R.id.layoutRate);
        assertEquals(View.VISIBLE, rate.getVisibility());
        Screen.tap(rate);

        CouponOrderChargeActivity charge = Screen.openStarted(detail, CouponOrderChargeActivity.class);
        Screen.awaitRow(charge, "¥0.25");
    }
}
