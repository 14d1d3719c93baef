package cc.zenbefen.dongjia.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.app.boot.lib.RouterInitializer;
import cc.zenbefen.dongjia.coupon.view.fragment.CouponDiscountBottomDialogFragment;
import cc.zenbefen.dongjia.scene.socket.SocketMessenger;
import cc.zenbefen.dongjia.scene.utils.TimeFormatUtils2;
import cc.zenbefen.dongjia.scene.view.dialog.AuctionLiveEndRecommendDialog;
import cc.zenbefen.dongjia.scene.view.dialog.AuctionLiveOfferDialog;
import cc.zenbefen.dongjia.scene.view.dialog.CouponTipDialog;
import cc.zenbefen.dongjia.scene.view.activity.AuctionActivity;
import cc.zenbefen.dongjia.scene.view.activity.LiveSceneActivity;
import cc.zenbefen.dongjia.scene.view.activity.PayDepositActivity;
import cc.zenbefen.dongjia.scene.view.dialog.SendGiftBottomSheetDialog;
import cc.zenbefen.dongjia.scene.view.fragment.AuctionLiveChatMainPushFragment;
import cc.zenbefen.dongjia.scene.view.fragment.LiveResourceListDialogFragment;
import cc.zenbefen.dongjia.scene.view.fragment.PureLiveFragment;
import cc.zenbefen.dongjia.scene.view.fragment.PureLiveResourceListDialogFragment;
import cc.zenbefen.dongjia.scene.viewmodel.AuctionLiveSessionViewModel;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.ordermanager.CouponPackJobsTest;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.web.view.WebExActivity;

