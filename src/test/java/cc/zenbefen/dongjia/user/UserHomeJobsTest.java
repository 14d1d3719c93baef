package cc.zenbefen.dongjia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.coupon.view.fragment.ShopCouponDiscountListFragment;
import cc.zenbefen.dongjia.coupon.view.fragment.ShopCouponListDialogFragment;
import cc.zenbefen.dongjia.coupon.view.fragment.ShopCouponVoucherListFragment;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.ordermanager.view.activity.CreateCouponOrderActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.user.view.activity.UserHomeActivity;
import cc.zenbefen.dongjia.user.view.activity.UserOthersMedalActivity;
import cc.zenbefen.dongjia.user.view.fragment.UserHomeBuyerFragment;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

/**
 * Job: from a post or a list the user opens a craftsman's homepage (Router.toUserHome(uid)),
 * sees the craftsman's name and works, and follows or unfollows him from there.
 */
@RunWith(RobolectricTestRunner.class)
public class UserHomeJobsTest {

    private StandInServer server;
    private long uid;
    private final List<ActivityController<?>> homepages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        uid = StandIn.signIn(server, StandIn.newPhone()).getUid();
    }

    private Activity openHomepage(long craftsman) {
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().toUserHome(craftsman).navigate(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ActivityController<UserHomeActivity> home = Robolectric.buildActivity(UserHomeActivity.class, started).setup();
        homepages.add(home);
        return home.get();
    }

    /** 关注 on a craftsman's homepage, held as its manifest asks: the follow coupon dialog it shows. */
    private DialogFragment followCouponOfferedOnHomepage(long craftsman) throws InterruptedException {
        FragmentActivity home = (FragmentActivity) openHomepage(craftsman);
        Screen.holdAsTheManifestAsks(home);
        Screen.awaitText(home, "测试匠人");
        // Till the follow summary answers, 关注 is a plain grey word and a tap goes by the phone's
        // follow records (another user's, for a second follower); its answer makes it a red button
        // with white words.
        TextView follow = home.findViewById(R.id.btnFollow);
        StandIn.await(() -> follow.getCurrentTextColor() == Color.WHITE && "关注".equals(follow.getText().toString()));
        Screen.tap(follow);
        StandIn.await(() -> home.getSupportFragmentManager().findFragmentByTag("follow") != null);
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("follow");
    }

    /** Destroys the homepages a test opened, as the system destroys a closed screen: their lists' answers still on the way would otherwise land during the next test. */
    @After
    public void closeHomepages() {
        for (ActivityController<?> home : homepages) {
            home.pause().stop().destroy();
        }
    }

    private boolean following(long craftsman) {
        return server.store().where("follows", "uid", String.valueOf(uid)).stream()
                .anyMatch(f -> f.get("followUid").getAsLong() == craftsman);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCraftsmansHomepageShowsHisNameAndWorksAndFollowsHim() throws Exception {
        Activity home = openHomepage(10002);

        StandIn.await(() -> {
            TextView name = home.findViewById(R.id.tvUsername);
            return name != null && "测试匠人".equals(name.getText().toString());
        });
        // The header's name, fans count and brief read on its ground.
        for (int id : new int[]{R.id.tvUsername, R.id.tvFans, R.id.tvDesc}) {
            TextView header = home.findViewById(id);
            assertTrue(header.getText().toString(), Screen.inSight(header) && Screen.readable(header));
        }
        // The works tab (all works) shows his works, newest first: tapping the first opens it.
        // A work's row shows only its picture: the user taps it once the picture has come.
        RecyclerView works = home.findViewById(R.id.recycleView);
        StandIn.await(() -> {
            if (works.getAdapter() == null || ((LoadMoreAdapter<?>) works.getAdapter()).getDataCount() == 0) {
                return false;
            }
            Screen.layOut(works);
            RecyclerView.ViewHolder first = Screen.scrollTo(works, 0);
            return first != null && ((ImageView) first.itemView.findViewById(R.id.ivCover)).getDrawable() != null;
        });
        Screen.tap(works.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals("20002", detail.getStringExtra("iid"));

        TextView follow = home.findViewById(R.id.btnFollow);
        Screen.tap(follow);
        StandIn.await(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(following(10002));
        assertTrue(Screen.readable(follow));

        Screen.tap(follow);
        StandIn.await(() -> "关注".equals(follow.getText().toString()));
        assertFalse(following(10002));
        assertTrue(Screen.readable(follow));
    }

    /**
     * Following a craftsman who offers a follow coupon (10002: his shop's 满100减10) shows it in a
     * dialog 92 % of the phone's width, whose words read on its own ground, and 领取 finds it under
     * 我的优惠券 → 未使用; following him again on his 定制 page after an unfollow hands out none and
     * says why; another new follower's dialog closes by its ×.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void followingACraftsmanHandsOutHisFollowCouponOnce() throws Exception {
        DialogFragment dialog = followCouponOfferedOnHomepage(10002);
        assertEquals(993, dialog.getDialog().getWindow().getAttributes().width);
        List<String> shown = Screen.texts(dialog.getDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("10", "满100可用", "有效期：2026.01.01-2030.12.31", "店铺满100减10")));
        // The amount, 满…可用, the name, the validity and 领取 read on the dialog's own ground.
        for (int id : new int[]{R.id.tv_amount, R.id.tv_limit, R.id.tv_normal_coupon, R.id.tv_valid_time, R.id.tv_receive}) {
            TextView word = dialog.getView().findViewById(id);
            assertTrue(word.getText().toString(), Screen.inSight(word) && Screen.readable(word));
        }
        Screen.tap(dialog.getView().findViewById(R.id.tv_receive));
        StandIn.await(() -> !dialog.isAdded());

        FragmentActivity coupons = (FragmentActivity) StandIn.route("dj://app/coupon/list", null).get();
        Screen.tapRow(coupons, "未使用");
        StandIn.await(() -> {
            Fragment unused = coupons.getSupportFragmentManager().findFragmentByTag("f1");
            return unused != null && unused.getView() != null && Screen.showsRow(unused.getView(), "店铺满100减10");
        });

        Activity custom = StandIn.route("dj://app/custom/menpage", r -> r.putLong("uid", 10002).putLong("tag", 101)).get();
        TextView follow = custom.findViewById(cc.zenbefen.dongjia.custom.R.id.btn_follow);
        assertEquals("已关注", follow.getText().toString());
        Screen.tap(follow);
        StandIn.await(() -> "关注".equals(follow.getText().toString()));
        assertFalse(following(10002));
        Screen.tap(follow);
        StandIn.await(() -> "已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.await(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(following(10002));

        // Another new follower gets the dialog too and closes it by its ×.
        StandIn.signIn(server, StandIn.newPhone());
        DialogFragment again = followCouponOfferedOnHomepage(10002);
        View close = again.getView().findViewById(R.id.iv_close);
        assertTrue(Screen.inSight(close));
        Screen.tap(close);
        StandIn.await(() -> !again.isAdded());
    }

    @Test
    public void aFollowedCraftsmansHomepageSaysSoAndItsChatTabOpensAChatWithHim() throws Exception {
        JsonObject followed = new JsonObject();
        followed.addProperty("uid", uid);
        followed.addProperty("followUid", 10002);
        followed.addProperty("time", System.currentTimeMillis());
        server.store().insert("follows", followed);

        Activity home = openHomepage(10002);

        StandIn.await(() -> {
            TextView follow = home.findViewById(R.id.btnFollow);
            return follow != null && "已关注".equals(follow.getText().toString());
        });
        // The chat tab asks first whether the craftsman can be written to (v4/user/im/available);
        // until that answer is in, a tap does nothing.
        StandIn.await(() -> {
            if (shadowOf(home).peekNextStartedActivity() == null) {
                Screen.tap(home.findViewById(R.id.user_action_chat));
            }
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(10002, chat.getLongExtra("uid", 0));
    }

    /** A user who has set no name gets the buyer's homepage, whose header reads and links his medals; its back button leaves it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBuyersHomepageClosesByItsBackButton() throws Exception {
        JsonObject noName = new JsonObject();
        noName.addProperty("username", "");
        server.store().update("users", "uid", String.valueOf(uid), noName);
        JsonObject medal = new JsonObject();
        medal.addProperty("uid", uid);
        medal.addProperty("medalId", 2);
        medal.addProperty("obtainTime", System.currentTimeMillis());
        server.store().insert("userMedals", medal);

        FragmentActivity home = (FragmentActivity) openHomepage(uid);

        StandIn.await(() -> Screen.findFragment(home, UserHomeBuyerFragment.class) != null);
        TextView fans = home.findViewById(R.id.tvFansCount);
        StandIn.await(() -> "0".equals(fans.getText().toString()));
        // 0关注0粉丝 and the header's button read on its ground.
        for (int id : new int[]{R.id.tvFollowCount, R.id.tvFollowLabel, R.id.tvFansCount, R.id.tvFansLabel, R.id.tvFollow, R.id.tv_medal}) {
            TextView header = home.findViewById(id);
            assertTrue(header.getText().toString(), Screen.inSight(header) && Screen.readable(header));
        }
        // 勋章 opens his medals.
        Screen.tap(home.findViewById(R.id.tv_medal));
        Screen.awaitText(Screen.openStarted(home, UserOthersMedalActivity.class), "已获得1枚勋章");
        Screen.tap(Screen.findFragment(home, UserHomeBuyerFragment.class).getView().findViewById(R.id.btnToolbarBack));
        assertTrue(home.isFinishing());
    }

    /** The coupons on a craftsman's homepage open the shop's coupon sheet (again after the phone turns), whose voucher tab sells his coupon packs. */
    @Test
    public void theShopsCouponsOnHisHomepageOpenTheCouponSheet() throws Exception {
        FragmentActivity opened = (FragmentActivity) openHomepage(10002);
        Screen.awaitText(opened, "满100减10");
        Screen.tap(Screen.findText(opened.getWindow().getDecorView(), "满100减10"));
        StandIn.await(() -> Screen.findFragment(opened, ShopCouponListDialogFragment.class) != null);
        // Turning the phone with the sheet open keeps the homepage, whose coupons open the sheet again.
        FragmentActivity home = (FragmentActivity) homepages.get(homepages.size() - 1).recreate().get();
        Screen.awaitText(home, "满100减10");
        Screen.tap(Screen.findText(home.getWindow().getDecorView(), "满100减10"));

        StandIn.await(() -> {
            ShopCouponDiscountListFragment sheet = Screen.findFragment(home, ShopCouponDiscountListFragment.class);
            if (sheet == null || sheet.getView() == null) {
                return false;
            }
            Screen.layOut(sheet.getView());
            return Screen.findText(sheet.getView(), "店铺满100减10") != null;
        });
        // The coupon's dates, as the server keeps them.
        View sheet = Screen.findFragment(home, ShopCouponDiscountListFragment.class).getView();
        assertNotNull(Screen.findText(sheet, "有效期：2026.01.01-2030.12.31"));

        // The voucher tab: the shop's coupon pack, bought on its order page.
        Screen.tap(((View) Screen.findText(Screen.findFragment(home, ShopCouponListDialogFragment.class).getView(), "抵扣券").getParent()));
        AtomicReference<TextView> pack = new AtomicReference<>();
        StandIn.await(() -> {
            View vouchers = Screen.findFragment(home, ShopCouponVoucherListFragment.class).getView();
            Screen.layOut(vouchers);
            pack.set(Screen.findText(vouchers, "店铺满100减10券包"));
            return pack.get() != null;
        });
        Screen.tap(Screen.findText((View) pack.get().getParent(), "购买"));
        assertEquals(32001, Screen.startedIntent(home, CreateCouponOrderActivity.class).getLongExtra("couponProductId", 0));
    }
}
