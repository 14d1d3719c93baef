package cc.zenbefen.dongjia.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static cc.zenbefen.dongjia.testing.Screen.rowWith;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.google.gson.JsonObject;

import cc.zenbefen.dongjia.coupon.datamodel.CouponParam;
import cc.zenbefen.dongjia.coupon.datamodel.StoreOrderItem;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: the buyer opens their coupons (dj://app/coupon/list, from the coupon dialogs
 * and the mine tab), claims a coupon from the claimable tab and finds it under the unused tab, and
 * redeems an exchange code there (v4/activity/coupon/code/exchange).
 */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    /**
     * Assigned in setUp before every test; tests insert into and query its store directly, both to
     * seed coupons and to see what a tap changed on the server.
     */
    private StandInServer server;
    /**
     * Kept as a String because every store query here matches the uid field against a string.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        // The app is pointed at the server and the store is reset before signing in, so the new
        // buyer is created in the freshly reset store and starts with no coupons.
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
    }

    /** The first text view in view whose text contains text, or null. */
    static TextView findText(View view, String text) {
        // The view itself is tested before its children and the match is by substring, so a parent
        // TextView wins and "平台券" also finds a longer label that contains it.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        // Children are searched in index order and the first hit returns at once, giving a
        // depth-first, pre-order search.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached when nothing in this branch matched, including a leaf view that is not a
        // matching TextView.
        return null;
    }

    static void layOut(View view) {
        Screen.layOut(view);
    }

    /** The coupon list of a pager page (ViewPager2 tags its fragments "f" + position). */
    private static RecyclerView pageList(Activity activity, int page) throws InterruptedException {
        // Jumps without smooth scrolling (false), so the page switch does not wait on an
        // animation.
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(page, false);
        AtomicReference<RecyclerView> list = new AtomicReference<>();
        StandIn.await(() -> {
            // Laying out the whole window on each pass is what lets ViewPager2 create and attach
            // the page's fragment.
            layOut(activity.getWindow().getDecorView());
            Fragment f = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("f" + page);
            // The fragment or its view can still be null while the page attaches; that counts as
            // not ready, so await keeps polling.
            list.set(f == null || f.getView() == null ? null : f.getView().findViewById(R.id.list));
            return list.get() != null;
        });
        return list.get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aClaimedCouponMovesFromClaimableToUnused() throws Exception {
        Activity page = StandIn.route("dj://app/coupon/list", null).get();
        RecyclerView claimable = pageList(page, 0);
        // The claimable coupons arrive asynchronously, so the row is awaited before anything is
        // read from it.
        StandIn.await(() -> rowWith(claimable, "满300减30") != null);
        // The exchange's state loads on the unused tab alone: the claimable tab shows no exchange button.
        View claimablePage = ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("f0").getView();
        assertFalse(Screen.texts(claimablePage).contains("兑换优惠券"));

        View row = rowWith(claimable, "满300减30");
        TextView claim = row.findViewById(R.id.btn_use_coupon);
        // Before claiming, the row's button offers the claim ("立即领券"); after the tap the same
        // button must read "已领取".
        assertEquals("立即领券", claim.getText().toString());
        assertTrue(Screen.readable(claim));
        Screen.tap(claim);
        // Waiting on the success toast, rather than on the row, ties the next checks to the
        // server's answer having arrived.
        StandIn.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one userCoupons row for this buyer proves one tap wrote one claim, with no
        // duplicate.
        assertEquals(1, server.store().where("userCoupons", "uid", uid).size());
        // The row is looked up again rather than reusing row, so the check reads whatever view the
        // list binds after the claim.
        TextView claimed = rowWith(claimable, "满300减30").findViewById(R.id.btn_use_coupon);
        assertEquals("已领取", claimed.getText().toString());
        assertTrue(Screen.readable(claimed));

        RecyclerView unused = pageList(page, 1);
        StandIn.await(() -> rowWith(unused, "满300减30") != null);
        // The shop coupon was never claimed, so only the claimed platform coupon may appear under
        // unused.
        assertNull(rowWith(unused, "店铺满100减10"));
        // The unused row must carry the platform label, and the label must be readable on screen.
        assertNotNull(findText(rowWith(unused, "满300减30"), "平台券"));
        assertTrue(Screen.readable(findText(rowWith(unused, "满300减30"), "平台券")));
    }

    /** The picker as the confirm page opens it for the platform coupon: the order's works. */
    private static Activity openPicker(long itemId, int quantity) {
        // Builds the order list as the confirm page passes it: one StoreOrderItem for craftsman
        // 10002 holding a single CouponParam for the given work and quantity.
        CouponParam param = new CouponParam();
        param.setItemId(itemId);
        param.setQuantity(quantity);
        StoreOrderItem order = new StoreOrderItem();
        order.setCraftsmanId(10002);
        // Both lists are ArrayLists so the order can travel through putSerializable as a
        // Serializable extra.
        order.setCouponParams(new ArrayList<>(Collections.singletonList(param)));
        ArrayList<StoreOrderItem> orders = new ArrayList<>(Collections.singletonList(order));
        return StandIn.route("dj://app/order/coupoun/listselector",
                r -> r.putLong("coupon_id", 0).putSerializable("order", orders)).get();
    }

    /** The list of the picker's tab: 0 usable, 1 not usable. */
    private static RecyclerView pickerTab(Activity picker, int tab) throws InterruptedException {
        AtomicReference<RecyclerView> list = new AtomicReference<>();
        StandIn.await(() -> {
            for (Fragment f : ((FragmentActivity) picker).getSupportFragmentManager().getFragments()) {
                // Tabs are told apart by their "index" argument; the -1 default keeps fragments
                // without one from matching tab 0 or 1, and fragments whose view is not yet
                // created are skipped.
                if (f.getArguments() != null && f.getArguments().getInt("index", -1) == tab && f.getView() != null) {
                    list.set(f.getView().findViewById(R.id.list));
                }
            }
            return list.get() != null;
        });
        return list.get();
    }

    @Test
    public void aCouponIsPickedOnlyWhenTheOrderReachesItsThreshold() throws Exception {
        // The platform coupon 30001 takes 30 yuan off from 300 yuan.
        JsonObject held = new JsonObject();
        // The coupon is put straight into the store as held and unused, so this test starts from
        // ownership without going through a claim.
        held.addProperty("uid", uid);
        held.addProperty("couponId", 30001);
        held.addProperty("used", false);
        server.store().insert("userCoupons", held);

        // 199 yuan: the coupon waits under "not usable", and tapping it there picks nothing.
        Activity below = openPicker(20001, 1);
        // The usable tab is empty at this price, so the held coupon can only show under not
        // usable.
        assertEquals(0, pickerTab(below, 0).getAdapter().getItemCount());
        View notUsable = rowWith(pickerTab(below, 1), "满300减30");
        assertNotNull(notUsable);
        Screen.tap(notUsable);
        // The picker stays open after the tap, which shows that nothing was handed back.
        assertFalse(below.isFinishing());

        // 450 yuan: the coupon is usable, and tapping it hands it back to the confirm page.
        Activity reached = openPicker(20002, 1);
        View usable = rowWith(pickerTab(reached, 0), "满300减30");
        assertNotNull(usable);
        Screen.tap(usable);
        assertTrue(reached.isFinishing());
        Intent result = shadowOf(reached).getResultIntent();
        // The amount is in hundredths of a yuan: 30 yuan off comes back as 3000.
        assertEquals(30001L, result.getLongExtra("coupon_id", 0));
        assertEquals(3000L, result.getLongExtra("amount", 0));
    }

    /** Taps the unused tab's exchange button, enters the code in its dialog and confirms. */
    private static void redeem(View exchange, String code) {
        Screen.tap(exchange);
        // Relies on the tap having opened the exchange dialog at once, so the latest dialog is
        // that one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.code_input)).setText(code);
        Screen.tap(dialog.findViewById(R.id.tv_ok));
    }

    @Test
    public void aRedeemedCodeGivesItsCouponOnce() throws Exception {
        Activity page = StandIn.route("dj://app/coupon/list", null).get();
        // The unused page is shown first so that fragment "f1" and its view exist before the
        // button is looked up.
        RecyclerView unused = pageList(page, 1);
        View exchange = ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("f1")
                .getView().findViewById(R.id.btn_exchange_coupon);
        // The button shows and acts once the exchange's state says so.
        StandIn.await(exchange::hasOnClickListeners);

        redeem(exchange, "DJ300OFF30");
        StandIn.await(() -> "兑换成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().where("userCoupons", "uid", uid).size());
        // The code DJ300OFF30 yields coupon 30001; the unused list then shows it, so the list
        // refreshes after a redemption.
        assertEquals(30001, server.store().where("userCoupons", "uid", uid).get(0).get("couponId").getAsLong());
        StandIn.await(() -> rowWith(unused, "满300减30") != null);

        // The same code does not give the coupon a second time.
        redeem(exchange, "DJ300OFF30");
        StandIn.await(() -> "兑换码已被使用".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the buyer's count at one, so the used code wrote nothing.
        assertEquals(1, server.store().where("userCoupons", "uid", uid).size());
    }

    /**
     * The user hands a coupon on from the unused tab (转赠, v4/coupon/give_card/info): the poster's
     * code, redeemed by a friend, moves the coupon to him.
     */
    @Test
    public void aCouponHandedOnMovesToTheFriendWhoRedeemsItsCode() throws Exception {
        JsonObject giftable = new JsonObject();
        giftable.addProperty("canGive", true);
        // Coupon 30001 is marked giftable in the store before the list loads.
        server.store().update("coupons", "id", "30001", giftable);
        JsonObject held = new JsonObject();
        held.addProperty("uid", uid);
        held.addProperty("couponId", 30001);
        held.addProperty("used", false);
        // The record id is kept so the same userCoupons row can be followed after it changes
        // owner.
        String record = server.store().insert("userCoupons", held).get("id").getAsString();

        Activity page = StandIn.route("dj://app/coupon/list", null).get();
        RecyclerView unused = pageList(page, 1);
        StandIn.await(() -> rowWith(unused, "满300减30") != null);
        Screen.tap(rowWith(unused, "满300减30").findViewById(R.id.button_give_card));
        // The give tap makes the server create a couponCodes row tied to the record by fromRecord;
        // its code is what the friend redeems.
        StandIn.await(() -> server.store().first("couponCodes", "fromRecord", record) != null);
        String code = server.store().first("couponCodes", "fromRecord", record).get("code").getAsString();

        // Signing in a second account makes the friend the app's user, so the list opened next is
        // the friend's.
        String friend = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
        Activity friends = StandIn.route("dj://app/coupon/list", null).get();
        // Called only so that the friend's "f1" page and its view exist; the returned list is not
        // needed.
        pageList(friends, 1);
        View exchange = ((FragmentActivity) friends).getSupportFragmentManager().findFragmentByTag("f1")
                .getView().findViewById(R.id.btn_exchange_coupon);
        StandIn.await(exchange::hasOnClickListeners);
        redeem(exchange, code);
        StandIn.await(() -> "兑换成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The same record id now carries the friend's uid and the first buyer holds nothing, so
        // the row moved rather than being copied.
        assertEquals(friend, server.store().first("userCoupons", "id", record).get("uid").getAsString());
        assertTrue(server.store().where("userCoupons", "uid", uid).isEmpty());
    }

    /** The helper coupons (dj://app/coupon/assistant/list, a link's target) show how far each got. */
    @Test
    public void theHelperCouponsShowHowManyFriendsHelped() throws Exception {
        JsonObject helper = new JsonObject();
        helper.addProperty("uid", uid);
        helper.addProperty("couponId", 30001);
        helper.addProperty("limitAssistancerCount", 5);
        helper.addProperty("assistancerCount", 2);
        // The end time is one hour ahead (3600000 ms), so the coupon is still running when the
        // list loads.
        helper.addProperty("endTime", System.currentTimeMillis() + 3600000L);
        helper.addProperty("addr", "dj://app/coupon/list");
        helper.addProperty("addrType", 0);
        server.store().insert("assistanceCoupons", helper);

        Activity page = StandIn.route("dj://app/coupon/assistant/list", null).get();
        Screen.awaitRow(page, "满300减30");
        // Progress is shown as helpers so far over the limit: assistancerCount 2 and
        // limitAssistancerCount 5 read "2/5".
        Screen.awaitRow(page, "助力进度 2/5");
    }
}