/**
 * Jobs: a viewer opens a live room (dj://app/live/scene, as the home and list
 * screens route it), sees the session and its host, comments, sends a points gift, is told of an
 * unpaid won lot before bidding, bids from the room's offer dialog (or first pays the deposit), sees the host's works and coupons and claims one (words reading in a room not started yet, opened from 我的; its start time and 提醒我 in a plain and a session room; a plain room's goods sheet, 开播提醒 too), lists the session's lots from the bag and opens one's lot page, is shown where to go on when
 * the session has ended, and swipes on to the next room.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSceneJobsTest {

    private static final long SESSION = 31001;

    private StandInServer server;
    private JsonObject viewer;
    private ActivityController<? extends FragmentActivity> screen;
    private final RoomSocket socket = new RoomSocket();

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        viewer = SocketPeer.newUser(server, "直播观众");
        SocketPeer.signIn(viewer);
        socket.watch();
    }

    /** Closes the room and waits for the room socket (a singleton) to close with the looper idle. */
    @After
    public void closeRoom() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        socket.close();
        ShadowLooper.idleMainLooper();
    }

    private FragmentActivity openRoom(long sessionId) throws InterruptedException {
        screen = StandIn.route("dj://app/live/scene", r -> r.putLong("asid", sessionId));
        FragmentActivity room = screen.get();
        Screen.holdAsTheManifestAsks(room);
        screen.configurationChange();
        StandIn.await(() -> AuctionJobsTest.shows(room, "木雕专场") && socket.get() == SocketMessenger.STATE_CONNECTED);
        return room;
    }

    @Test
    public void theRoomOfASessionShowsItsTitleAndHost() throws Exception {
        FragmentActivity room = openRoom(SESSION);
        assertTrue(AuctionJobsTest.shows(room, "测试匠人"));
    }

    @Test
    public void aCommentSentFromTheRoomIsStoredForTheRoom() throws Exception {
        FragmentActivity room = openRoom(SESSION);
        String comment = "松鹤雕得真好 " + System.nanoTime();
        EditText input = room.findViewById(R.id.et_comment);
        input.setText(comment);
        Screen.pressActionKey(input);

        StandIn.await(() -> server.store().first("zoo_messages", "content", comment) != null);
        JsonObject stored = server.store().first("zoo_messages", "content", comment);
        assertEquals(viewer.get("uid").getAsLong(), stored.get("uid").getAsLong());
        assertEquals(server.store().first("lives", "sessionId", String.valueOf(SESSION)).get("liveId").getAsLong(),
                stored.get("zid").getAsLong());
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aGiftSentFromTheRoomTakesItsPoints() throws Exception {
        FragmentActivity room = openRoom(SESSION);
        Screen.tap(room.findViewById(R.id.giftButton));
        StandIn.await(() -> giftDialog(room) != null && giftDialog(room).getView() != null);
        SendGiftBottomSheetDialog dialog = giftDialog(room);
        RecyclerView gifts = dialog.getView().findViewById(R.id.recycleView);
        StandIn.await(() -> {
            layOut(dialog.getDialog().getWindow().getDecorView());
            return gifts.getChildCount() > 0 && dialog.getViewModel().getPoint() > 0;
        });
        long before = dialog.getViewModel().getPoint();

        // The cell shows the gift's name above its price, and its send button below them.
        View cell = gifts.getChildAt(0);
        View name = Screen.findText(cell, "小花");
        View price = Screen.findText(cell, "10积分");
        View send = cell.findViewById(R.id.btnSend);
        assertTrue(name.getBottom() <= price.getTop() && price.getBottom() <= send.getTop());
        assertTrue(Screen.inSight(cell) && Screen.inSight(send));

        // The first tap selects the gift, the second (on its 送一个) sends one of it.
        // (Taps within 500 ms of each other count once.)
        Screen.tap(gifts.getChildAt(0));
        Thread.sleep(600);
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        StandIn.await(() -> {
            layOut(dialog.getDialog().getWindow().getDecorView());
            return gifts.getChildCount() > 0 && Screen.findText(gifts.getChildAt(0), "送一个") != null;
        });
        Screen.tap(Screen.findText(gifts.getChildAt(0), "送一个"));

        JsonObject gift = server.store().first("gifts", "id", "1");
        StandIn.await(() -> server.store().first("point_accounts", "uid", viewer.get("uid").getAsString()) != null);
        assertEquals(before - gift.get("price").getAsLong(), server.store()
                .first("point_accounts", "uid", viewer.get("uid").getAsString()).get("points").getAsLong());
    }

    private static void layOut(android.view.View root) {
        Screen.layOut(root);
    }

    private static SendGiftBottomSheetDialog giftDialog(FragmentActivity room) {
        for (androidx.fragment.app.Fragment f : room.getSupportFragmentManager().getFragments()) {
            SendGiftBottomSheetDialog found = find(f);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static SendGiftBottomSheetDialog find(androidx.fragment.app.Fragment f) {
        if (f instanceof SendGiftBottomSheetDialog) {
            return (SendGiftBottomSheetDialog) f;
        }
        if (!f.isAdded()) {
            return null;
        }
        for (androidx.fragment.app.Fragment child : f.getChildFragmentManager().getFragments()) {
            SendGiftBottomSheetDialog found = find(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aViewerWithAnUnpaidWonLotIsToldBeforeBidding() throws Exception {
        JsonObject win = new JsonObject();
        win.addProperty("itemId", 40002);
        win.addProperty("uid", viewer.get("uid").getAsLong());
        win.addProperty("price", 120000);
        server.store().insert("auction_wins", win);

        openRoom(SESSION);
        StandIn.await(() -> unpaidDialog() != null);
        Dialog dialog = unpaidDialog();
        assertEquals("您有 1 笔未付款的拍卖订单，支付完成后才可以正常出价",
                ((TextView) dialog.findViewById(R.id.tvUnpaidCount)).getText().toString());
    }

    private static Dialog unpaidDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tvUnpaidCount) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The viewer paid the session's deposit before and has an address to ship a won lot to. */
    private void depositPaid() {
        JsonObject paid = new JsonObject();
        paid.addProperty("uid", viewer.get("uid").getAsLong());
        paid.addProperty("sessionId", SESSION);
        paid.addProperty("itemId", 40001);
        paid.addProperty("amount", 50000);
        paid.addProperty("paid", true);
        paid.addProperty("balanceId", "paid-before");
        paid.addProperty("createTime", System.currentTimeMillis());
        server.store().insert("deposits", paid);
        StandIn.defaultAddress(server, viewer.get("uid").getAsString(), 7302);
    }

    /** The offer's coupon estimate explains itself, and says the same once the room is rebuilt. */
    @Test
    public void theOffersCouponTipKeepsItsTextWhenTheRoomIsRebuilt() throws Exception {
        depositPaid();
        FragmentActivity room = openRoomToBid();
        Screen.tap(room.findViewById(R.id.layout_offer));
        View offer = offerDialog(room);
        Screen.tap(offer.findViewById(R.id.btn_price_add));
        StandIn.await(() -> offer.findViewById(R.id.layout_coupon_match).getVisibility() == View.VISIBLE);
        Screen.tap(offer.findViewById(R.id.iv_coupon_tip));
        StandIn.await(() -> Screen.findFragment(room, CouponTipDialog.class) != null);

        FragmentActivity rebuilt = screen.recreate().get();
        StandIn.await(() -> Screen.findFragment(rebuilt, CouponTipDialog.class) != null
                && Screen.findFragment(rebuilt, CouponTipDialog.class).getView() != null);
        View tip = Screen.findFragment(rebuilt, CouponTipDialog.class).getView();
        assertEquals("预计最低到手价", ((TextView) tip.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBidFromTheRoomsOfferDialogReachesTheServerAndShowsInTheRoom() throws Exception {
        depositPaid();

        FragmentActivity room = openRoomToBid();
        Screen.tap(room.findViewById(R.id.layout_offer));
        // The offer dialog's empty price button shows its hint 输入价格, and it, 加价 and 出价 read on their ground.
        View offer = offerDialog(room);
        Button price = offer.findViewById(R.id.btn_price);
        assertEquals("输入价格", price.getHint().toString());
        assertTrue(price.getText().length() == 0 && Screen.readable(price));
        assertTrue(Screen.readable(offer.findViewById(R.id.btn_price_add)));
        assertTrue(Screen.readable(offer.findViewById(R.id.btn_offer)));
        bidOneStep(room);
        StandIn.await(() -> Screen.texts(room).stream().anyMatch(t -> t.matches("直播观众: 有效 1100(\\.00)?元")));
    }

    @Test
    public void theRoomsBidButtonOpensTheDepositPageWithNothingPaidYet() throws Exception {
        FragmentActivity room = openRoomToBid();
        Screen.tap(room.findViewById(R.id.layout_offer));

        // Nothing of the session's ¥500 deposit is paid yet: the page asks for all of it.
        PayDepositActivity page = Screen.openStarted(room, PayDepositActivity.class);
        assertEquals(View.GONE, page.findViewById(R.id.tv_deposit_already_paid).getVisibility());
        assertTrue(((TextView) page.findViewById(R.id.tv_deposit_need_pay)).getText().toString().contains("500"));
    }

    @Test
    public void theRoomsSecondBidWithTheDepositUnpaidOpensTheDepositDialogWithNothingPaidYet() throws Exception {
        FragmentActivity room = openRoomToBid();
        // The first tap opens the deposit page; the viewer leaves it unpaid and taps again (the
        // button takes one tap a second, by the wall clock).
        long firstTap = System.currentTimeMillis();
        Screen.tap(room.findViewById(R.id.layout_offer));
        Screen.startedIntent(room, PayDepositActivity.class);
        StandIn.await(() -> System.currentTimeMillis() - firstTap > 1000);
        Screen.tap(room.findViewById(R.id.layout_offer));

        // Nothing of the session's ¥500 deposit is paid yet: the dialog asks for all of it.
        AtomicReference<Dialog> deposit = new AtomicReference<>();
        StandIn.await(() -> {
            ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.tv_deposit_need_pay) != null).forEach(deposit::set);
            return deposit.get() != null;
        });
        Dialog dialog = deposit.get();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_deposit_already_paid).getVisibility());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_deposit_need_pay)).getText().toString().contains("500"));
    }

    @Test
    public void aDepositPaidThroughThePaySheetLetsTheRoomTakeTheBid() throws Exception {
        StandIn.defaultAddress(server, viewer.get("uid").getAsString(), 7303);
        FragmentActivity room = openRoomToBid();
        Screen.tap(room.findViewById(R.id.layout_offer));
        ActivityController<PayDepositActivity> page = Robolectric.buildActivity(PayDepositActivity.class,
                Screen.startedIntent(room, PayDepositActivity.class)).setup();
        Screen.tap(page.get().findViewById(R.id.btn_confirm));

        // The pay sheet offers the deposit's balance; Alipay's cashier page opens and the viewer pays there.
        CouponPackJobsTest.payWithAlipay(page.get());
        StandIn.await(() -> shadowOf(page.get()).getNextStartedActivity() != null);
        JsonObject deposit = server.store().where("deposits", "uid", viewer.get("uid").getAsString()).get(0);
        StandIn.channelPays(server, server.store().where("trades", "balanceId", deposit.get("balanceId").getAsString())
                .get(0).get("trade").getAsString());
        page.pause().resume();
        Screen.returnResult(room, page.get());
        assertTrue(server.store().first("deposits", "balanceId", deposit.get("balanceId").getAsString()).get("paid").getAsBoolean());

        // Back in the room the offer dialog opens, and its bid reaches the server.
        bidOneStep(room);
    }

    /** The room's offer dialog's view, once it shows. */
    private static View offerDialog(FragmentActivity room) throws InterruptedException {
        StandIn.await(() -> Screen.findFragment(room, AuctionLiveOfferDialog.class) != null
                && Screen.findFragment(room, AuctionLiveOfferDialog.class).getView() != null);
        return Screen.findFragment(room, AuctionLiveOfferDialog.class).getView();
    }

    /** In the room's offer dialog, bids one step (¥100) above the lot's ¥1000 start; the bid reaches the server. */
    private void bidOneStep(FragmentActivity room) throws InterruptedException {
        View offer = offerDialog(room);
        Screen.tap(offer.findViewById(R.id.btn_price_add));
        Screen.tap(offer.findViewById(R.id.btn_offer));
        String uid = viewer.get("uid").getAsString();
        StandIn.await(() -> server.store().first("auction_offers", "uid", uid) != null);
        assertEquals(110000, server.store().first("auction_offers", "uid", uid).get("price").getAsLong());
    }

    /** Opens the session's room once its bid button shows and acts on the viewer's deposit. */
    private FragmentActivity openRoomToBid() throws InterruptedException {
        FragmentActivity room = openRoom(SESSION);
        TextView bid = room.findViewById(R.id.tv_auction_offer);
        StandIn.await(() -> bid.isShown() && "出价".contentEquals(bid.getText()));
        awaitDepositChecked(room);
        return room;
    }

    /** Waits until the room has asked whether the viewer's deposit is paid: its bid button acts on the answer. */
    private static void awaitDepositChecked(FragmentActivity room) throws InterruptedException {
        Fragment session = Screen.findFragment(room, AuctionLiveChatMainPushFragment.class).getParentFragment().getParentFragment();
        AuctionLiveSessionViewModel lot = new ViewModelProvider(session).get(AuctionLiveSessionViewModel.class);
        StandIn.await(() -> lot.offerPendingLiveData.getValue() != null);
    }

    /** A plain (non-auction) room with its own title. */
    private JsonObject newPlainRoom(String title) {
        JsonObject plain = server.store().first("lives", "sessionId", String.valueOf(SESSION)).deepCopy();
        plain.remove("id");
        plain.remove("sessionId");
        long liveId = 30000 + server.store().list("lives").size() + 1;
        plain.addProperty("liveId", liveId);
        plain.addProperty("title", title + " " + liveId);
        return server.store().insert("lives", plain);
    }

    @Test
    public void theRoomsMenuShowsItsRulesAndOpensThem() throws Exception {
        FragmentActivity room = openRoom(SESSION);
        View menu = room.findViewById(R.id.ivMenu);
        StandIn.await(menu::isShown);
        Screen.tap(menu);

        // Below 举报 the menu shows 玩法, which opens the room's rules page.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screen.phoneSize(sheet);
        TextView rules = Screen.findText(sheet, "玩法");
        assertNotNull(rules);
        assertTrue(Screen.inSight(rules));
        Screen.tap(rules);
        String page = Screen.startedIntent(room, WebExActivity.class).getStringExtra(WebExActivity.URL);
        assertTrue(page, page.contains("/files/pages/live-rules.html"));
    }

    @Test
    public void aPlainRoomOpenedByItsLiveIdShowsItsTitle() throws Exception {
        JsonObject plain = newPlainRoom("草木染直播间");
        screen = StandIn.route("dj://app/live/scene", r -> r.putLong("lid", plain.get("liveId").getAsLong()));
        FragmentActivity room = screen.get();
        StandIn.await(() -> AuctionJobsTest.shows(room, plain.get("title").getAsString()));
        assertNotNull(room.getSupportFragmentManager().findFragmentByTag(PureLiveFragment.class.getSimpleName()));
        assertTrue(AuctionJobsTest.shows(room, "测试匠人"));
    }

    @Test
    public void aPlainRoomShowsItsHostsWorksOnItsGoodsBar() throws Exception {
        JsonObject plain = newPlainRoom("木作直播间");
        screen = StandIn.route("dj://app/live/scene", r -> r.putLong("lid", plain.get("liveId").getAsLong()));
        FragmentActivity room = screen.get();
        // The first of the host's works on sale (data/goods.json) heads the bar.
        StandIn.await(() -> AuctionJobsTest.shows(room, "小木雕摆件"));
        assertNotEquals("服务器正在维护", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPlainRoomsInputHintGoodsCardAndBagCountReadOnTheRoomsGround() throws Exception {
        JsonObject plain = newPlainRoom("木作直播间");
        screen = StandIn.route("dj://app/live/scene", r -> r.putLong("lid", plain.get("liveId").getAsLong()));
        FragmentActivity room = screen.get();
        StandIn.await(() -> AuctionJobsTest.shows(room, "库存5件"));

        int ground = roomsGround(room);
        EditText input = room.findViewById(R.id.et_comment);
        assertEquals("说点什么...", input.getHint().toString());
        assertTrue(readsOn(input.getCurrentHintTextColor(), ground));
        // The keyboard's key sends what is typed: an empty box is refused.
        Screen.pressActionKey(input);
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        for (String shown : new String[]{"小木雕摆件", "199", "库存5件"}) {
            TextView text = Screen.findText(room.getWindow().getDecorView(), shown);
            assertTrue(shown, Screen.inSight(text) && readsOn(text.getCurrentTextColor(), ground));
        }
        // The bar's bag count lies on the room's ground beside the input.
        TextView bags = room.findViewById(R.id.tv_sale_bags_count);
        assertEquals("2", bags.getText().toString());
        assertTrue(Screen.inSight(bags) && Screen.readable(bags));
        goodsSheetReads(room, "共2件拍品");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anUpcomingPlainRoomOpenedFromMinesRecommendationReadsWithNoVideoYet() throws Exception {
        // A plain room that starts tomorrow, among the lives 我的 recommends.
        JsonObject plain = newPlainRoom("竹编直播间");
        JsonObject tomorrow = new JsonObject();
        tomorrow.addProperty("startTime", System.currentTimeMillis() + 86_400_000L);
        server.store().update("lives", "liveId", plain.get("liveId").getAsString(), tomorrow);
        RouterInitializer.init(RuntimeEnvironment.getApplication());
        StandIn.signIn(server, StandIn.newPhone());
        ActivityController<Activity> main = StandIn.route("dj://app/main/index", null);
        try {
            Screen.tap(main.get().findViewById(cc.zenbefen.dongjia.R.id.action_page_account));
            Screen.awaitRow(main.get(), plain.get("title").getAsString());
            Screen.tapRow(main.get(), plain.get("title").getAsString());
            screen = Robolectric.buildActivity(LiveSceneActivity.class,
                    Screen.startedIntent(main.get(), LiveSceneActivity.class)).setup();
        } finally {
            main.pause().stop().destroy();
        }
        FragmentActivity room = screen.get();
        StandIn.await(() -> AuctionJobsTest.shows(room, "库存5件"));

        // The input hint, the bag count and the goods card read on what the room draws under them.
        EditText input = room.findViewById(R.id.et_comment);
        assertEquals("说点什么...", input.getHint().toString());
        assertTrue(Screen.inSight(input) && Screen.readable(input));
        TextView bags = room.findViewById(R.id.tv_sale_bags_count);
        assertTrue(Screen.inSight(bags) && Screen.readable(bags));
        for (String shown : new String[]{"小木雕摆件", "199", "库存5件"}) {
            TextView text = Screen.findText(room.getWindow().getDecorView(), shown);
            assertTrue(shown, Screen.inSight(text) && Screen.readable(text));
        }
        // The goods sheet from the bag reads, with 开播提醒 before the room's 提醒我 is tapped and 已设提醒 after.
        String starts = TimeFormatUtils2.formatSmartTime(tomorrow.get("startTime").getAsLong()) + "开播";
        goodsSheetReads(room, starts, "开播提醒");
        // When it starts, and its 提醒我 (已提醒 once tapped), read too.
        startTimeAndReminderRead(room, "开播时间 ", tomorrow.get("startTime").getAsLong());
        goodsSheetReads(room, starts, "已设提醒");
    }

    /**
     * Opens the plain room's goods sheet from its bag and closes it by its 关闭: 关闭, the header's
     * words and both goods rows show whole and read.
     */
    private static void goodsSheetReads(FragmentActivity room, String... header) throws InterruptedException {
        Screen.tap(room.findViewById(R.id.iv_sale_bags));
        StandIn.await(() -> Screen.findFragment(room, PureLiveResourceListDialogFragment.class) != null
                && Screen.findFragment(room, PureLiveResourceListDialogFragment.class).getView() != null);
        View sheet = Screen.findFragment(room, PureLiveResourceListDialogFragment.class).getView();
        RecyclerView goods = sheet.findViewById(R.id.recyclerView);
        StandIn.await(() -> goods.getAdapter().getItemCount() >= 3);
        Screen.layOut(goods);
        List<TextView> words = new ArrayList<>();
        words.add(sheet.findViewById(R.id.viewSpace));
        for (String shown : header) {
            words.add(Screen.findText(goods.getChildAt(0), shown));
        }
        // Both goods rows show whole under the header: their title, price and 立即购买, with no
        // empty band (a word shown without words, as the flash-sale time outside its hidden layout).
        for (int row = 1; row <= 2; row++) {
            View goodsRow = goods.getChildAt(row);
            for (int id : new int[]{R.id.tvTitle, R.id.tvPrice, R.id.tvRight}) {
                words.add(goodsRow == null ? null : goodsRow.findViewById(id));
            }
            assertEquals(new ArrayList<>(), emptyBands(goodsRow));
        }
        for (TextView text : words) {
            assertTrue(text == null ? "missing" : text.getText().toString(), text != null && Screen.inSight(text) && Screen.readable(text));
        }
        Screen.tap(sheet.findViewById(R.id.viewSpace));
        StandIn.await(() -> Screen.findFragment(room, PureLiveResourceListDialogFragment.class) == null);
    }

    /** The ids of the words a row shows, taking height, with nothing in them. */
    private static List<String> emptyBands(View view) {
        List<String> empty = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && view.getHeight() > 0 && ((TextView) view).getText().length() == 0) {
            empty.add(view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId()));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            empty.addAll(emptyBands(((ViewGroup) view).getChildAt(i)));
        }
        return empty;
    }

    /**
     * The room not started shows its start time (after the label) and 提醒我, both readable; tapping
     * 提醒我 turns it into 已提醒, readable too.
     */
    private static void startTimeAndReminderRead(FragmentActivity room, String label, long start) throws InterruptedException {
        TextView startTime = room.findViewById(R.id.tvStartTime);
        assertEquals(label + TimeFormatUtils2.formatSmartTime(start), startTime.getText().toString());
        assertTrue(Screen.inSight(startTime) && Screen.readable(startTime));
        TextView alarm = room.findViewById(R.id.tvAlarm);
        assertEquals("提醒我", alarm.getText().toString());
        assertTrue(Screen.inSight(alarm) && Screen.readable(alarm));
        Screen.tap(alarm);
        StandIn.await(() -> "已提醒".contentEquals(alarm.getText()));
        assertTrue(Screen.readable(alarm));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anUpcomingSessionRoomShowsWhenItsAuctionStartsAndItsReminderReads() throws Exception {
        // A session that starts in three hours.
        long upcoming = SESSION + 50;
        long start = System.currentTimeMillis() + 3 * 3_600_000L;
        JsonObject live = server.store().first("lives", "sessionId", String.valueOf(SESSION)).deepCopy();
        live.remove("id");
        live.addProperty("liveId", upcoming);
        live.addProperty("sessionId", upcoming);
        live.addProperty("startTime", start);
        server.store().insert("lives", live);
        FragmentActivity room = openRoom(upcoming);
        startTimeAndReminderRead(room, "开拍时间 ", start);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSessionRoomsInputHintLotAndBagReadOnTheRoomsGround() throws Exception {
        FragmentActivity room = openRoom(SESSION);
        StandIn.await(() -> AuctionJobsTest.shows(room, "30元券可用"));
        int ground = roomsGround(room);
        EditText input = room.findViewById(R.id.et_comment);
        assertTrue(Screen.inSight(input) && readsOn(input.getCurrentHintTextColor(), ground));
        // The lot panel and the bar's bag count and 礼物 lie on the room's ground too.
        TextView bags = room.findViewById(R.id.tv_sale_bags_count);
        for (TextView text : new TextView[]{Screen.findText(room.getWindow().getDecorView(), "黄杨木雕·松鹤"),
                room.findViewById(R.id.tv_auction_price), Screen.findText(room.getWindow().getDecorView(), "等待出价"),
                Screen.findText(room.getWindow().getDecorView(), "30元券可用"), bags,
                Screen.findText(room.getWindow().getDecorView(), "礼物")}) {
            assertTrue(text.getText().toString(), Screen.inSight(text) && readsOn(text.getCurrentTextColor(), ground));
        }
        // The lot panel's 出价 reads on its own button.
        TextView offer = room.findViewById(R.id.tv_auction_offer);
        assertEquals("出价", offer.getText().toString());
        assertTrue(Screen.inSight(offer) && Screen.readable(offer));
    }

    /** The room's dark ground: the colour its cover shows while its picture loads. */
    private static int roomsGround(FragmentActivity room) {
        return ((ColorDrawable) ((ImageView) room.findViewById(R.id.ivCover)).getDrawable()).getColor();
    }

    /** Whether words of the colour read on the ground (WCAG's 4.5 to 1). */
    private static boolean readsOn(int color, int ground) {
        return ColorUtils.calculateContrast(ColorUtils.compositeColors(color, ground), ground) >= 4.5;
    }

    @Test
    public void theRoomOfASessionOffersItsHostsCouponsAndOneIsClaimed() throws Exception {
        FragmentActivity room = openRoom(SESSION);
        View entry = room.findViewById(R.id.view_live_coupon);
        StandIn.await(() -> entry.getVisibility() == View.VISIBLE);
        Screen.tap(entry);
        StandIn.await(() -> dialogShows(Screen.findFragment(room, CouponDiscountBottomDialogFragment.class), "店铺满100减10"));
        assertTrue(dialogShows(Screen.findFragment(room, CouponDiscountBottomDialogFragment.class), "领取"));

        // The viewer claims it from the room: the server gives it to him once.
        Screen.tap(Screen.findById(Screen.findFragment(room, CouponDiscountBottomDialogFragment.class)
                .getDialog().getWindow().getDecorView(), cc.zenbefen.dongjia.coupon.R.id.layout_btn));
        String uid = viewer.get("uid").getAsString();
        StandIn.await(() -> server.store().where("userCoupons", "uid", uid).size() == 1);
        assertEquals(30002, server.store().first("userCoupons", "uid", uid).get("couponId").getAsLong());
        StandIn.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("领取成功"));
    }

    @Test
    public void theRoomsBagListsTheSessionsLots() throws Exception {
        View sheet = openBag(openRoom(SESSION));
        StandIn.await(() -> sheetShows(sheet, "黄杨木雕·松鹤") && sheetShows(sheet, "紫檀手串"));
    }

    @Test
    public void aLotTappedInTheBagOpensItsLotPage() throws Exception {
        FragmentActivity room = openRoom(SESSION);
        View sheet = openBag(room);
        StandIn.await(() -> sheetShows(sheet, "黄杨木雕·松鹤"));
        // Without the overlay permission for the small window, the first tap only asks for it.
        Screen.tap(Screen.findText(sheet, "黄杨木雕·松鹤"));
        assertEquals("获取悬浮窗权限失败，请到设置中打开悬浮窗权限", ShadowToast.getTextOfLatestToast());
        Screen.tap(Screen.findText(sheet, "黄杨木雕·松鹤"));

        assertEquals(40001, Screen.startedIntent(room, AuctionActivity.class).getLongExtra("iid", 0));
    }

    @Test
    public void theBagOfASessionWithNoLotSaysSo() throws Exception {
        JsonObject live = server.store().first("lives", "sessionId", String.valueOf(SESSION)).deepCopy();
        live.remove("id");
        live.addProperty("liveId", 33900);
        live.addProperty("sessionId", 33900);
        live.addProperty("title", "竹刻专场");
        server.store().insert("lives", live);
        screen = StandIn.route("dj://app/live/scene", r -> r.putLong("asid", 33900));
        FragmentActivity room = screen.get();
        StandIn.await(() -> AuctionJobsTest.shows(room, "竹刻专场"));
        View sheet = openBag(room);
        StandIn.await(() -> sheetShows(sheet, "暂无拍品"));
    }

    /** Taps the room's bag icon; the window of the lot list sheet it opens. */
    private static View openBag(FragmentActivity room) throws InterruptedException {
        Screen.tap(room.findViewById(R.id.iv_sale_bags));
        StandIn.await(() -> Screen.findFragment(room, LiveResourceListDialogFragment.class) != null
                && Screen.findFragment(room, LiveResourceListDialogFragment.class).getDialog() != null);
        return Screen.findFragment(room, LiveResourceListDialogFragment.class).getDialog().getWindow().getDecorView();
    }

    /** Whether the sheet shows the text (a new lot's title leaves room for its badge before it). */
    private static boolean sheetShows(View sheet, String text) {
        return Screen.texts(sheet).stream().anyMatch(t -> t.trim().equals(text));
    }

    @Test
    public void theRoomOfAnEndedSessionRecommendsTheSessionLiveNow() throws Exception {
        long ended = newEndedSession();
        screen = StandIn.route("dj://app/live/scene", r -> r.putLong("asid", ended));
        FragmentActivity room = screen.get();
        StandIn.await(() -> dialogShows(Screen.findFragment(room, AuctionLiveEndRecommendDialog.class), "木雕专场"));
        assertTrue(dialogShows(Screen.findFragment(room, AuctionLiveEndRecommendDialog.class), "测试匠人"));
    }

    @Test
    public void withNoOtherSessionLiveTheEndedRoomRecommendsTheLotsStillRunning() throws Exception {
        // The seeded session's room has not started, while its first lot runs.
        JsonObject later = new JsonObject();
        later.addProperty("startTime", System.currentTimeMillis() + 3_600_000L);
        server.store().update("lives", "sessionId", String.valueOf(SESSION), later);
        long ended = newEndedSession();
        screen = StandIn.route("dj://app/live/scene", r -> r.putLong("asid", ended));
        FragmentActivity room = screen.get();
        String lots = room.getString(R.string.scene_text_auction_live_end_recommend_title_auction);
        StandIn.await(() -> dialogShows(Screen.findFragment(room, AuctionLiveEndRecommendDialog.class), lots));
        View sheet = Screen.findFragment(room, AuctionLiveEndRecommendDialog.class).getDialog().getWindow().getDecorView();
        RecyclerView recommended = findRecycler(sheet);
        assertEquals(1, recommended.getAdapter().getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theEndedRoomShowsThreeRunningLotsSideBySideAndClosesOnSeeingMore() throws Exception {
        // The seeded session's room has not started, while three of its lots run.
        JsonObject later = new JsonObject();
        later.addProperty("startTime", System.currentTimeMillis() + 3_600_000L);
        server.store().update("lives", "sessionId", String.valueOf(SESSION), later);
        JsonObject running = new JsonObject();
        running.addProperty("planEndTime", System.currentTimeMillis() + 3_600_000L);
        server.store().update("auctions", "itemId", "40002", running);
        JsonObject third = server.store().first("auctions", "itemId", "40001").deepCopy();
        third.remove("id");
        third.addProperty("itemId", 40003);
        server.store().insert("auctions", third);
        long ended = newEndedSession();
        screen = StandIn.route("dj://app/live/scene", r -> r.putLong("asid", ended));
        FragmentActivity room = screen.get();
        String more = room.getString(R.string.scene_text_auction_live_end_recommend_auction_not_enough);
        StandIn.await(() -> dialogShows(Screen.findFragment(room, AuctionLiveEndRecommendDialog.class), more));

        // The three lots stand in one line, each whole, with 查看更多拍品 below them.
        DialogFragment card = Screen.findFragment(room, AuctionLiveEndRecommendDialog.class);
        RecyclerView lots = findRecycler(card.getDialog().getWindow().getDecorView());
        Screen.phoneSize(lots);
        assertEquals(3, lots.getChildCount());
        for (int i = 0; i < 3; i++) {
            View lot = lots.getChildAt(i);
            assertTrue(Screen.inSight(lot.findViewById(R.id.iv_auction_cover)));
            assertEquals(lots.getChildAt(0).getTop(), lot.getTop());
        }
        assertTrue(lots.getChildAt(0).getRight() <= lots.getChildAt(1).getLeft());
        assertTrue(lots.getChildAt(1).getRight() <= lots.getChildAt(2).getLeft());
        Button seeMore = card.getView().findViewById(R.id.btn_jump);
        assertTrue(Screen.inSight(seeMore) && Screen.readable(seeMore));
        Screen.tap(seeMore);
        StandIn.await(() -> Screen.findFragment(room, AuctionLiveEndRecommendDialog.class) == null);
    }

    /** A session of one lot, in a room of its own title, that started and ended an hour ago. */
    private long newEndedSession() {
        long sessionId = 33000 + server.store().list("lives").size() + 1;
        JsonObject live = server.store().first("lives", "sessionId", String.valueOf(SESSION)).deepCopy();
        live.remove("id");
        live.addProperty("liveId", sessionId);
        live.addProperty("sessionId", sessionId);
        live.addProperty("title", "竹刻专场 " + sessionId);
        live.addProperty("startTime", System.currentTimeMillis() - 7_200_000L);
        server.store().insert("lives", live);
        JsonObject item = server.store().first("auctions", "itemId", "40001").deepCopy();
        item.remove("id");
        item.addProperty("itemId", sessionId * 10);
        item.addProperty("sessionId", sessionId);
        item.addProperty("zid", sessionId);
        item.addProperty("planStartTime", System.currentTimeMillis() - 7_200_000L);
        item.addProperty("planEndTime", System.currentTimeMillis() - 3_600_000L);
        server.store().insert("auctions", item);
        return sessionId;
    }

    /** Whether the dialog's window, laid out, shows the text. */
    private static boolean dialogShows(DialogFragment dialog, String text) {
        if (dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing()) {
            return false;
        }
        View root = dialog.getDialog().getWindow().getDecorView();
        return Screen.texts(root).contains(text);
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void swipingUpMovesFromTheSessionsRoomToTheNextRoom() throws Exception {
        JsonObject next = newPlainRoom("竹编直播间");
        int index = server.store().list("lives").indexOf(next);

        screen = StandIn.route("dj://app/live/scene", r -> r.putLong("asid", SESSION).putBoolean("canScroll", true));
        FragmentActivity rooms = screen.get();
        Screen.holdAsTheManifestAsks(rooms);
        RecyclerView pager = rooms.findViewById(R.id.recyclerView);
        StandIn.await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() > 1);

        // The rooms page in the store's order, ten at a time; the room just added is swiped to.
        StandIn.await(() -> pager.getAdapter().getItemCount() > index);
        pager.smoothScrollToPosition(index);
        StandIn.await(() -> {
            Screen.layOut(rooms.getWindow().getDecorView());
            return rooms.getIntent().getLongExtra("lid", 0) == next.get("liveId").getAsLong()
                    && rooms.getSupportFragmentManager().findFragmentByTag(PureLiveFragment.class.getSimpleName()) != null
                    && AuctionJobsTest.shows(rooms, next.get("title").getAsString());
        });
    }
}
