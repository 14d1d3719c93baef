/*
 * Drives the coupon-claiming paths under Robolectric: the cart, a work's buy sheet, the seller's
 * chat picker and the seller coupon manager. Around each step the tests seed and then check the
 * server's store. setUp only points the app at the server and resets it, so each test signs in its
 * own buyer or the seller and seeds what it needs. workInCart puts a work into the cart through
 * ShopCartModuleService, and settleTheCart selects everything and taps settle. held lists a user's
 * coupon ids, and row scrolls a list until the wanted row is bound. Some tests call a view model
 * on a bare FragmentActivity to check the server's answer without a screen.
 */
package cc.zenbefen.dongjia.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.coupon.view.activity.CouponLicenseActivity;
import cc.zenbefen.dongjia.coupon.view.activity.SellerCouponManagerActivity;
import cc.zenbefen.dongjia.coupon.datamodel.CouponReceiveInfo;
import cc.zenbefen.dongjia.coupon.viewmodel.CouponDetailViewModel;
import cc.zenbefen.dongjia.coupon.viewmodel.CouponSendViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.ShopCartModuleService;
import cc.zenbefen.dongjia.shopcart.view.activity.PrepayActivity;
import cc.zenbefen.dongjia.shopcart.view.dialog.AddOnCouponDialog;
import cc.zenbefen.dongjia.shopcart.viewmodel.ShopCartViewModel;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Receiving coupons, each job from where the user starts it: settling the cart
 * (dj://app/trade/shopcart) claims the cart's coupons as one pack (v4/coupon/batch/package/receive),
 * a shop's coupon claimed from its sheet in the cart (v4/craftsman/coupon/listByItem,
 * v4/coupon/receive) shows as received,
 * buying from a work's sheet claims the coupon its price reaches (v4/coupon/user/receiveMatchCoupon),
 * a seller picks coupons to send in a chat (dj://app/coupon/choose/seller/chat, v4/imTab/coupon/list),
 * and a seller who has not agreed to the coupon terms is taken to them from the coupon manager.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponReceiveJobsTest {

    /**
     * Signing in with this phone gives the user whose uid the tests check as "10002" in
     * couponSellers, the same id the seeded coupons carry as sellerId.
     */
    private static final String SELLER_PHONE = "13800000002";

    private StandInServer server;

    @Before
    public void setUp() {
        // Only resets here; unlike the buyer tests, no one is signed in, because some tests sign
        // in as the seller instead.
        server = StandIn.pointAppAtServer();
        StandIn.reset();
    }

    private String signInBuyer() throws Exception {
        // A new phone number on each call creates a separate buyer who starts with no coupons.
        return String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
    }

    /**
     * Puts an unused coupon straight into the store, as if the user had already claimed it.
     */
    private void hold(String uid, long couponId) {
        JsonObject held = new JsonObject();
        held.addProperty("uid", uid);
        held.addProperty("couponId", couponId);
        held.addProperty("used", false);
        server.store().insert("userCoupons", held);
    }

    private List<Long> held(String uid) {
        List<Long> ids = new ArrayList<>();
        for (JsonObject h : server.store().where("userCoupons", "uid", uid)) {
            ids.add(h.get("couponId").getAsLong());
        }
        // Sorting in natural order lets tests compare against List.of(30001L, 30002L) whatever
        // order the store returns; a user with no coupons gives an empty list.
        ids.sort(null);
        return ids;
    }

    /** A plain work (sale type 0: the cart selects only those) of the seeded craftsman, in the cart. */
    private void workInCart(long price) throws Exception {
        JsonObject goods = new JsonObject();
        goods.addProperty("id", 21701L);
        goods.addProperty("craftsmanId", 10002);
        goods.addProperty("craftsmenName", "测试匠人");
        goods.addProperty("title", "小竹篮");
        goods.addProperty("type", 1);
        goods.addProperty("saleType", 0);
        goods.addProperty("stock", 3);
        goods.addProperty("price", price);
        goods.addProperty("itemStatus", 1);
        // The cover picture list is sent as an empty array rather than left out.
        goods.add("coverPictureList", new JsonArray());
        server.store().insert("goods", goods);
        AtomicReference<Object> answer = new AtomicReference<>();
        ServiceFactory.create(ShopCartModuleService.class)
                .addToShopCart(21701L, 0, 1, bundle -> answer.set("ok"), answer::set);
        StandIn.await(() -> answer.get() != null);
        assertEquals("ok", answer.get());
    }

    /** Opens the cart, selects every work and taps settle. */
    private static void settleTheCart(String uid, StandInServer server) throws Exception {
        Activity cart = StandIn.route("dj://app/trade/shopcart", null).get();
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        StandIn.await(() -> {
            // The list is laid out on each pass, since rows are only bound, and so findable, after
            // a layout.
            Screen.layOut(list);
            return Screen.findText(list, "小竹篮") != null;
        });
        View bar = cart.findViewById(cc.zenbefen.dongjia.R.id.bottom_container);
        Screen.tap(bar.findViewById(cc.zenbefen.dongjia.R.id.iv_choose));
        // Waits until the server's cart row is marked selected, so the select-all tap has reached
        // the server before settling.
        StandIn.await(() -> server.store().where("carts", "uid", uid).get(0).get("selected").getAsBoolean());
        // ViewModelProvider with the activity as owner returns the activity's own
        // ShopCartViewModel, so its state reflects the screen.
        ShopCartViewModel model = new ViewModelProvider((FragmentActivity) cart).get(ShopCartViewModel.class);
        // Settle is tapped only once the model has a selection and allows checkout.
        StandIn.await(() -> model.getSelectedCount() > 0 && model.getCart().isCheckoutEnabled());
        Screen.tap(bar.findViewById(cc.zenbefen.dongjia.R.id.tv_settle_accounts));
    }

    @Test
    public void settlingTheCartClaimsItsCouponsAsOnePack() throws Exception {
        String uid = signInBuyer();
        workInCart(3000);

        settleTheCart(uid, server);
        // The shop's coupon and the platform's both land in the buyer's coupons.
        StandIn.await(() -> "已为您领取2张优惠券，下单更优惠".equals(ShadowToast.getTextOfLatestToast()));
        // Both the platform coupon 30001 and the shop coupon 30002 end up held after the single
        // settle.
        assertEquals(List.of(30001L, 30002L), held(uid));
    }

    @Test
    public void aCouponAlreadyHeldIsNotClaimedAgainWithThePack() throws Exception {
        String uid = signInBuyer();
        hold(uid, 30001);
        workInCart(3000);

        settleTheCart(uid, server);
        // The toast counts only the coupon actually claimed (one), while the held list still shows
        // 30001 just once, with no second row for it.
        StandIn.await(() -> "已为您领取1张优惠券，下单更优惠".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(30001L, 30002L), held(uid));
    }

    @Test
    public void aPackWithAnUnknownCouponIsRefusedWhole() throws Exception {
        String uid = signInBuyer();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CouponSendViewModel model = new ViewModelProvider(host).get(CouponSendViewModel.class);
        List<CouponReceiveInfo> pack = new ArrayList<>();
        // Coupon 39999 is not in the store, so the pack mixes a real coupon with an unknown one.
        for (String id : new String[]{"30001", "39999"}) {
            CouponReceiveInfo info = new CouponReceiveInfo();
            info.setCouponId(id);
            info.setReceiveNum(1);
            pack.add(info);
        }
        model.receiveCouponBatch(pack);
        // Waits for the view model to publish the server's answer on countResult.
        StandIn.await(() -> model.countResult.getValue() != null);

        assertFalse(model.countResult.getValue().success);
        assertEquals("优惠券不存在", model.countResult.getValue().error.message);
        // Not even the known coupon 30001 was claimed: the refusal covers the whole pack.
        assertTrue(held(uid).isEmpty());
    }

    /** The list's row that shows the text, scrolled into view; or null. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and laid out so its view holder exists; positions that
            // still have no holder are skipped.
            list.scrollToPosition(i);
            Screen.layOut(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && Screen.findText(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        // Also reached when the list has no adapter or no items.
        return null;
    }

    @Test
    public void aShopCouponClaimedInTheCartIsMarkedReceivedWithoutSettling() throws Exception {
        String uid = signInBuyer();
        workInCart(3000);
        FragmentActivity cart = (FragmentActivity) StandIn.route("dj://app/trade/shopcart", null).get();
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        StandIn.await(() -> row(list, "测试匠人") != null
                && row(list, "测试匠人").findViewById(cc.zenbefen.dongjia.R.id.tv_coupon_get).getVisibility() == View.VISIBLE);
        Screen.tap(row(list, "测试匠人").findViewById(cc.zenbefen.dongjia.R.id.tv_coupon_get));

        AtomicReference<AddOnCouponDialog> dialog = new AtomicReference<>();
        StandIn.await(() -> {
            dialog.set(Screen.findFragment(cart, AddOnCouponDialog.class));
            // The dialog fragment may be added before its view is created, so both are awaited.
            return dialog.get() != null && dialog.get().getView() != null;
        });
        RecyclerView coupons = dialog.get().getView().findViewById(R.id.recyclerView);
        StandIn.await(() -> row(coupons, "店铺满100减10") != null);
        Screen.tap(row(coupons, "店铺满100减10").findViewById(cc.zenbefen.dongjia.R.id.iv_get_coupon));

        StandIn.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the shop coupon 30002 was claimed; the platform coupon was not taken along with it.
        assertEquals(List.of(30002L), held(uid));
        // The label changes asynchronously after the claim, so it is awaited rather than read
        // once.
        StandIn.await(() -> {
            View claimed = row(coupons, "店铺满100减10");
            return "已领取".equals(((TextView) claimed.findViewById(cc.zenbefen.dongjia.R.id.tv_get_des)).getText().toString());
        });
        // Claiming one coupon does not go on to settle the cart.
        assertEquals(null, shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void buyingFromTheSheetClaimsTheCouponThePriceReaches() throws Exception {
        String uid = signInBuyer();
        // The price is in hundredths of a yuan: 19900 is 199 yuan.
        StandIn.workWithOneSku(server, 21702L, "竹丝花瓶", 19900);
        Activity detail = StandIn.route("dj://app/goods/detail", r -> r.putLong("iid", 21702L)).get();
        // The toolbar title showing the work's name marks the detail as loaded.
        StandIn.await(() -> "竹丝花瓶".equals(((TextView) detail.findViewById(cc.zenbefen.dongjia.R.id.tvToolbarTitle)).getText().toString()));
        Screen.tap(detail.findViewById(R.id.tv_buy));
        StandIn.await(() -> ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("sku") != null);
        Fragment sheet = ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("sku");
        TextView buy = sheet.getView().findViewById(cc.zenbefen.dongjia.R.id.btn_buy);
        // The button must read "领券购买" and be enabled before the tap, so the claim-and-buy path is
        // the one taken.
        StandIn.await(() -> "领券购买".equals(buy.getText().toString()) && buy.isEnabled());

        Screen.tap(buy);
        // 199 yuan reaches the shop's 100 yuan coupon, not the platform's 300 one.
        StandIn.await(() -> "已为您领取店铺满100减10".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(30002L), held(uid));
        Intent checkout = shadowOf(detail).getNextStartedActivity();
        assertNotNull(checkout);
        // After the claim, the sheet goes on to checkout by starting PrepayActivity.
        assertEquals(PrepayActivity.class.getName(), checkout.getComponent().getClassName());
    }

    @Test
    public void aMatchingCouponIsClaimedOnlyOnce() throws Exception {
        String uid = signInBuyer();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CouponDetailViewModel model = new ViewModelProvider(host).get(CouponDetailViewModel.class);
        List<Result2<String>> answers = new ArrayList<>();
        // The same request is made twice on one model, and each answer is collected in order.
        model.receiveMatchCouponWithCallback(20001L, 0, 10002, answers::add);
        StandIn.await(() -> answers.size() == 1);
        model.receiveMatchCouponWithCallback(20001L, 0, 10002, answers::add);
        StandIn.await(() -> answers.size() == 2);

        assertTrue(answers.get(0).success);
        assertFalse(answers.get(1).success);
        // The second answer is a refusal with its message, and the buyer still holds only the one
        // coupon 30002.
        assertEquals("暂无可领取的优惠券", answers.get(1).error.message);
        assertEquals(List.of(30002L), held(uid));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSellerPicksRunningCouponsToSendInAChat() throws Exception {
        StandIn.signIn(server, SELLER_PHONE);
        JsonObject paused = new JsonObject();
        // A seller coupon with status 0; by the coupon's name, the amounts are in hundredths of a
        // yuan (5000 off from 50000).
        paused.addProperty("id", 30901);
        paused.addProperty("sellerId", 10002);
        paused.addProperty("name", "店铺满500减50");
        paused.addProperty("amount", 5000);
        paused.addProperty("limitAmount", 50000);
        paused.addProperty("status", 0);
        server.store().insert("coupons", paused);

        Activity picker = StandIn.route("dj://app/coupon/choose/seller/chat", null).get();
        Screen.awaitRow(picker, "店铺满100减10");
        // A paused coupon cannot be sent.
        assertFalse(Screen.texts(picker).contains("店铺满500减50"));
        Screen.tapRow(picker, "店铺满100减10");
        // The send button is looked up across the whole window, from the decor view down.
        Screen.tap(Screen.findOwn(picker.getWindow().getDecorView(), R.id.btnSend));

        assertTrue(picker.isFinishing());
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result carries one map per picked coupon; the single pick gives its discount text
        // and its "coupon/30002" address.
        ArrayList<HashMap<String, Object>> sent =
                (ArrayList<HashMap<String, Object>>) shadow.getResultIntent().getSerializableExtra("result");
        assertEquals(1, sent.size());
        assertEquals("满100减10元", sent.get(0).get("discountText"));
        assertEquals("coupon/30002", sent.get(0).get("addr"));
    }

    /** A seller with more running coupons than two pages hold scrolls the picker down to the oldest. */
    @Test
    public void aSellerScrollsThePickerPastItsSecondPage() throws Exception {
        StandIn.signIn(server, SELLER_PHONE);
        // Forty running coupons, ids 31001 to 31040, are added on top of the seeded shop coupon.
        for (int i = 1; i <= 40; i++) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("id", 31000 + i);
            coupon.addProperty("sellerId", 10002);
            coupon.addProperty("name", "店铺券" + i);
            coupon.addProperty("amount", 100);
            coupon.addProperty("limitAmount", 1000);
            server.store().insert("coupons", coupon);
        }

        Activity picker = StandIn.route("dj://app/coupon/choose/seller/chat", null).get();
        Screen.awaitRow(picker, "店铺券1");
        RecyclerView list = picker.findViewById(R.id.recycleView);
        StandIn.await(() -> {
            // Each pass drags the list up once, so later pages can load; polling ends once the
            // seeded coupon's row is on screen.
            Screen.dragUp(list);
            return Screen.showsRow(list, "店铺满100减10");
        });
    }

    /** The terms screen the manager started for a result (other starts it made are passed over). */
    private static ShadowActivity.IntentForResult termsAsked(Activity manager) throws InterruptedException {
        AtomicReference<ShadowActivity.IntentForResult> asked = new AtomicReference<>();
        StandIn.await(() -> {
            // Each call takes the next started-for-result intent off the queue, so starts of other
            // screens are dropped while polling.
            ShadowActivity.IntentForResult next = shadowOf(manager).getNextStartedActivityForResult();
            if (next != null && CouponLicenseActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                asked.set(next);
            }
            return asked.get() != null;
        });
        return asked.get();
    }

    @Test
    public void aSellerWhoHasNotAgreedIsTakenToTheTermsFirst() throws Exception {
        StandIn.signIn(server, SELLER_PHONE);
        Activity manager = StandIn.route("dj://app/sellercoupon/manager", null).get();
        assertEquals(SellerCouponManagerActivity.class, manager.getClass());

        ShadowActivity.IntentForResult asked = termsAsked(manager);
        // The terms screen is built from the manager's own intent, as if the manager had started
        // it.
        Activity terms = Robolectric.buildActivity(CouponLicenseActivity.class, asked.intent).setup().get();

        // Confirming without ticking the box agrees to nothing.
        Screen.tap(terms.findViewById(R.id.btn_ok));
        // Read without waiting: the check against the unticked box gives its toast at once.
        assertEquals("请勾选同意协议", ShadowToast.getTextOfLatestToast());
        // No couponSellers row is written until the box is ticked.
        assertTrue(server.store().where("couponSellers", "uid", "10002").isEmpty());

        ((CheckBox) terms.findViewById(R.id.check_agree)).setChecked(true);
        Screen.tap(terms.findViewById(R.id.btn_ok));
        StandIn.await(terms::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        // Agreeing finishes the terms screen with RESULT_OK and writes exactly one couponSellers
        // row for the seller.
        assertEquals(1, server.store().where("couponSellers", "uid", "10002").size());

        // Back on the manager, the status is asked again and the shop's coupons show.
        shadowOf(manager).receiveResult(asked.intent, Activity.RESULT_OK, null);
        Screen.awaitRow(manager, "店铺满100减10");
    }

    @Test
    public void leavingTheTermsUnagreedClosesTheManager() throws Exception {
        StandIn.signIn(server, SELLER_PHONE);
        Activity manager = StandIn.route("dj://app/sellercoupon/manager", null).get();
        ShadowActivity.IntentForResult asked = termsAsked(manager);

        // Cancelling the terms screen closes the manager and records no agreement.
        shadowOf(manager).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        StandIn.await(manager::isFinishing);
        assertTrue(server.store().where("couponSellers", "uid", "10002").isEmpty());
    }
}
