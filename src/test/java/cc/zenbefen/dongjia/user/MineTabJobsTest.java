package cc.zenbefen.dongjia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.app.boot.lib.RouterInitializer;
import cc.zenbefen.dongjia.address.view.activity.DeliverAddressManagerActivity;
import cc.zenbefen.dongjia.address.view.activity.ReturnAddressActivity;
import cc.zenbefen.dongjia.community.view.activity.ColumnPaidActivity;
import cc.zenbefen.dongjia.scene.view.activity.AuctionActivity;
import cc.zenbefen.dongjia.scene.view.activity.LiveSceneActivity;
import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.lib.config.menu.MenuConfig;
import cc.zenbefen.dongjia.coupon.view.activity.SellerCouponManagerActivity;
import cc.zenbefen.dongjia.scene.view.activity.MyAuctionActivity;
import cc.zenbefen.dongjia.scene.view.activity.MySecurityDepositActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.user.view.activity.GroupSendRuleActivity;
import cc.zenbefen.dongjia.user.UserModule;
import cc.zenbefen.dongjia.user.center.UserInfoViewModel;
import cc.zenbefen.dongjia.user.view.adapter.MenuAdapter;
import cc.zenbefen.dongjia.user.view.fragment.UserCenterBuyerFragment;
import cc.zenbefen.dongjia.user.view.fragment.UserCenterFragment;
import cc.zenbefen.dongjia.user.view.fragment.UserCenterSellerFragment;
import cc.zenbefen.dongjia.user.widget.FollowOfficialDialog;
import cc.zenbefen.dongjia.user.widget.UserMedalPopupDialog;
import cc.zenbefen.dongjia.user.widget.UserPopupDialog;
import cc.zenbefen.dongjia.user.view.activity.UserAwardsActivity;
import cc.zenbefen.dongjia.user.view.activity.UserMedalListActivity;
import cc.zenbefen.dongjia.user.view.activity.UserShopAdActivity;

