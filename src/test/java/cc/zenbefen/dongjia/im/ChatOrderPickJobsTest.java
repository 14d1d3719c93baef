package cc.zenbefen.dongjia.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.app.boot.lib.SocketInitializer;
import cc.zenbefen.dongjia.djinterceptor.ApiParams;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.im.datamodel.ChatAddress;
import cc.zenbefen.dongjia.im.datamodel.ProductCard;
import cc.zenbefen.dongjia.im.manager.ImDispatcher;
import cc.zenbefen.dongjia.im.view.activity.ActivityListActivity;
import cc.zenbefen.dongjia.im.view.fragment.ActivityAuctionListFragment;
import cc.zenbefen.dongjia.im.view.fragment.ActivityLiveListFragment;
import cc.zenbefen.dongjia.im.view.fragment.ActivityOtherListFragment;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.message.MessageManager;
import cc.zenbefen.dongjia.refund.repository.RefundRepository;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Job: in a private chat with a shop (dj://appim/chat with the craftsman's uid) the buyer
 * taps the quick menu's order or refund entry, picks one of his orders or refunds with that shop
 * from the sheet (v4/order/msgOrderList; refunds through the refund module, v4/refund/search),
 * and it goes out over the chat socket as a card that the server stores and the conversation
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatOrderPickJobsTest {

    /** The seeded craftsman who sells the works StandIn.placeOrder buys. */
    private static final long SHOP_UID = 10002;
    private static final String CRAFTSMAN_PHONE = "13800000002";

    private StandInServer server;
    private long buyerUid;
    private ActivityController<Activity> screen;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
    }

    /** Signs in and does what the start does for a signed-in member: the common socket with the session headers. */
    private long signInOnline(String phone) throws InterruptedException {
        long uid = StandIn.signIn(server, phone).getUid();
        SocketPeer.connectApp();
        return uid;
    }

    @After
    public void disconnect() throws InterruptedException {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        SocketPeer.disconnectApp();
    }

    /** The chat with the shop, once its quick menu (order, refund) is shown. */
    private FragmentActivity openChatWithShop() throws InterruptedException {
        screen = StandIn.route("dj://appim/chat", r -> r.putLong("uid", SHOP_UID));
        FragmentActivity chat = (FragmentActivity) screen.get();
        RecyclerView menu = chat.findViewById(R.id.rvQuickMenu);
        StandIn.await(() -> chat.findViewById(R.id.layoutQuickMenu).getVisibility() == View.VISIBLE
                && menu.getAdapter().getItemCount() == 2);
        return chat;
    }

    private static void tapQuickMenu(FragmentActivity chat, int position) {
        RecyclerView menu = chat.findViewById(R.id.rvQuickMenu);
        menu.scrollToPosition(position);
        Screen.texts(menu);
        Screen.tap(menu.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The sheet's row showing the text (each list scrolled row by row), tapped where the row takes taps. */
    private static void tapRow(Fragment sheet, String text) throws InterruptedException {
        AtomicReference<View> row = new AtomicReference<>();
        StandIn.await(() -> {
            View root = sheet.getView();
            if (root == null) {
                return false;
            }
            Screen.texts(root);
            View found = null;
            for (RecyclerView list : lists(root)) {
                for (int i = 0; found == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                    list.scrollToPosition(i);
                    Screen.texts(list);
                    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                    found = holder == null ? null : Screen.findText(holder.itemView, text);
                }
            }
            while (found != null && !found.hasOnClickListeners()) {
                found = found.getParent() instanceof View ? (View) found.getParent() : null;
            }
            row.set(found);
            return found != null;
        });
        Screen.tap(row.get());
    }

    private static List<RecyclerView> lists(View view) {
        List<RecyclerView> out = new ArrayList<>();
        if (view instanceof RecyclerView) {
            out.add((RecyclerView) view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(lists(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static Fragment sheet(FragmentActivity chat, String tag) throws InterruptedException {
        StandIn.await(() -> chat.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return chat.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The message of that type the member sent, as the server stored it. */
    private JsonObject sentCard(long sender, int type) throws InterruptedException {
        AtomicReference<JsonObject> sent = new AtomicReference<>();
        StandIn.await(() -> {
            for (JsonObject m : server.store().where("chat_messages", "uid", String.valueOf(sender))) {
                if (m.get("type").getAsInt() == type) {
                    sent.set(m);
                }
            }
            return sent.get() != null;
        });
        return sent.get();
    }

    @Test
    public void anOrderPickedFromTheSheetGoesOutAsAnOrderCard() throws Exception {
        buyerUid = signInOnline(StandIn.newPhone());
        String orderId = StandIn.placeOrder(server, "黄杨木雕笔筒", 26800, true).get("id").getAsString();
        FragmentActivity chat = openChatWithShop();

        tapQuickMenu(chat, 0);
        Fragment sheet = sheet(chat, "createBuyerToShop");
        tapRow(sheet, "黄杨木雕笔筒");

        JsonObject card = sentCard(buyerUid, 11);
        assertEquals(orderId, ChatAddress.fromJson(card.get("content").getAsString()).getAddr());
        StandIn.await(() -> chat.getSupportFragmentManager().findFragmentByTag("createBuyerToShop") == null);
        Screen.awaitText(chat, "黄杨木雕笔筒");
    }

    @Test
    public void aRefundPickedFromTheSheetGoesOutAsARefundCard() throws Exception {
        buyerUid = signInOnline(StandIn.newPhone());
        String orderId = StandIn.placeOrder(server, "竹编果盘", 15800, true).get("id").getAsString();
        AtomicReference<Result2<Long>> applied = new AtomicReference<>();
        RefundRepository.create(new CompositeDisposable()).applyRefund(15800, "买重了",
                Long.parseLong(orderId) * 100 + 1, new ArrayList<>(), "不想要了", 0, applied::set);
        StandIn.await(() -> applied.get() != null);
        long refundId = applied.get().data;
        FragmentActivity chat = openChatWithShop();

        tapQuickMenu(chat, 1);
        Fragment sheet = sheet(chat, "createBuyerToShop");
        tapRow(sheet, "竹编果盘");

        JsonObject card = sentCard(buyerUid, 12);
        assertEquals(String.valueOf(refundId), ProductCard.fromJson(card.get("content").getAsString()).getAddr());
        Screen.awaitText(chat, "竹编果盘");
        // The card in the chat shows the refund's amount, 158 yuan.
        View shown = Screen.findText(chat.getWindow().getDecorView(), "竹编果盘");
        while (shown.findViewById(R.id.tvPrice) == null) {
            shown = (View) shown.getParent();
        }
        assertEquals("158", ((TextView) shown.findViewById(R.id.tvPrice)).getText().toString());
    }

    /** The chat recreated by the system (a setting changed, the app restored) under the open refund sheet: the chat stays, the sheet closes. */
    @Test
    public void theRefundSheetClosesWhenTheChatIsRecreated() throws Exception {
        signInOnline(StandIn.newPhone());
        tapQuickMenu(openChatWithShop(), 1);
        sheet((FragmentActivity) screen.get(), "createBuyerToShop");

        FragmentActivity chat = (FragmentActivity) screen.recreate().get();
        StandIn.await(() -> chat.getSupportFragmentManager().findFragmentByTag("createBuyerToShop") == null);
        assertFalse(chat.isFinishing());
    }

    /**
     * The seller's side: chatting with the platform, the craftsman opens the quick menu's
     * shop refunds (SellerOrderLoader, his refunds as the seller) and pages through all of them,
     * each listed once; the one on the second page goes out as a refund card.
     */
    @Test
    public void theSellerSendsOneOfTheShopsRefundsToThePlatform() throws Exception {
        StandIn.signIn(server, StandIn.newPhone());
        long firstRefund = 0;
        for (int i = 1; i <= 11; i++) {
            String orderId = StandIn.placeOrder(server, "退款作品" + i, 9900, true).get("id").getAsString();
            AtomicReference<Result2<Long>> applied = new AtomicReference<>();
            RefundRepository.create(new CompositeDisposable()).applyRefund(9900, "买重了",
                    Long.parseLong(orderId) * 100 + 1, new ArrayList<>(), "不想要了", 0, applied::set);
            StandIn.await(() -> applied.get() != null);
            firstRefund = i == 1 ? applied.get().data : firstRefund;
        }
        JsonObject platform = SocketPeer.newUser(server, "平台客服");
        JsonObject official = new JsonObject();
        official.addProperty("official", true);
        server.store().update("users", "uid", platform.get("uid").getAsString(), official);
        signInOnline(CRAFTSMAN_PHONE);

        screen = StandIn.route("dj://appim/chat", r -> r.putLong("uid", platform.get("uid").getAsLong()));
        FragmentActivity chat = (FragmentActivity) screen.get();
        RecyclerView menu = chat.findViewById(R.id.rvQuickMenu);
        // A shop consulting the platform: shop orders, shop refunds, own orders, own refunds.
        StandIn.await(() -> menu.getAdapter().getItemCount() == 4);
        tapQuickMenu(chat, 1);
        Fragment sheet = sheet(chat, "createSellerShopToAdmin");
        StandIn.await(() -> sheet.getView() != null);
        RecyclerView refunds = sheet.getView().findViewById(R.id.recycleView);
        tapRow(sheet, "退款作品1");

        JsonObject card = sentCard(10002, 12);
        assertEquals(String.valueOf(firstRefund), ProductCard.fromJson(card.get("content").getAsString()).getAddr());
        assertEquals(11, ((LoadMoreAdapter<?>) refunds.getAdapter()).getDataCount());
    }

    /**
     * The auction tab: the craftsman, chatting with a buyer, opens the activity list
     * from the chat's action panel (dj://app/im/activity/list); the auction tab shows his session
     * (v4/auction/session/crafts/list4msg) and his lots not yet ended
     * (v4/auction/list4msg/crafts); confirming needs a pick, and the lot picked goes back to the
     * chat, which sends it as an auction card.
     */
    @Test
    public void theCraftsmanSharesOneOfHisLotsFromTheActivityList() throws Exception {
        JsonObject buyer = SocketPeer.newUser(server, "想看拍品的买家");
        signInOnline(CRAFTSMAN_PHONE);
        screen = StandIn.route("dj://appim/chat", r -> r.putLong("uid", buyer.get("uid").getAsLong()));
        FragmentActivity chat = (FragmentActivity) screen.get();
        StandIn.await(() -> "想看拍品的买家".equals(((TextView) chat.findViewById(R.id.tvToolbarTitle)).getText().toString()));
        Screen.tap(chat.findViewById(R.id.ibMenu));
        Screen.tapRow(chat, "活动");
        FragmentActivity list = Screen.openNext(chat);
        assertTrue(list instanceof ActivityListActivity);

        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1);
        View auctions = Screen.findFragment(list, ActivityAuctionListFragment.class).getView();
        Screen.awaitRow(list, "黄杨木雕·松鹤");
        Screen.awaitRow(list, "木雕专场");
        // The session's header and card, the lots' header and the one lot not ended: the lot that
        // has ended (紫檀手串) is not offered.
        assertEquals(4, ((RecyclerView) auctions.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        Screen.tap(list.findViewById(R.id.tvConfirm));
        assertEquals("请先选择一个活动", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());

        Screen.tapRow(list, "黄杨木雕·松鹤");
        Screen.tap(list.findViewById(R.id.tvConfirm));
        assertTrue(list.isFinishing());
        Intent picked = shadowOf(list).getResultIntent();
        assertEquals("40001", picked.getStringExtra("addr"));
        assertEquals(14, picked.getIntExtra("addrType", -1));

        shadowOf(chat).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), picked);
        JsonObject card = sentCard(10002, 17);
        JsonObject content = JsonParser.parseString(card.get("content").getAsString()).getAsJsonObject();
        assertEquals("40001", content.get("addr").getAsString());
        assertEquals(buyer.get("uid").getAsLong(), sessionPeer(card));
        Screen.awaitText(chat, "  拍品    黄杨木雕·松鹤");
    }

    /** On the buyer's side: a live card the craftsman sent shows in the buyer's chat with him. */
    @Test
    public void theBuyerSeesTheLiveCardTheCraftsmanSent() throws Exception {
        buyerUid = signInOnline(StandIn.newPhone());
        JsonObject session = new JsonObject();
        session.addProperty("uidA", SHOP_UID);
        session.addProperty("uidB", buyerUid);
        JsonObject live = new JsonObject();
        live.addProperty("title", "木雕专场");
        live.addProperty("coverUrl", "img/sample.png");
        live.addProperty("addrType", 19);
        live.addProperty("addr", "31001");
        JsonObject m = new JsonObject();
        m.addProperty("sessionId", server.store().insert("chat_sessions", session).get("id").getAsLong());
        m.addProperty("uid", SHOP_UID);
        m.addProperty("time", System.currentTimeMillis());
        m.addProperty("type", 14);
        m.addProperty("content", live.toString());
        m.addProperty("readed", false);
        m.addProperty("revoked", false);
        server.store().insert("chat_messages", m);

        Screen.awaitText(openChatWithShop(), "  直播    木雕专场");
    }

    /** A work card the craftsman sent shows its price to the cent, however large. */
    @Test
    public void theBuyerSeesAWorkCardsPriceToTheCent() throws Exception {
        buyerUid = signInOnline(StandIn.newPhone());
        JsonObject session = new JsonObject();
        session.addProperty("uidA", SHOP_UID);
        session.addProperty("uidB", buyerUid);
        JsonObject work = new JsonObject();
        work.addProperty("title", "紫檀大屏风");
        work.addProperty("coverUrl", "img/sample.png");
        work.addProperty("unitPrice", 30000005);
        work.addProperty("addrType", 1);
        work.addProperty("addr", "21001");
        JsonObject m = new JsonObject();
        m.addProperty("sessionId", server.store().insert("chat_sessions", session).get("id").getAsLong());
        m.addProperty("uid", SHOP_UID);
        m.addProperty("time", System.currentTimeMillis());
        m.addProperty("type", 10);
        m.addProperty("content", work.toString());
        m.addProperty("readed", false);
        m.addProperty("revoked", false);
        server.store().insert("chat_messages", m);

        FragmentActivity chat = openChatWithShop();
        Screen.awaitText(chat, "紫檀大屏风");
        Screen.awaitText(chat, "300000.05");
    }

    /**
     * The live tab (the first): the craftsman's rooms (v4/live/list4msg/crafts); the room
     * picked goes back to the chat addressed by its session.
     */
    @Test
    public void theCraftsmanPicksOneOfHisRoomsFromTheActivityList() throws Exception {
        signInOnline(CRAFTSMAN_PHONE);
        FragmentActivity list = (FragmentActivity) StandIn.route("dj://app/im/activity/list", null).get();
        Intent picked = pickFromTab(list, ActivityLiveListFragment.class, "木雕专场");

        assertEquals("31001", picked.getStringExtra("addr"));
        assertEquals(19, picked.getIntExtra("addrType", -1));
    }

    /** Waits for the row in the activity list's tab, picks it and confirms: the result sent back. */
    private static Intent pickFromTab(FragmentActivity list, Class<? extends Fragment> tab, String row) throws InterruptedException {
        StandIn.await(() -> {
            Screen.layOut(list.getWindow().getDecorView());
            Fragment page = Screen.findFragment(list, tab);
            return page != null && page.getView() != null && Screen.findText(page.getView(), row) != null;
        });
        Screen.tapRow(list, row);
        Screen.tap(list.findViewById(R.id.tvConfirm));
        assertTrue(list.isFinishing());
        return shadowOf(list).getResultIntent();
    }

    /**
     * The other tab (the third): the craftsman's other activities (v4/activity/imTab/list);
     * the crowdfunding picked goes back to the chat as its page.
     */
    @Test
    public void theCraftsmanPicksOneOfHisCrowdfundingsFromTheActivityList() throws Exception {
        JsonObject crowdfunding = new JsonObject();
        crowdfunding.addProperty("uid", 10002);
        crowdfunding.addProperty("type", 8);
        crowdfunding.addProperty("activityId", 90001);
        crowdfunding.addProperty("title", "紫砂壶众筹");
        crowdfunding.addProperty("pic", "img/sample.png");
        crowdfunding.addProperty("url", "https://m.craftmall.example/crowdfunding/90001");
        server.store().insert("imActivities", crowdfunding);
        signInOnline(CRAFTSMAN_PHONE);
        FragmentActivity list = (FragmentActivity) StandIn.route("dj://app/im/activity/list", null).get();
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(2);
        Intent picked = pickFromTab(list, ActivityOtherListFragment.class, "  众筹   紫砂壶众筹");

        assertEquals("https://m.craftmall.example/crowdfunding/90001", picked.getStringExtra("addr"));
        assertEquals(7, picked.getIntExtra("addrType", -1));
    }

    /**
     * The other tab with nothing to share: once the craftsman has a crowdfunding, tapping the
     * empty page's icon loads the tab again and lists it.
     */
    @Test
    public void theEmptyOtherTabLoadsAgainWhenTapped() throws Exception {
        signInOnline(CRAFTSMAN_PHONE);
        FragmentActivity list = (FragmentActivity) StandIn.route("dj://app/im/activity/list", null).get();
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(2);
        StandIn.await(() -> {
            Screen.layOut(list.getWindow().getDecorView());
            Fragment page = Screen.findFragment(list, ActivityOtherListFragment.class);
            return page != null && page.getView() != null && Screen.findText(page.getView(), "您暂无可分享的其他活动") != null;
        });
        JsonObject crowdfunding = new JsonObject();
        crowdfunding.addProperty("uid", 10002);
        crowdfunding.addProperty("type", 8);
        crowdfunding.addProperty("activityId", 90002);
        crowdfunding.addProperty("title", "漆器众筹");
        crowdfunding.addProperty("pic", "img/sample.png");
        crowdfunding.addProperty("url", "https://m.craftmall.example/crowdfunding/90002");
        server.store().insert("imActivities", crowdfunding);

        Screen.tap(Screen.findFragment(list, ActivityOtherListFragment.class).getView().findViewById(cc.zenbefen.dongjia.widgets.R.id.ivStatusError));
        Intent picked = pickFromTab(list, ActivityOtherListFragment.class, "  众筹   漆器众筹");
        assertEquals("https://m.craftmall.example/crowdfunding/90002", picked.getStringExtra("addr"));
    }

    /**
     * From the chat: the craftsman picks one of his works from the action panel's
     * goods entry (dj://app/goods/list); it goes out as a work card that the conversation shows.
     */
    @Test
    public void theCraftsmanSendsOneOfHisWorksAsACard() throws Exception {
        JsonObject buyer = SocketPeer.newUser(server, "想看作品的买家");
        signInOnline(CRAFTSMAN_PHONE);
        screen = StandIn.route("dj://appim/chat", r -> r.putLong("uid", buyer.get("uid").getAsLong()));
        FragmentActivity chat = (FragmentActivity) screen.get();
        StandIn.await(() -> "想看作品的买家".equals(((TextView) chat.findViewById(R.id.tvToolbarTitle)).getText().toString()));
        Screen.tap(chat.findViewById(R.id.ibMenu));
        Screen.tapRow(chat, "商品");
        Activity pick = Screen.openNext(chat);
        Screen.awaitRow(pick, "小木雕摆件");
        Screen.tapRow(pick, "小木雕摆件");
        Screen.tap(pick.findViewById(cc.zenbefen.dongjia.user.R.id.btn_right));

        Screen.returnResult(chat, pick);
        Screen.awaitText(chat, "小木雕摆件");
    }

    /** The other member of the stored message's session. */
    private long sessionPeer(JsonObject message) {
        JsonObject session = server.store().first("chat_sessions", "id", message.get("sessionId").getAsString());
        return session.get("uidA").getAsLong() == 10002 ? session.get("uidB").getAsLong() : session.get("uidA").getAsLong();
    }
}
