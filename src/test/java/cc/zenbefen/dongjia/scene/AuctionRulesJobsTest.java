package cc.zenbefen.dongjia.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.scene.socket.SocketClient;
import cc.zenbefen.dongjia.scene.socket.SocketMessenger;
import cc.zenbefen.dongjia.scene.view.dialog.AuctionEndNotificationDialog;
import cc.zenbefen.dongjia.scene.view.dialog.AuctionOfferDialog;
import cc.zenbefen.dongjia.scene.view.fragment.AuctionDetailContainerFragment;
import cc.zenbefen.dongjia.scene.view.fragment.AuctionLiveChatFragment;
import cc.zenbefen.dongjia.scene.viewmodel.AuctionLiveSessionViewModel;
import cc.zenbefen.dongjia.scene.viewmodel.NewAuctionViewModel;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;
import cn.privafen.outcry.proto.AuctionProto;
import cn.privafen.zoo.proto.ZooProto;
import okio.ByteString;

/**
 * The auction rules the lot's page (dj://app/auction/detail) and the session's live room
 * (dj://app/live/scene) rest on: a higher bid from another bidder leads, and the lot's page and
 * the session's room are told over the auction socket (the first bidder's bid shows outbid); a
 * lot ends at its end time (real time) and the room tells its leader he won (a bid after the end
 * is refused by the server: LiveSocketTest); a start reminder set from the lot's page (v4/auction/setpush) is kept, shows
 * set when the lot is opened again, and a second tap cancels it (v4/auction/cancelpush); one on a
 * lot withdrawn meanwhile is refused; a bidder
 * chooses from the lot's page the paddle number he bids under (v4/auction/paddle/get, select,
 * selected): his one number of the session, kept; a bidder holding a coupon a bid on the lot can
 * use is offered it on the lot's page (v4/auction/detail/coupon) and bids from it.
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionRulesJobsTest {

    private static final long ITEM = 40001;
    private static final long SESSION = 31001;
    private static final long SESSION_ROOM = 30001;

    private StandInServer server;
    private JsonObject bidder;
    private ActivityController<FragmentActivity> screen;
    private ActivityController<FragmentActivity> room;
    private final List<SocketPeer> peers = new ArrayList<>();
    private final RoomSocket roomSocket = new RoomSocket();

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        bidder = SocketPeer.newUser(server, "先出价的人");
        SocketPeer.signIn(bidder);
        roomSocket.watch();
    }

    /** Closes the peers, the lot and the room, waiting for their sockets to close with the looper idle. */
    @After
    public void close() throws Exception {
        for (SocketPeer peer : peers) {
            peer.close();
        }
        closeLot();
        if (room != null) {
            room.pause().stop().destroy();
        }
        roomSocket.close();
        ShadowLooper.idleMainLooper();
    }

    /** Closes the lot's page and waits for its room socket to close with the main looper idle. */
    private void closeLot() throws InterruptedException {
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

    private FragmentActivity openLot() throws Exception {
        screen = StandIn.route("dj://app/auction/detail", r -> r.putLong("iid", ITEM));
        FragmentActivity activity = screen.get();
        StandIn.await(() -> AuctionJobsTest.shows(activity, "拍卖中") && state(roomSocket(activity)) == SocketClient.STATE_CONNECTED);
        return activity;
    }

    private static Object roomSocket(FragmentActivity activity) {
        AuctionDetailContainerFragment container = (AuctionDetailContainerFragment)
                activity.getSupportFragmentManager().findFragmentByTag("auction");
        return field(field(container.getViewModel(), "socketManager"), "client");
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

    /** Another member's device in a room (zid), open before it returns. */
    private SocketPeer peerIn(long zid, JsonObject user) throws InterruptedException {
        SocketPeer peer = new SocketPeer(ServerUrls.auctionSocketUrl + "?zid=" + zid, user);
        peers.add(peer);
        StandIn.await(peer::isOpen);
        return peer;
    }

    private static void bid(SocketPeer peer, long itemId, long fen) {
        peer.send(ZooProto.ZooPack.newBuilder().setService(1000)
                .setSerialized(AuctionProto.AuctionOfferReq.newBuilder().setIid(itemId).setPrice(yuan(fen)).build().toByteString())
                .setTime(System.currentTimeMillis()).build().toByteArray());
    }

    /** The bids pushed to the peer's room, in order. */
    private static List<ZooProto.ZooMsg> bidsPushed(SocketPeer peer) {
        List<ZooProto.ZooMsg> bids = new ArrayList<>();
        try {
            for (ByteString bytes : peer.frames) {
                ZooProto.ZooPack pack = ZooProto.ZooPack.parseFrom(bytes.toByteArray());
                if (pack.getService() == 4) {
                    for (ZooProto.ZooMsg msg : ZooProto.ZooMsgPush.parseFrom(pack.getSerialized()).getMsgList()) {
                        if (msg.getType() == 1) {
                            bids.add(msg);
                        }
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw new AssertionError(e);
        }
        return bids;
    }

    private static AuctionOfferDialog openOfferDialog(FragmentActivity activity) throws InterruptedException {
        Screen.tap(activity.findViewById(R.id.btnBiding));
        Fragment detail = ((AuctionDetailContainerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("auction")).getChildFragmentManager().findFragmentByTag("auctionDetail");
        StandIn.await(() -> detail.getChildFragmentManager().findFragmentByTag("AuctionOfferDialog") != null);
        AuctionOfferDialog dialog = (AuctionOfferDialog) detail.getChildFragmentManager().findFragmentByTag("AuctionOfferDialog");
        StandIn.await(() -> dialog.getView() != null);
        return dialog;
    }

    private static DialogFragment openOfferRecords(FragmentActivity activity) throws InterruptedException {
        Screen.tap(activity.findViewById(R.id.btnDiscuss));
        Fragment detail = ((AuctionDetailContainerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("auction")).getChildFragmentManager().findFragmentByTag("auctionDetail");
        StandIn.await(() -> detail.getChildFragmentManager().findFragmentByTag("AuctionCommentAndOfferTabDialog") != null);
        DialogFragment records = (DialogFragment) detail.getChildFragmentManager().findFragmentByTag("AuctionCommentAndOfferTabDialog");
        StandIn.await(() -> records.getDialog() != null);
        return records;
    }

    private static List<String> texts(DialogFragment dialog) {
        List<String> out = new ArrayList<>();
        rows(dialog.getDialog().getWindow().getDecorView(), out);
        return out;
    }

    /** The texts of the rows of each list under the view, each row laid out on its own. */
    private static void rows(View view, List<String> out) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                Screen.layOut(list);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    out.add(String.join("|", Screen.texts(holder.itemView)));
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void aHigherBidFromAnotherBidderLeadsOnEveryScreenOfTheLot() throws Exception {
        JsonObject item = server.store().first("auctions", "itemId", String.valueOf(ITEM));
        long start = item.get("price").getAsLong();
        long step = item.get("interval").getAsLong();
        FragmentActivity activity = openLot();
        SocketPeer sessionRoom = peerIn(SESSION_ROOM, null);

        // The first bidder takes the start price from the offer dialog.
        AuctionOfferDialog offer = openOfferDialog(activity);
        Screen.tap(offer.getView().findViewById(R.id.btnBiding));
        StandIn.await(() -> bidsPushed(sessionRoom).size() == 1);

        // A second bidder, on his own device in the lot's room, bids one step higher.
        JsonObject second = SocketPeer.newUser(server, "后出价的人");
        SocketPeer secondDevice = peerIn(ITEM, second);
        bid(secondDevice, ITEM, start + step);

        // The first bidder's page shows, without reloading, the new price and the new leader,
        // and his own bid outbid.
        StandIn.await(() -> showsStartingWith(activity, "当前价: ¥ " + whole(start + step)));
        DialogFragment records = openOfferRecords(activity);
        List<String> rows = texts(records);
        assertTrue(rows.get(0), rows.get(0).startsWith("领先|¥ " + whole(start + step) + "|") && rows.get(0).endsWith("|后出价的人"));
        assertTrue(rows.get(1), rows.get(1).startsWith("出局|¥ " + whole(start) + "|") && rows.get(1).endsWith("|先出价的人"));
        records.dismiss();
        ShadowLooper.idleMainLooper();
        List<String> leader = Screen.texts(openOfferDialog(activity).getView());
        assertTrue(leader.contains("后出价的人"));

        // The session's live room was told of both bids too.
        StandIn.await(() -> bidsPushed(sessionRoom).size() == 2);
        assertEquals(second.get("uid").getAsLong(), bidsPushed(sessionRoom).get(1).getUid());
        assertEquals(yuan(start + step), bidsPushed(sessionRoom).get(1).getContent().toStringUtf8());
    }

    @Test
    public void aLotEndsAtItsEndTimeAndItsLeaderWins() throws Exception {
        // The session's first lot, the one its live room shows, ends a few seconds from now.
        long end = System.currentTimeMillis() + 8_000;
        JsonObject soon = new JsonObject();
        soon.addProperty("planEndTime", end);
        server.store().update("auctions", "itemId", String.valueOf(ITEM), soon);
        long start = server.store().first("auctions", "itemId", String.valueOf(ITEM)).get("price").getAsLong();

        room = StandIn.route("dj://app/live/scene", r -> r.putLong("asid", SESSION));
        FragmentActivity activity = room.get();
        StandIn.await(() -> AuctionJobsTest.shows(activity, "木雕专场") && roomSocket.get() == SocketMessenger.STATE_CONNECTED);
        AuctionLiveChatFragment chat = Screen.findFragment(activity, AuctionLiveChatFragment.class);
        AuctionLiveSessionViewModel lot = (AuctionLiveSessionViewModel) field(chat, "auctionViewModel");
        StandIn.await(() -> lot.getCurrentItem() != null);
        lot.submitOffer(yuan(start));
        StandIn.await(() -> server.store().first("auction_offers", "uid", bidder.get("uid").getAsString()) != null);
        assertNull(server.store().first("auction_wins", "itemId", String.valueOf(ITEM)));

        // At the end time the room tells the leader he won, at his price.
        StandIn.await(() -> System.currentTimeMillis() > end);
        StandIn.await(() -> Screen.findFragment(activity, AuctionEndNotificationDialog.class) != null
                && Screen.findFragment(activity, AuctionEndNotificationDialog.class).getView() != null);
        List<String> notice = Screen.texts(Screen.findFragment(activity, AuctionEndNotificationDialog.class).getView());
        assertTrue(notice.contains("恭喜您拍得"));
        assertTrue(notice.contains("¥" + whole(start)));
        assertTrue(notice.contains("去付款"));
        JsonObject win = server.store().first("auction_wins", "itemId", String.valueOf(ITEM));
        assertEquals(bidder.get("uid").getAsLong(), win.get("uid").getAsLong());
    }

    @Test
    public void aStartReminderSetOnALotIsKeptUntilItIsCancelled() throws Exception {
        startInAnHour();
        String key = bidder.get("uid").getAsString() + ":" + ITEM;

        FragmentActivity first = openLotBeforeItsStart();
        tap(first, "开拍提醒");
        StandIn.await(() -> server.store().first("auction_reminders", "key", key) != null && shows(first, "已提醒"));
        assertEquals("已设置开拍提醒", ShadowToast.getTextOfLatestToast());

        // Opened again, the lot shows the reminder set; a tap cancels it.
        closeLot();
        FragmentActivity reopened = openLotBeforeItsStart();
        StandIn.await(() -> shows(reopened, "已提醒"));
        tap(reopened, "已提醒");
        StandIn.await(() -> server.store().first("auction_reminders", "key", key) == null && shows(reopened, "开拍提醒"));
    }

    @Test
    public void aLiveSessionsLotNotYetStartedSaysSoOnItsBidButton() throws Exception {
        startInAnHour();
        FragmentActivity lot = openLotBeforeItsStart();
        List<String> button = Screen.texts(lot.findViewById(R.id.btnBiding));
        assertTrue(button.toString(), button.contains("预展中"));
    }

    @Test
    public void aStartReminderOnALotWithdrawnMeanwhileIsRefused() throws Exception {
        startInAnHour();
        FragmentActivity lot = openLotBeforeItsStart();

        // The lot is withdrawn while its page is open; the reminder set then is refused.
        server.store().remove("auctions", "itemId", String.valueOf(ITEM));
        tap(lot, "开拍提醒");
        StandIn.await(() -> "拍品不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.store().first("auction_reminders", "key", bidder.get("uid").getAsString() + ":" + ITEM));
        assertTrue(shows(lot, "开拍提醒"));
    }

    @Test
    public void aBidderBidsUnderHisPaddleNumberKeptForTheSession() throws Exception {
        JsonObject paddles = new JsonObject();
        paddles.addProperty("paddleSupport", 1);
        server.store().update("auctions", "itemId", String.valueOf(ITEM), paddles);
        String key = bidder.get("uid").getAsString() + ":" + SESSION;

        // The lot's paddle button lists the bidder's own number of the session after "none".
        FragmentActivity first = openLot();
        Dialog dialog = openPaddles(first);
        assertEquals(Arrays.asList("不选择", "1"), paddleRows(dialog, false));
        assertEquals(Arrays.asList("不选择"), paddleRows(dialog, true));
        Screen.tap(paddleList(dialog).findViewHolderForAdapterPosition(1).itemView);
        Screen.tap(dialog.findViewById(R.id.btn_confirm));
        StandIn.await(() -> !dialog.isShowing());
        assertTrue(server.store().first("auction_paddles", "key", key).get("selected").getAsBoolean());

        // Opened again, the lot bids under the same number, shown chosen.
        closeLot();
        FragmentActivity reopened = openLot();
        StandIn.await(() -> "1".equals(lotPage(reopened).getTitleText().getValue()));
        assertEquals(Arrays.asList("1"), paddleRows(openPaddles(reopened), true));
        assertEquals(1, server.store().where("auction_paddles", "sessionId", String.valueOf(SESSION)).size());
    }

    @Test
    public void aBidderHoldingACouponForTheLotIsOfferedItAndBidsFromIt() throws Exception {
        // The bidder holds the lot's seller's coupon, for an hour more.
        JsonObject coupon = server.store().first("coupons", "sellerId", "10002");
        JsonObject hour = new JsonObject();
        hour.addProperty("endTime", System.currentTimeMillis() + 3_600_000L);
        server.store().update("coupons", "id", coupon.get("id").getAsString(), hour);
        JsonObject held = new JsonObject();
        held.addProperty("uid", bidder.get("uid").getAsLong());
        held.addProperty("couponId", coupon.get("id").getAsLong());
        held.addProperty("used", false);
        server.store().insert("userCoupons", held);

        // The lot's page offers it: its amount and the time left.
        FragmentActivity activity = openLot();
        Fragment detail = ((AuctionDetailContainerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("auction")).getChildFragmentManager().findFragmentByTag("auctionDetail");
        StandIn.await(() -> detail.getChildFragmentManager().findFragmentByTag("AuctionCouponDialogFragment") != null
                && detail.getChildFragmentManager().findFragmentByTag("AuctionCouponDialogFragment").getView() != null);
        View offered = detail.getChildFragmentManager().findFragmentByTag("AuctionCouponDialogFragment").getView();
        assertEquals(whole(coupon.get("amount").getAsLong()), ((TextView) offered.findViewById(R.id.tv_price)).getText().toString());
        StandIn.await(() -> "59".equals(((TextView) offered.findViewById(R.id.tv_minute)).getText().toString()));

        // Its bid button opens the offer dialog.
        Screen.tap(offered.findViewById(R.id.tv_offer));
        StandIn.await(() -> detail.getChildFragmentManager().findFragmentByTag("AuctionOfferDialog") != null);
        StandIn.await(() -> detail.getChildFragmentManager().findFragmentByTag("AuctionCouponDialogFragment") == null);
    }

    private static Dialog openPaddles(FragmentActivity activity) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_paddle).getVisibility());
        Screen.tap(activity.findViewById(R.id.btn_paddle));
        StandIn.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && paddleList(ShadowDialog.getLatestDialog()).getAdapter().getItemCount() > 0);
        return ShadowDialog.getLatestDialog();
    }

    private static RecyclerView paddleList(Dialog dialog) {
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        Screen.layOut(list);
        return list;
    }

    /** The numbers the paddle dialog lists, or only those shown chosen. */
    private static List<String> paddleRows(Dialog dialog, boolean chosen) {
        RecyclerView list = paddleList(dialog);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (!chosen || row.isSelected()) {
                out.add(((TextView) row.findViewById(R.id.tv_number)).getText().toString());
            }
        }
        return out;
    }

    /**
     * Opens the lot and waits until its status row offers the start reminder, once the page has
     * the server's answer whether it is set (v4/auction/subscribed).
     */
    /** Makes the lot one of a live session that starts in an hour. */
    private void startInAnHour() {
        JsonObject later = new JsonObject();
        later.addProperty("planStartTime", System.currentTimeMillis() + 3_600_000L);
        later.addProperty("sessionType", 2);
        server.store().update("auctions", "itemId", String.valueOf(ITEM), later);
    }

    private FragmentActivity openLotBeforeItsStart() throws Exception {
        screen = StandIn.route("dj://app/auction/detail", r -> r.putLong("iid", ITEM));
        FragmentActivity activity = screen.get();
        StandIn.await(() -> (shows(activity, "开拍提醒") || shows(activity, "已提醒"))
                && state(roomSocket(activity)) == SocketClient.STATE_CONNECTED
                && lotPage(activity).getLoading().getValue() != null);
        return activity;
    }

    private static NewAuctionViewModel lotPage(FragmentActivity activity) {
        return ((AuctionDetailContainerFragment) activity.getSupportFragmentManager().findFragmentByTag("auction")).getViewModel();
    }

    private static boolean shows(FragmentActivity activity, String text) {
        return Screen.texts(activity).contains(text);
    }

    private static void tap(FragmentActivity activity, String text) {
        Screen.tapRow(activity, text);
    }

    private static boolean showsStartingWith(FragmentActivity activity, String text) {
        for (String shown : Screen.texts(activity)) {
            if (shown.startsWith(text)) {
                return true;
            }
        }
        return false;
    }

    /** Yuan without trailing zeros, as the screens show a price. */
    private static String whole(long fen) {
        return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    private static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }
}
