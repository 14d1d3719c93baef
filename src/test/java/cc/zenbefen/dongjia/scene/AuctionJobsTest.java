package cc.zenbefen.dongjia.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.scene.message.CountdownAuctionMessageManager;
import cc.zenbefen.dongjia.scene.request.RequestMsgUtil;
import cc.zenbefen.dongjia.scene.socket.SocketClient;
import cc.zenbefen.dongjia.scene.view.activity.AuctionLiveActivity;
import cc.zenbefen.dongjia.scene.view.dialog.AuctionOfferDialog;
import cc.zenbefen.dongjia.scene.view.dialog.PriceEditDialog;
import cc.zenbefen.dongjia.scene.view.fragment.AuctionDetailContainerFragment;
import cc.zenbefen.dongjia.scene.viewmodel.NewAuctionViewModel;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.testing.Screen;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Job: a buyer opens an auction lot (dj://app/auction/detail, as the home and list screens
 * route it), sees it, and bids through its offer dialog over the room's socket; the server keeps
 * the bid, and a bid below the next step is refused, by the dialog or by the server. The bids a lot
 * had before it opened are listed in its 出价记录; a sold sealed lot ending while its page is open
 * reads its price. The lot's band reads, and the room the lot is
 * auctioned in is booked and cancelled from its row.
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionJobsTest {

    private static final long ITEM = 40001;

    private StandInServer server;
    private JsonObject bidder;
    private ActivityController<FragmentActivity> screen;
    /** The clock of a bid's 10-s wait for the server's answer (AuctionMessage.startCountdown). */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        bidder = SocketPeer.newUser(server, "拍品出价人");
        SocketPeer.signIn(bidder);
    }

    /** Closes the screen and waits for its room socket to close with the main looper idle. */
    @After
    public void closeScreen() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(null);
        if (screen != null) {
            Object client = roomSocket(screen.get());
            boolean open = state(client) == SocketClient.STATE_CONNECTED;
            screen.pause().stop().destroy();
            if (open) {
                StandIn.await(() -> state(client) == SocketClient.STATE_CLOSED || state(client) == SocketClient.STATE_FAILURE);
            }
            ShadowLooper.idleMainLooper();
            screen = null;
        }
    }

    /** Opens the lot as the app routes it and waits until it shows and its room socket is up. */
    private FragmentActivity openLot() throws Exception {
        screen = StandIn.route("dj://app/auction/detail", r -> r.putLong("iid", ITEM));
        FragmentActivity activity = screen.get();
        StandIn.await(() -> shows(activity, "拍卖中") && state(roomSocket(activity)) == SocketClient.STATE_CONNECTED);
        return activity;
    }

    /** The view model of the lot shown now. */
    private static NewAuctionViewModel lot(FragmentActivity activity) {
        return ((AuctionDetailContainerFragment) activity.getSupportFragmentManager().findFragmentByTag("auction")).getViewModel();
    }

    /** The socket client of the lot shown now (the screen's view model keeps it privately). */
    private static Object roomSocket(FragmentActivity activity) {
        return field(field(lot(activity), "socketManager"), "client");
    }

    /** Taps the dialog's 出价 with the bid's wait for its answer on the test clock. */
    private void bid(Fragment dialog) {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        Screen.tap(dialog.getView().findViewById(R.id.btnBiding));
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /** Runs the bid's wait for its answer out on the test clock and shows what it posts. */
    private void runOutTheAnswerWait() {
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    private static int state(Object client) {
        return (Integer) field(client, "state");
    }

    private static Object field(Object target, String name) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps 出价 and waits for the lot's offer dialog, by its tag (AuctionOfferAnPaiDialog on a sealed-bid lot). */
    private static <T extends Fragment> T openOfferDialog(FragmentActivity activity, String tag) throws InterruptedException {
        Screen.tap(activity.findViewById(R.id.btnBiding));
        Fragment detail = ((AuctionDetailContainerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("auction")).getChildFragmentManager().findFragmentByTag("auctionDetail");
        StandIn.await(() -> detail.getChildFragmentManager().findFragmentByTag(tag) != null);
        T dialog = (T) detail.getChildFragmentManager().findFragmentByTag(tag);
        StandIn.await(() -> dialog.getView() != null);
        return dialog;
    }

    /** Taps 聊天 and waits for its 出价记录 list; the list. */
    private static RecyclerView openBidRecord(FragmentActivity activity) throws InterruptedException {
        Screen.tap(activity.findViewById(R.id.btnDiscuss));
        Fragment detail = ((AuctionDetailContainerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("auction")).getChildFragmentManager().findFragmentByTag("auctionDetail");
        StandIn.await(() -> detail.getChildFragmentManager().findFragmentByTag("AuctionCommentAndOfferTabDialog") != null);
        Fragment tabs = detail.getChildFragmentManager().findFragmentByTag("AuctionCommentAndOfferTabDialog");
        StandIn.await(() -> tabs.getView() != null && Screen.findById(tabs.getView(), R.id.recycleView) != null);
        return (RecyclerView) Screen.findById(tabs.getView(), R.id.recycleView);
    }

    /** The state and price a row of 出价记录 shows, as "领先 ¥ 150". */
    private static String recordRow(RecyclerView records, int position) {
        View row = Screen.scrollTo(records, position).itemView;
        return ((TextView) row.findViewById(R.id.tvOfferState)).getText() + " " + ((TextView) row.findViewById(R.id.tvPrice)).getText();
    }

    @Test
    public void aBidFromTheOfferDialogStartsAtTheNextStepAndIsStored() throws Exception {
        long minimum = nextMinimum();
        FragmentActivity activity = openLot();
        assertTrue(shows(activity, "加价幅度 ¥100"));
        // A lot without bids shows no 出价记录 card.
        assertFalse(Screen.showsRow(activity.getWindow().getDecorView(), "出价记录"));

        AuctionOfferDialog dialog = openOfferDialog(activity, "AuctionOfferDialog");
        assertEquals(minimum, dialog.getPrice());
        bid(dialog);

        StandIn.await(() -> myOffer() != null);
        assertEquals(minimum, myOffer().get("price").getAsLong());
        // The bid comes into the lot's 出价记录 card, counted.
        Screen.awaitRow(activity, " (1)");
        // The server's answer is taken as the bid's own: the bid no longer waits on its timer, and
        // no 网络出现错误 follows once the wait for an answer has run out.
        StandIn.await(() -> !lot(activity).getOfferList().hasPendingCountdown());
        runOutTheAnswerWait();
        assertNotEquals("网络出现错误，请重新出价", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBidBelowTheNextStepIsRefusedByTheDialogAndByTheServer() throws Exception {
        FragmentActivity activity = openLot();
        AuctionOfferDialog dialog = openOfferDialog(activity, "AuctionOfferDialog");
        long seeded = dialog.getPrice();

        // Typed below the current price: the dialog refuses it and keeps its price.
        Screen.tap(dialog.getView().findViewById(R.id.tvPrice));
        PriceEditDialog input = (PriceEditDialog) ShadowDialog.getLatestDialog();
        input.priceInput.setText("1");
        Screen.tap(input.findViewById(R.id.btnOk));
        assertEquals("出价不能小于当前价", ShadowToast.getTextOfLatestToast());
        assertEquals(seeded, dialog.getPrice());

        // Another bidder takes that price first: the server refuses this bid and the screen says why.
        offer(ITEM, "另一位出价人", seeded);
        bid(dialog);

        String refusal = "出价不能低于" + yuan(seeded + 10000) + "元";
        StandIn.await(() -> refusal.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(myOffer());
        // Only the refusal shows: no 网络出现错误 follows once the wait for an answer has run out.
        runOutTheAnswerWait();
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
    }

    /**
     * A running lot opened after two rivals' 25 bids, ¥110 to ¥350: 聊天's 出价记录 lists them
     * newest first, the leading ¥350 and then the others 出局, the older ones once it is scrolled to
     * its end; none of them is taken for a comment. The page's 出价记录 card counts the 25 and shows
     * the latest three.
     */
    @Test
    public void theBidsALotHadBeforeItOpensAreListedNewestFirst() throws Exception {
        JsonObject cheap = new JsonObject();
        cheap.addProperty("price", 11000);
        cheap.addProperty("interval", 1000);
        server.store().update("auctions", "itemId", String.valueOf(ITEM), cheap);
        JsonObject first = SocketPeer.newUser(server, "出价人甲");
        JsonObject second = SocketPeer.newUser(server, "出价人乙");
        for (int i = 0; i < 25; i++) {
            rivalBid(ITEM, i % 2 == 0 ? first : second, 11000 + i * 1000);
        }
        FragmentActivity activity = openLot();
        // The page's 出价记录 card counts them and lists the latest three under its mask.
        Screen.awaitRow(activity, " (25)");
        View card = Screen.rowWith((RecyclerView) Screen.findById(activity.getWindow().getDecorView(), R.id.rlAuctionContent), " (25)");
        assertNotNull(Screen.findText(card, "出价记录"));
        assertEquals(View.VISIBLE, card.findViewById(R.id.mask).getVisibility());
        assertEquals(3, ((RecyclerView) card.findViewById(R.id.rlOfferRecord)).getChildCount());

        RecyclerView records = openBidRecord(activity);
        StandIn.await(() -> Screen.showsRow(records, "领先"));
        // Scrolled to its end, the list loads the older bids after the first page's 20.
        Screen.layOut(records);
        int firstPage = records.getAdapter().getItemCount();
        records.smoothScrollToPosition(firstPage - 1);
        StandIn.await(() -> records.getAdapter().getItemCount() != firstPage);
        assertEquals("领先 ¥ 350", recordRow(records, 0));
        for (int i = 1; i < 25; i++) {
            assertEquals("出局 ¥ " + (350 - i * 10), recordRow(records, i));
        }
        assertTrue(Screen.showsRow(activity.getWindow().getDecorView(), " (25)"));
        assertTrue(lot(activity).getCommentManager().isMessagesEmpty());
    }

    /**
     * The tiles under the lot: the server's other lot and its session; the session's tile opens that
     * session. The other lot, 紫檀手串, runs sealed-bid (暗拍) with bids of ¥620 and ¥680: its tile
     * shows its start price, ¥500, not its bids.
     */
    @Test
    public void theLotsTilesShowTheRecommendedLotAndSession() throws Exception {
        JsonObject running = new JsonObject();
        running.addProperty("planEndTime", System.currentTimeMillis() + 3_600_000L);
        server.store().update("auctions", "itemId", "40002", running);
        for (long bid : new long[] {62000, 68000}) {
            offer(40002, "暗拍出价人", bid);
        }
        FragmentActivity activity = openLot();
        Screen.awaitRow(activity, "紫檀手串");
        Screen.awaitRow(activity, "木雕专场");
        View sealed = Screen.rowWith((RecyclerView) Screen.findById(activity.getWindow().getDecorView(), R.id.rlAuctionContent), "紫檀手串");
        assertNotNull(Screen.findText(sealed, "¥500"));
        assertNull(Screen.findText(sealed, "¥680"));

        Screen.tapRow(activity, "木雕专场");
        AuctionLiveActivity session = Screen.openStarted(activity, AuctionLiveActivity.class);
        assertEquals(31001L, session.getIntent().getLongExtra("asid", 0));
        // The session page opens untitled: the app's label is not shown over it.
        assertFalse(Screen.texts(session.getWindow().getDecorView())
                .contains(session.getApplicationInfo().loadLabel(session.getPackageManager()).toString()));
        StandIn.await(session::isFinishing);
    }

    /**
     * The lot's page shows the room it is auctioned in, starting tomorrow: 预约 books it and the row
     * says 已预约; a second tap cancels it and the row says 预约 again, as the server keeps each.
     */
    @Test
    public void theLiveRowsBookingFollowsTheStoredBookingAtEachTap() throws Exception {
        JsonObject inRoom = new JsonObject();
        inRoom.addProperty("auctionLiveId", 30001);
        server.store().update("auctions", "itemId", String.valueOf(ITEM), inRoom);
        JsonObject tomorrow = new JsonObject();
        tomorrow.addProperty("startTime", System.currentTimeMillis() + 86_400_000L);
        server.store().update("lives", "liveId", "30001", tomorrow);
        String key = bidder.get("uid").getAsString() + ":30001";
        FragmentActivity activity = openLot();
        Screen.awaitRow(activity, "预约");

        Screen.tapRow(activity, "预约");
        StandIn.await(() -> server.store().first("live_bookings", "key", key) != null);
        Screen.awaitRow(activity, "已预约");

        Screen.tapRow(activity, "已预约");
        StandIn.await(() -> server.store().first("live_bookings", "key", key) == null);
        Screen.awaitRow(activity, "预约");
    }

    /**
     * The lot's band: 距离结束还剩 on a running lot, 距离开拍还有 on one starting in an hour, the
     * countdown and the price, read on their ground; so do an ended lot's 无人出价 and a running
     * sealed-bid lot's price, whose taken bids are answered as leading or not; ended, that lot
     * reads the price it was sold for.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBandsCountdownWordsReadOnARunningAndAnUpcomingLotAndItsPriceOnAnEndedOne() throws Exception {
        FragmentActivity running = openLot();
        countdownWordsRead(running, "距离结束还剩");
        closeScreen();

        JsonObject later = new JsonObject();
        later.addProperty("planStartTime", System.currentTimeMillis() + 3_600_000L);
        server.store().update("auctions", "itemId", String.valueOf(ITEM), later);
        screen = StandIn.route("dj://app/auction/detail", r -> r.putLong("iid", ITEM));
        FragmentActivity upcoming = screen.get();
        StandIn.await(() -> shows(upcoming, "距离开拍还有") && state(roomSocket(upcoming)) == SocketClient.STATE_CONNECTED);
        countdownWordsRead(upcoming, "距离开拍还有");
        closeScreen();

        JsonObject ended = new JsonObject();
        ended.addProperty("planStartTime", System.currentTimeMillis() - 3_600_000L);
        ended.addProperty("planEndTime", System.currentTimeMillis() - 60_000L);
        server.store().update("auctions", "itemId", String.valueOf(ITEM), ended);
        screen = StandIn.route("dj://app/auction/detail", r -> r.putLong("iid", ITEM));
        FragmentActivity over = screen.get();
        StandIn.await(() -> over.findViewById(R.id.tvStatusPrice) != null
                && ((TextView) over.findViewById(R.id.tvStatusPrice)).getText().toString().startsWith("无人出价"));
        TextView price = over.findViewById(R.id.tvStatusPrice);
        assertTrue(price.getText().toString(), Screen.inSight(price) && Screen.readable(price));
        closeScreen();

        // Lot 40002 is sealed-bid (暗拍, data/auctions.json), opened with a rival's ¥680 on it (the
        // page learns its leader, not its price); running, its band has a ground of its own.
        JsonObject sealed = new JsonObject();
        sealed.addProperty("planEndTime", System.currentTimeMillis() + 3_600_000L);
        server.store().update("auctions", "itemId", "40002", sealed);
        rivalBid(40002, SocketPeer.newUser(server, "暗拍出价人"), 68000);
        screen = StandIn.route("dj://app/auction/detail", r -> r.putLong("iid", 40002));
        FragmentActivity sealedBid = screen.get();
        StandIn.await(() -> shows(sealedBid, "拍卖中") && state(roomSocket(sealedBid)) == SocketClient.STATE_CONNECTED);
        TextView sealedPrice = sealedBid.findViewById(R.id.tvStatusPrice);
        assertTrue(sealedPrice.getText().toString(), Screen.inSight(sealedPrice) && Screen.readable(sealedPrice));

        // 出价记录 lists the rival's bid masked, and no page shows its amount.
        RecyclerView records = openBidRecord(sealedBid);
        StandIn.await(() -> Screen.showsRow(records, "暗拍出价人"));
        assertEquals("有效 ¥ ****", recordRow(records, 0));
        assertFalse(String.join(" ", Screen.texts(records.getRootView())).contains("680"));
        assertFalse(String.join(" ", Screen.texts(sealedBid)).contains("680"));
        Screen.tap(records.getRootView().findViewById(R.id.btnClose));

        // Its bids are hidden: a refusal names the start price (¥500) or the bidder's own bid plus
        // the ¥50 step, never a rival's ¥680; a bid under that rival's is taken, and said not to
        // lead; one over it leads. A taken bid is the server's answer on the page: its bid no
        // longer waits on the 10-s timer that marks it failed.
        CountdownAuctionMessageManager offers = lot(sealedBid).getOfferList();
        sealedBid(sealedBid, "100");
        StandIn.await(() -> "出价不能低于500.00元".equals(ShadowToast.getTextOfLatestToast()));
        sealedBid(sealedBid, "600");
        StandIn.await(() -> server.store().where("auction_offers", "uid", bidder.get("uid").getAsString()).size() == 1);
        StandIn.await(() -> !offers.hasPendingCountdown());
        StandIn.await(() -> "出价成功，但还不是当前最高价噢".equals(ShadowToast.getTextOfLatestToast()));
        sealedBid(sealedBid, "620");
        StandIn.await(() -> "出价不能低于650.00元".equals(ShadowToast.getTextOfLatestToast()));
        sealedBid(sealedBid, "700");
        StandIn.await(() -> server.store().where("auction_offers", "uid", bidder.get("uid").getAsString()).size() == 2);
        StandIn.await(() -> !offers.hasPendingCountdown());
        StandIn.await(() -> "出价成功".equals(ShadowToast.getTextOfLatestToast()));
        closeScreen();

        // Ended, it is sold to its leader: its band reads the ¥700 it went for, as the page reads a
        // sold sealed lot (neither 保留价流拍 nor 无人出价). The card's count of its three bids comes
        // from the room after its state.
        JsonObject sealedOver = new JsonObject();
        sealedOver.addProperty("planEndTime", System.currentTimeMillis() - 60_000L);
        server.store().update("auctions", "itemId", "40002", sealedOver);
        screen = StandIn.route("dj://app/auction/detail", r -> r.putLong("iid", 40002));
        FragmentActivity sold = screen.get();
        Screen.awaitRow(sold, " (3)");
        ShadowLooper.idleMainLooper();
        TextView soldPrice = sold.findViewById(R.id.tvStatusPrice);
        assertTrue(soldPrice.getText().toString(), soldPrice.getText().toString().startsWith("暗拍价: ¥ 700"));
        assertTrue(Screen.inSight(soldPrice) && Screen.readable(soldPrice));
    }

    /**
     * A running 降价 lot (auctionType 2) asks for its bids by history type 3 and keeps the answer in
     * the order received: opened after a rival's three bids, 聊天's 出价记录 lists them newest first.
     */
    @Test
    public void aRunningPriceReductionLotListsItsEarlierBidsNewestFirst() throws Exception {
        JsonObject reduction = new JsonObject();
        reduction.addProperty("auctionType", 2);
        server.store().update("auctions", "itemId", String.valueOf(ITEM), reduction);
        JsonObject rival = SocketPeer.newUser(server, "降价出价人");
        for (long price : new long[] {100000, 110000, 120000}) {
            rivalBid(ITEM, rival, price);
        }

        RecyclerView records = openBidRecord(openLot());
        StandIn.await(() -> Screen.texts(records).contains("¥ 1000"));
        List<String> prices = new ArrayList<>();
        for (String text : Screen.texts(records)) {
            if (text.startsWith("¥ ")) {
                prices.add(text);
            }
        }
        assertEquals(Arrays.asList("¥ 1200", "¥ 1100", "¥ 1000"), prices);
    }

    /**
     * A running sealed-bid lot (40002) with a rival's ¥680 on it ends while its page is open, a
     * second rival's lower ¥500 the newest bid: the room's end push tells it sold to the first, and
     * the band reads the price it went for, not 保留价流拍; only his row in 出价记录 reads 竞拍成功.
     */
    @Test
    public void aSealedLotEndingWhileItsPageIsOpenReadsThePriceItWentFor() throws Exception {
        JsonObject sealed = new JsonObject();
        sealed.addProperty("planEndTime", System.currentTimeMillis() + 3_600_000L);
        server.store().update("auctions", "itemId", "40002", sealed);
        rivalBid(40002, SocketPeer.newUser(server, "暗拍出价人"), 68000);
        screen = StandIn.route("dj://app/auction/detail", r -> r.putLong("iid", 40002));
        FragmentActivity page = screen.get();
        StandIn.await(() -> shows(page, "拍卖中") && state(roomSocket(page)) == SocketClient.STATE_CONNECTED);
        TextView price = page.findViewById(R.id.tvStatusPrice);
        // the band reads the hidden leading bid once the page has learnt of it
        StandIn.await(() -> price.getText().toString().startsWith("当前价: ¥ ????"));
        // it now ends in 3 s (kept once the next rival joins its room), his lower ¥500 the newest bid
        long end = System.currentTimeMillis() + 3_000;
        sealed.addProperty("planEndTime", end);
        server.store().update("auctions", "itemId", "40002", sealed);
        rivalBid(40002, SocketPeer.newUser(server, "暗拍后出价人"), 50000);
        Screen.awaitRow(page, "暗拍后出价人");

        StandIn.await(() -> System.currentTimeMillis() > end);
        StandIn.await(() -> server.store().first("auction_wins", "itemId", "40002") != null
                && !price.getText().toString().startsWith("当前价"));
        assertTrue(price.getText().toString(), price.getText().toString().startsWith("暗拍价: ¥ 680"));
        // the band, the sold bid's row and the bottom button read the end, and a rival's price stays hidden
        List<String> texts = Screen.texts(page);
        assertFalse(texts.toString(), texts.contains("拍卖中") || texts.contains("出价") || texts.contains("¥ 680"));
        TextView badge = Screen.findText(page.getWindow().getDecorView(), "已结束");
        assertTrue(texts.toString(), badge != null && Screen.inSight(badge) && texts.contains("竞拍成功") && texts.contains("已结拍"));
        assertFalse(page.findViewById(R.id.btnBiding).isEnabled());
        RecyclerView records = openBidRecord(page);
        // newest first: the second rival's ¥500, then the winner's ¥680
        assertEquals("有效 ¥ ****", recordRow(records, 0));
        assertEquals("竞拍成功 ¥ ****", recordRow(records, 1));
    }

    /** Types a price into a sealed-bid lot's dialog and bids it. */
    private static void sealedBid(FragmentActivity activity, String price) throws InterruptedException {
        View dialog = openOfferDialog(activity, "AuctionOfferAnPaiDialog").getView();
        ((TextView) dialog.findViewById(R.id.tvPrice)).setText(price);
        Screen.tap(dialog.findViewById(R.id.btnBiding));
    }

    private static void countdownWordsRead(FragmentActivity activity, String title) {
        View root = activity.getWindow().getDecorView();
        TextView words = Screen.findText(root, title);
        TextView hours = (TextView) Screen.findById(Screen.findById(root, R.id.timeCountDown), R.id.tvHour);
        assertTrue(title, words != null && Screen.inSight(words) && Screen.readable(words));
        assertTrue(hours.getText().toString(), Screen.inSight(hours) && Screen.readable(hours));
        TextView price = (TextView) Screen.findById(root, R.id.tvStatusPrice);
        assertTrue(price.getText().toString(), Screen.inSight(price) && Screen.readable(price));
    }

    private JsonObject myOffer() {
        for (JsonObject offer : server.store().where("auction_offers", "uid", bidder.get("uid").getAsString())) {
            if (offer.get("itemId").getAsLong() == ITEM) {
                return offer;
            }
        }
        return null;
    }

    /** Another bidder's (10001's) bid on a lot, stored as the server stores one. */
    private void offer(long itemId, String username, long price) {
        JsonObject offer = new JsonObject();
        offer.addProperty("itemId", itemId);
        offer.addProperty("uid", 10001);
        offer.addProperty("username", username);
        offer.addProperty("avatar", "img/sample.png");
        offer.addProperty("price", price);
        offer.addProperty("time", System.currentTimeMillis());
        server.store().insert("auction_offers", offer);
    }

    /** A rival's bid on a lot from his own device, over the lot's room socket; waits until the server took it. */
    private void rivalBid(long itemId, JsonObject rival, long price) throws InterruptedException {
        SocketPeer peer = new SocketPeer(ServerUrls.auctionSocketUrl + "?zid=" + itemId, rival);
        StandIn.await(peer::isOpen);
        int taken = server.store().where("auction_offers", "itemId", String.valueOf(itemId)).size();
        peer.send(RequestMsgUtil.buildOfferRequest(itemId, yuan(price), System.currentTimeMillis()));
        StandIn.await(() -> server.store().where("auction_offers", "itemId", String.valueOf(itemId)).size() > taken);
        peer.close();
    }

    /** The lowest bid the lot takes now: its start price, or the leading bid plus one step. */
    private long nextMinimum() {
        JsonObject item = server.store().first("auctions", "itemId", String.valueOf(ITEM));
        long lead = -1;
        for (JsonObject offer : server.store().where("auction_offers", "itemId", String.valueOf(ITEM))) {
            lead = Math.max(lead, offer.get("price").getAsLong());
        }
        return lead < 0 ? item.get("price").getAsLong() : lead + item.get("interval").getAsLong();
    }

    private static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    /** Whether the screen, laid out at phone size, shows the text (its lists scrolled as a reader does). */
    static boolean shows(Activity activity, String text) {
        return Screen.texts(activity).contains(text);
    }
}
