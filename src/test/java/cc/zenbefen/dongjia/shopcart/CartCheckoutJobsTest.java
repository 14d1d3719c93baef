package cc.zenbefen.dongjia.shopcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.repository.AddressRepository;
import cc.zenbefen.dongjia.coupon.view.activity.CouponListSelectorActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.ShopCartModuleService;
import cc.zenbefen.dongjia.shopcart.view.activity.CartBalancePageActivity;
import cc.zenbefen.dongjia.shopcart.viewmodel.CheckoutViewModel;
import cc.zenbefen.dongjia.shopcart.viewmodel.ShopCartViewModel;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Job: the buyer checks out the cart (dj://app/trade/shopcart, settle button): the
 * works selected go to the confirm page (CartBalancePageActivity, started by the cart), which
 * places one unpaid order for them, takes them out of the cart and hands the balance to the pay
 * centre, whose channels never pay here. Job: on the confirm page the buyer picks a shop coupon
 * (CouponListSelectorActivity, started by the page for a result), which the order then uses up.
 */
@RunWith(RobolectricTestRunner.class)
public class CartCheckoutJobsTest {

    private StandInServer server;
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
    }

    private static void addToCart(long itemId, int quantity) throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        ServiceFactory.create(ShopCartModuleService.class)
                .addToShopCart(itemId, 0, quantity, bundle -> answer.set("ok"), answer::set);
        StandIn.await(() -> answer.get() != null);
        assertEquals("ok", answer.get());
    }

    private static void addDefaultAddress() throws Exception {
        AtomicReference<Result2<Address>> added = new AtomicReference<>();
        AddressRepository.create(new CompositeDisposable())
                .addAddress("330106", "张三", "13900001111", "文三路1号", 1, added::set);
        StandIn.await(() -> added.get() != null);
        assertTrue(added.get().success);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the cart out at phone size, so the rows the list has room for are bound. */
    private static View layOut(View list) {
        Screen.layOut(list);
        return list;
    }

    /**
     * A plain work of the seeded craftsman. The cart lets the buyer select only works of sale
     * type 0 (a plain sale; 1 is an auction lot, see GoodsManagerService).
     */
    private long newWork(String title, long price) {
        JsonObject goods = new JsonObject();
        goods.addProperty("id", 21901L);
        goods.addProperty("craftsmanId", 10002);
        goods.addProperty("craftsmenName", "测试匠人");
        goods.addProperty("title", title);
        goods.addProperty("type", 1);
        goods.addProperty("saleType", 0);
        goods.addProperty("stock", 3);
        goods.addProperty("price", price);
        goods.addProperty("itemStatus", 1);
        goods.add("coverPictureList", new JsonArray());
        server.store().insert("goods", goods);
        return 21901L;
    }

    /** Opens the cart, selects every work, settles and opens the confirm page the cart starts. */
    private FragmentActivity settle(String title) throws Exception {
        Activity cart = StandIn.route("dj://app/trade/shopcart", null).get();
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        StandIn.await(() -> findText(layOut(list), title) != null);
        // The bar's first choose icon is the normal bar's: it selects every work on the server.
        View bar = cart.findViewById(R.id.bottom_container);
        Screen.tap(bar.findViewById(R.id.iv_choose));
        StandIn.await(() -> server.store().where("carts", "uid", uid).get(0).get("selected").getAsBoolean());
        ShopCartViewModel model = new ViewModelProvider((FragmentActivity) cart).get(ShopCartViewModel.class);
        StandIn.await(() -> model.getSelectedCount() > 0);
        Screen.tap(bar.findViewById(R.id.tv_settle_accounts));

        AtomicReference<Intent> started = new AtomicReference<>();
        StandIn.await(() -> {
            started.set(shadowOf(cart).getNextStartedActivity());
            return started.get() != null;
        });
        assertEquals(CartBalancePageActivity.class.getName(), started.get().getComponent().getClassName());
        FragmentActivity confirm = Robolectric.buildActivity(CartBalancePageActivity.class, started.get()).setup().get();
        RecyclerView products = confirm.findViewById(R.id.recyclerView);
        StandIn.await(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
        return confirm;
    }

    @Test
    public void theSelectedWorksAreOrderedFromTheConfirmPageAndLeaveTheCart() throws Exception {
        addDefaultAddress();
        long itemId = newWork("小木雕摆件", 12800);
        addToCart(itemId, 2);

        FragmentActivity confirm = settle("小木雕摆件");
        Screen.tap(confirm.findViewById(R.id.tv_submit_order));

        StandIn.await(() -> !server.store().where("orders", "uid", uid).isEmpty());
        List<JsonObject> orders = server.store().where("orders", "uid", uid);
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0);
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(25600, order.get("realpay").getAsLong());
        assertEquals(1, server.store().first("goods", "id", String.valueOf(itemId)).get("stock").getAsInt());
        assertTrue(server.store().where("carts", "uid", uid).isEmpty());

        // The pay centre asks for channels and shows them; nothing is paid.
        StandIn.await(() -> {
            for (Fragment f : confirm.getSupportFragmentManager().getFragments()) {
                if (f.getClass().getSimpleName().equals("PayDialogFragment")) {
                    return true;
                }
            }
            return false;
        });
        JsonObject balance = server.store().first("balances", "balanceId", order.get("balanceId").getAsString());
        assertNotNull(balance);
        assertEquals(0, balance.get("status").getAsInt());
    }

    /** The confirm page's shop coupon row, laid out and bound, or null. */
    private static View shopCouponRow(RecyclerView products) {
        for (int i = 0; i < products.getAdapter().getItemCount(); i++) {
            products.scrollToPosition(i);
            Screen.layOut(products);
            RecyclerView.ViewHolder holder = products.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.itemView.findViewById(R.id.tv_reduce_des) != null) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** The picker's list of usable coupons (tab 0). */
    private static RecyclerView usableCoupons(FragmentActivity picker) {
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("index", -1) == 0 && f.getView() != null) {
                return f.getView().findViewById(cc.zenbefen.dongjia.R.id.list);
            }
        }
        return null;
    }

    /** The user holds the shop coupon 30002 and has the work 小木雕摆件 of 128 yuan in the cart; returns its id. */
    private long cartAWorkWithTheShopCouponHeld() throws Exception {
        JsonObject held = new JsonObject();
        held.addProperty("uid", uid);
        held.addProperty("couponId", 30002);
        held.addProperty("used", false);
        server.store().insert("userCoupons", held);
        addDefaultAddress();
        long itemId = newWork("小木雕摆件", 12800);
        addToCart(itemId, 1);
        return itemId;
    }

    /** Taps the shop's coupon row on the confirm page and returns the coupon picker it opens. */
    private static FragmentActivity openShopCouponPicker(FragmentActivity confirm) throws Exception {
        RecyclerView products = confirm.findViewById(R.id.recyclerView);
        StandIn.await(() -> shopCouponRow(products) != null);
        Screen.tap(shopCouponRow(products).findViewById(R.id.layout_coupon));
        return Screen.openStarted(confirm, CouponListSelectorActivity.class);
    }

    /** Waits for the held shop coupon's row among the picker's usable coupons. */
    private static View awaitUsableShopCoupon(FragmentActivity picker) throws Exception {
        AtomicReference<View> coupon = new AtomicReference<>();
        StandIn.await(() -> {
            RecyclerView usable = usableCoupons(picker);
            for (int i = 0; usable != null && i < usable.getAdapter().getItemCount(); i++) {
                usable.scrollToPosition(i);
                Screen.layOut(usable);
                RecyclerView.ViewHolder row = usable.findViewHolderForAdapterPosition(i);
                if (row != null && Screen.texts(row.itemView).stream().anyMatch(t -> t.contains("店铺满100减10"))) {
                    coupon.set(row.itemView);
                }
            }
            return coupon.get() != null;
        });
        return coupon.get();
    }

    @Test
    public void aShopCouponPickedOnTheConfirmPageIsTakenOffTheOrderAndUsedUp() throws Exception {
        // The shop coupon 30002 of seller 10002 takes 10 yuan off from 100 yuan.
        cartAWorkWithTheShopCouponHeld();

        FragmentActivity confirm = settle("小木雕摆件");
        FragmentActivity picker = openShopCouponPicker(confirm);
        View coupon = awaitUsableShopCoupon(picker);
        // The coupon's validity, as the server keeps it.
        assertTrue(Screen.texts(coupon).stream().anyMatch(t -> t.startsWith("2026-01-01") && t.contains("-2030-12-31")));
        Screen.tap(coupon);
        Screen.returnResult(confirm, picker);

        // 128 yuan less the coupon's 10.
        StandIn.await(() -> "118".equals(((TextView) confirm.findViewById(R.id.tv_price)).getText().toString()));
        Screen.tap(confirm.findViewById(R.id.tv_submit_order));

        StandIn.await(() -> !server.store().where("orders", "uid", uid).isEmpty());
        JsonObject order = server.store().where("orders", "uid", uid).get(0);
        assertEquals(11800, order.get("realpay").getAsLong());
        assertEquals(11800, server.store().first("balances", "balanceId", order.get("balanceId").getAsString())
                .get("amount").getAsLong());
        assertTrue(server.store().where("userCoupons", "uid", uid).get(0).get("used").getAsBoolean());
    }

    @Test
    public void aCouponPickedAfterTheWorkSoldOutLeavesAnOrderTheServerRefuses() throws Exception {
        long itemId = cartAWorkWithTheShopCouponHeld();

        FragmentActivity confirm = settle("小木雕摆件");
        FragmentActivity picker = openShopCouponPicker(confirm);
        View coupon = awaitUsableShopCoupon(picker);
        Screen.tap(coupon);
        // Meanwhile the last one is sold to someone else: the new balance is refused.
        JsonObject soldOut = new JsonObject();
        soldOut.addProperty("stock", 0);
        server.store().update("goods", "id", String.valueOf(itemId), soldOut);
        Screen.returnResult(confirm, picker);

        CheckoutViewModel checkout = new ViewModelProvider(confirm).get(CheckoutViewModel.class);
        StandIn.await(() -> checkout.balanceResult.getValue() != null);
        // The page keeps the balance it had: the order sent from it is refused as sold out.
        Screen.tap(confirm.findViewById(R.id.tv_submit_order));
        StandIn.await(() -> "小木雕摆件 库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().where("orders", "uid", uid).isEmpty());
    }
}