/**
 * Job: the Mine tab of a craftsman: the seller view's order shortcuts, and its menu. He
 * opens the tab (the seller view) and taps its entries (link types 92 to 94, 90 with addr 1); a
 * buyer taps his (37, 87 to 89, 90 with addr 0); each opens the screen its title names, and the
 * screens that set a title show it and close by their back button.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabJobsTest {

    private static final String CRAFTSMAN_PHONE = "13800000002";

    private StandInServer server;
    private ActivityController<?> main;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        // The start registers the link types, as LibUgly does.
        RouterInitializer.init(RuntimeEnvironment.getApplication());
        StandIn.signIn(server, CRAFTSMAN_PHONE);
    }

    @After
    public void closeMain() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    /**
     * Taps the entry in the menu grid, a list inside a row of the tab's list (both scrolled to it),
     * and awaits the screen it starts.
     */
    private static Intent tapOpens(Activity main, String title, Class<? extends Activity> screen) throws InterruptedException {
        AtomicReference<View> entry = new AtomicReference<>();
        StandIn.await(() -> {
            Screen.layOut(main.getWindow().getDecorView());
            entry.set(entry(main.getWindow().getDecorView(), title));
            return entry.get() != null;
        });
        Screen.tap(entry.get());
        return Screen.startedIntent(main, screen);
    }

    /** Taps the entry, opens its screen, which shows the title it sets, and closes it by its back button. */
    private static void tapOpensTitled(Activity main, String entry, Class<? extends Activity> screen, String title) throws InterruptedException {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, tapOpens(main, entry, screen)).setup();
        Activity page = controller.get();
        Screen.awaitText(page, title);

        Screen.tap(page.findViewById(R.id.btnToolbarBack));

        assertTrue(title, page.isFinishing());
        // Destroyed as the system destroys a finished screen: a list answer still on its way would
        // otherwise lay the page out during the next test's set-up.
        controller.pause().stop().destroy();
    }

    private static View entry(View view, String title) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof MenuAdapter && view.isShown()) {
            RecyclerView grid = (RecyclerView) view;
            List<MenuConfig.MenuItem2> items = ((MenuAdapter) grid.getAdapter()).getItems();
            for (int i = 0; i < items.size(); i++) {
                if (title.equals(items.get(i).getTitle())) {
                    grid.scrollToPosition(i);
                    Screen.layOut(grid);
                    RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
                    return holder == null ? null : holder.itemView;
                }
            }
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            // The menu is among the tab's first rows; the recommended works below it page on.
            for (int i = 0; i < Math.min(list.getAdapter().getItemCount(), 10); i++) {
                list.scrollToPosition(i);
                Screen.layOut(list);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                View found = holder == null ? null : entry(holder.itemView, title);
                if (found != null) {
                    return found;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = entry(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Activity openMineTab() {
        main = StandIn.route("dj://app/main/index", null);
        Activity activity = (Activity) main.get();
        Screen.tap(activity.findViewById(R.id.action_page_account));
        return activity;
    }

    /** The seller view's order shortcut row shows the order states. */
    @Test
    public void theSellerViewShowsItsOrderShortcuts() throws Exception {
        Activity activity = openMineTab();

        Screen.awaitRow(activity, "待发货");
        Screen.awaitRow(activity, "退款/售后");
    }

    /** The seller view's shop row counts the craftsman's works, from the profile the server answers. */
    @Test
    public void theSellerViewCountsTheShopsWorks() throws Exception {
        String works = String.valueOf(server.store().where("goods", "craftsmanId", "10002").size());
        FragmentActivity activity = (FragmentActivity) openMineTab();

        StandIn.await(() -> {
            UserCenterSellerFragment seller = Screen.findFragment(activity, UserCenterSellerFragment.class);
            RecyclerView list = seller == null || seller.getView() == null ? null : seller.getView().findViewById(R.id.recyclerView);
            for (int i = 0; list != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                Screen.layOut(list);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                TextView count = holder == null ? null : holder.itemView.findViewById(R.id.tvOnsaleGoodsCount);
                if (count != null) {
                    return works.equals(count.getText().toString());
                }
            }
            return false;
        });
    }

    /** The start's user module takes the menus the server configures (bff/mine/menuConfig). */
    @Test
    public void theSellerMenuIsTheOneTheServerConfigures() throws Exception {
        UserModule.init(RuntimeEnvironment.getApplication());
        StandIn.await(() -> AppConfig.getConfig().getSellerMenu().getMenus().size() == 9);
        Activity activity = openMineTab();

        tapOpens(activity, "群发私信", GroupSendRuleActivity.class);
        assertNull(entry(activity.getWindow().getDecorView(), "吸粉店铺券"));
    }

    private void popup(String bizType, int type) {
        JsonObject item = new JsonObject();
        item.addProperty("image", "popup_" + bizType + ".png");
        item.addProperty("width", 600);
        item.addProperty("height", 800);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject popup = new JsonObject();
        popup.addProperty("bizType", bizType);
        popup.addProperty("type", type);
        popup.add("items", items);
        server.store().insert("popups", popup);
    }

    /** The Mine tab's popups: closing the medal popup shows the next one, sized as the server says. */
    @Test
    public void closingTheMedalPopupShowsTheNextPopup() throws Exception {
        // The tab loads its popups once the birthday's offers are done, for a user with a birthday.
        JsonObject birthday = new JsonObject();
        birthday.addProperty("birthday", "1990-01-01");
        server.store().update("users", "mobile", CRAFTSMAN_PHONE, birthday);
        popup("medal", 1);
        popup("notice", 0);
        FragmentActivity activity = (FragmentActivity) openMineTab();
        // The tab checks the birthday of the profile it has: back on the tab once it is in.
        StandIn.await(() -> Screen.findFragment(activity, UserCenterFragment.class) != null);
        UserInfoViewModel centre = new ViewModelProvider(Screen.findFragment(activity, UserCenterFragment.class)).get(UserInfoViewModel.class);
        StandIn.await(() -> centre.getProfile() != null && centre.getProfile().getBirthday() != null);
        main.pause().resume();
        StandIn.await(() -> Screen.findFragment(activity, UserMedalPopupDialog.class) != null
                && Screen.findFragment(activity, UserMedalPopupDialog.class).getView() != null);

        Screen.tap(Screen.findFragment(activity, UserMedalPopupDialog.class).getView().findViewById(R.id.iv_close));

        StandIn.await(() -> Screen.findFragment(activity, UserPopupDialog.class) != null
                && Screen.findFragment(activity, UserPopupDialog.class).getView() != null);
        View pager = Screen.findFragment(activity, UserPopupDialog.class).getView().findViewById(R.id.view_pager);
        assertEquals(800, pager.getLayoutParams().height);
    }

    /** The follow icon shows the official account's picture the server answers. */
    @Test
    public void theFollowIconShowsTheOfficialAccountsPicture() throws Exception {
        FragmentActivity activity = (FragmentActivity) openMineTab();
        AtomicReference<View> icon = new AtomicReference<>();
        StandIn.await(() -> {
            Screen.layOut(activity.getWindow().getDecorView());
            icon.set(Screen.findById(activity.getWindow().getDecorView(), R.id.ivGuanZhu));
            return icon.get() != null && Screen.hasRoom(icon.get());
        });

        Screen.tap(icon.get());

        StandIn.await(() -> Screen.findFragment(activity, FollowOfficialDialog.class) != null
                && Screen.findFragment(activity, FollowOfficialDialog.class).getView() != null);
        ImageView picture = Screen.findFragment(activity, FollowOfficialDialog.class).getView().findViewById(R.id.iv_cover);
        StandIn.await(() -> picture.getDrawable() != null);
        Screen.layOut(picture);
        assertTrue(Screen.hasRoom(picture));
        assertNotEquals("服务器正在维护", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachSellerMenuEntryOpensTheScreenItsTitleNames() throws Exception {
        Activity activity = openMineTab();

        tapOpens(activity, "群发私信", GroupSendRuleActivity.class);
        tapOpens(activity, "广告位", UserShopAdActivity.class);
        tapOpens(activity, "优惠券", SellerCouponManagerActivity.class);
        tapOpens(activity, "退货地址", ReturnAddressActivity.class);
    }

    @Test
    public void eachBuyerMenuEntryOpensTheScreenItsTitleNames() throws Exception {
        StandIn.signIn(server, StandIn.newPhone());
        Activity activity = openMineTab();

        tapOpensTitled(activity, "我的拍卖", MyAuctionActivity.class, "我的拍卖");
        tapOpensTitled(activity, "我的学习", ColumnPaidActivity.class, "我的学习");
        tapOpensTitled(activity, "保证金", MySecurityDepositActivity.class, "我的保证金");
        tapOpens(activity, "我的奖品", UserAwardsActivity.class);
        tapOpens(activity, "收货地址", DeliverAddressManagerActivity.class);
    }

    /** A buyer with a medal taps the medal wall in his menu: its badge goes, another entry keeps his. */
    @Test
    public void tappingTheMedalWallClearsItsBadge() throws Exception {
        JsonObject own = new JsonObject();
        own.addProperty("uid", StandIn.signIn(server, StandIn.newPhone()).getUid());
        own.addProperty("medalId", 2);
        own.addProperty("obtainTime", System.currentTimeMillis());
        server.store().insert("userMedals", own);
        Activity activity = openMineTab();

        tapOpens(activity, "勋章墙", UserMedalListActivity.class);

        View tab = activity.getWindow().getDecorView();
        StandIn.await(() -> {
            Screen.layOut(tab);
            View wall = entry(tab, "勋章墙");
            return wall != null && wall.findViewById(R.id.iv_badge).getVisibility() == View.GONE;
        });
        assertEquals(View.VISIBLE, entry(tab, "付邮领").findViewById(R.id.iv_badge).getVisibility());
    }

    /** A buyer taps a lot among the tab's recommendations: its lot page opens. */
    @Test
    public void aRecommendedLotOpensItsLotPage() throws Exception {
        StandIn.signIn(server, StandIn.newPhone());
        Activity activity = openMineTab();

        Screen.awaitRow(activity, "黄杨木雕·松鹤");
        Screen.tapRow(activity, "黄杨木雕·松鹤");

        assertEquals(40001, Screen.startedIntent(activity, AuctionActivity.class).getLongExtra("iid", 0));
    }

    /** A lot among the tab's recommendations shows the price a rival bid and the bid's count. */
    @Test
    public void aRecommendedLotShowsItsCurrentPriceAndBids() throws Exception {
        JsonObject rival = new JsonObject();
        rival.addProperty("itemId", 40001);
        rival.addProperty("uid", 10001);
        rival.addProperty("username", "出价人");
        rival.addProperty("avatar", "img/sample.png");
        rival.addProperty("price", 110000);
        rival.addProperty("time", System.currentTimeMillis());
        server.store().insert("auction_offers", rival);
        StandIn.signIn(server, StandIn.newPhone());
        FragmentActivity activity = (FragmentActivity) openMineTab();

        Screen.awaitRow(activity, "黄杨木雕·松鹤");
        RecyclerView list = Screen.findFragment(activity, UserCenterBuyerFragment.class).requireView().findViewById(R.id.recyclerView);
        List<String> card = Screen.texts(Screen.rowWith(list, "黄杨木雕·松鹤"));
        assertTrue(card.toString(), card.contains("¥1100") && card.contains("1次出价"));
    }

    /** A buyer taps a live among the tab's recommendations: its live room opens. */
    @Test
    public void aRecommendedLiveOpensItsRoom() throws Exception {
        StandIn.signIn(server, StandIn.newPhone());
        Activity activity = openMineTab();

        Screen.awaitRow(activity, "木雕专场");
        Screen.tapRow(activity, "木雕专场");

        assertEquals(30001, Screen.startedIntent(activity, LiveSceneActivity.class).getLongExtra("lid", 0));
    }

    /** A live among the tab's recommendations is a card under half the list's height with a lot's cover size (its picture in), its maker's avatar small. */
    @Test
    public void aRecommendedLiveIsACardBesideTheLots() throws Exception {
        StandIn.signIn(server, StandIn.newPhone());
        FragmentActivity activity = (FragmentActivity) openMineTab();

        Screen.awaitRow(activity, "木雕专场");
        RecyclerView list = Screen.findFragment(activity, UserCenterBuyerFragment.class).requireView().findViewById(R.id.recyclerView);
        StandIn.await(() -> ((ImageView) Screen.rowWith(list, "木雕专场").findViewById(R.id.ivCover)).getDrawable() != null);
        View live = Screen.rowWith(list, "木雕专场");
        int coverHeight = live.findViewById(R.id.ivCover).getHeight();
        int avatarWidth = live.findViewById(R.id.ivAvatar).getWidth();
        assertTrue(live.getHeight() < list.getHeight() / 2);
        assertEquals(Screen.rowWith(list, "黄杨木雕·松鹤").findViewById(R.id.ivCover).getHeight(), coverHeight);
        assertTrue(avatarWidth <= 48 * activity.getResources().getDisplayMetrics().density);
    }
}
