package cc.zenbefen.dongjia.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import cc.zenbefen.dongjia.scene.datamodel.QuickCommentBean;
import cc.zenbefen.dongjia.scene.socket.SocketMessenger;
import cc.zenbefen.dongjia.scene.view.adapter.QuickCommentAdapter;
import cc.zenbefen.dongjia.scene.view.dialog.ShareCouponDialog;
import cc.zenbefen.dongjia.scene.view.fragment.LuckyBagDialogFragment;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;
import cn.privafen.zoo.proto.ZooProto;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Jobs: the host of a live room puts a lucky bag or a share coupon in it (the anchor
 * side, here the stand-in's endpoint the host's app calls); the room's socket tells the viewers,
 * who open the bag and take part with its password (or tap it among the room's quick comments),
 * or open the coupon and share it to claim it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityJobsTest {

    private static final long SESSION = 31001;
    private static final long LIVE = 30001;
    private static final String HOST_TOKEN = "standin-token-10002";

    private StandInServer server;
    private JsonObject viewer;
    private ActivityController<FragmentActivity> screen;
    private SocketPeer other;
    private final RoomSocket socket = new RoomSocket();

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        viewer = SocketPeer.newUser(server, "福袋观众");
        SocketPeer.signIn(viewer);
        socket.watch();
    }

    /** Closes the room and waits for the room socket (a singleton) to close with the looper idle. */
    @After
    public void closeRoom() throws Exception {
        if (other != null) {
            other.close();
        }
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        socket.close();
        ShadowLooper.idleMainLooper();
    }

    private FragmentActivity openRoom() throws InterruptedException {
        screen = StandIn.route("dj://app/live/scene", r -> r.putLong("asid", SESSION));
        FragmentActivity room = screen.get();
        StandIn.await(() -> AuctionJobsTest.shows(room, "木雕专场") && socket.get() == SocketMessenger.STATE_CONNECTED);
        return room;
    }

    /** The host's app calls the anchor side's endpoint; returns the answer's data. */
    private JsonObject hostCalls(String path, JsonObject body) throws IOException {
        Request request = new Request.Builder().url(server.baseUrl() + path).header("TOKEN", HOST_TOKEN)
                .post(RequestBody.create(MediaType.get("application/json"), body.toString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (answer.get("code").getAsInt() != 0 || !answer.get("res").isJsonObject()) {
                throw new AssertionError(path + " answered " + answer);
            }
            return answer.getAsJsonObject("res");
        }
    }

    /** The position of the quick comment of that content in the room's bar, or -1. */
    private static int bubbleAt(RecyclerView bubbles, String content) {
        List<QuickCommentBean> comments = ((QuickCommentAdapter) bubbles.getAdapter()).getComments();
        for (int i = 0; i < comments.size(); i++) {
            if (content.equals(comments.get(i).getContent())) {
                return i;
            }
        }
        return -1;
    }

    private JsonObject publishLuckyBag(String password, int seconds) throws IOException {
        JsonObject bag = new JsonObject();
        bag.addProperty("liveId", LIVE);
        bag.addProperty("awardName", "黄杨木摆件");
        bag.addProperty("joinCondition", password);
        bag.addProperty("duration", seconds);
        return hostCalls("v4/recreation/liveLuckyBag/publish", bag);
    }

    private static LuckyBagDialogFragment bagDialog(FragmentActivity room) {
        return Screen.findFragment(room, LuckyBagDialogFragment.class);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the bag the room shows; waits until its dialog shows the title given. */
    private static View openBag(FragmentActivity room, String title) throws InterruptedException {
        View bagView = room.findViewById(R.id.lucky_bag_view);
        StandIn.await(() -> bagView.getVisibility() == View.VISIBLE);
        Screen.tap(bagView);
        StandIn.await(() -> bagDialog(room) != null && bagDialog(room).getView() != null
                && text(bagDialog(room).getView(), R.id.tv_title).equals(title));
        return bagDialog(room).getView();
    }

    @Test
    public void aLuckyBagsPasswordIsOfferedAsAQuickCommentThatTakesPart() throws Exception {
        FragmentActivity room = openRoom();
        Screen.holdAsTheManifestAsks(room);
        JsonObject bag = publishLuckyBag("福袋口令 " + System.nanoTime(), 30);

        // Told of the bag, the room asks for its quick comments: the passwords of the bags open in
        // the room (the seeded one's first) come as lucky-bag bubbles.
        String password = bag.get("joinCondition").getAsString();
        RecyclerView bubbles = room.findViewById(R.id.rv_quick_comment);
        StandIn.await(() -> bubbleAt(bubbles, password) >= 0);
        assertEquals(1, ((QuickCommentAdapter) bubbles.getAdapter()).getComments()
                .get(bubbleAt(bubbles, password)).getType());
        bubbles.scrollToPosition(bubbleAt(bubbles, password));
        String bubble = room.getString(R.string.scene_text_lucky_bag_comment, password);
        StandIn.await(() -> AuctionJobsTest.shows(room, bubble));
        for (int i = 0; i < bubbles.getChildCount(); i++) {
            if (bubble.equals(((TextView) bubbles.getChildAt(i)).getText().toString())) {
                Screen.tap(bubbles.getChildAt(i));
            }
        }
        String key = viewer.get("uid").getAsString() + ":" + bag.get("id").getAsString();
        StandIn.await(() -> server.store().first("luckybag_joins", "key", key) != null);
    }

    @Test
    public void aViewerTakesPartInTheHostsLuckyBagWithItsPasswordAndWinsTheDraw() throws Exception {
        FragmentActivity room = openRoom();
        JsonObject bag = publishLuckyBag("好运来福 " + System.nanoTime(), 3);

        // The room's socket tells of the bag; the viewer opens it and sends its password.
        View dialog = openBag(room, room.getString(R.string.scene_text_lucky_bag_dialog_title_started));
        assertEquals(room.getString(R.string.scene_text_lucky_bag_dialog_join), text(dialog, R.id.btn_join));
        Screen.tap(dialog.findViewById(R.id.btn_join));
        String key = viewer.get("uid").getAsString() + ":" + bag.get("id").getAsString();
        StandIn.await(() -> server.store().first("luckybag_joins", "key", key) != null);
        StandIn.await(() -> "参与抽奖成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().first("zoo_messages", "content", bag.get("joinCondition").getAsString()) != null);

        // The only one who took part wins when the countdown ends; reopened, the bag says so.
        StandIn.await(() -> server.store().first("luckybags", "id", bag.get("id").getAsString()).has("winners"));
        bagDialog(room).dismissAllowingStateLoss();
        View result = openBag(room, room.getString(R.string.scene_text_lucky_bag_dialog_title_ended_win));
        assertEquals(viewer.get("username").getAsString(), text(result, R.id.tv_user_name));
    }

    @Test
    public void theDrawPicksOnlyAmongThoseWhoTookPartEachOnce() throws Exception {
        FragmentActivity room = openRoom();
        String password = "福到了 " + System.nanoTime();
        JsonObject bag = publishLuckyBag(password, 3);
        JsonObject member = SocketPeer.newUser(server, "另一位观众");
        other = new SocketPeer(server.auctionSocketUrl() + "?zid=" + LIVE, member);
        StandIn.await(other::isOpen);

        // The other viewer sends the password twice; the app's viewer only opens the bag.
        for (int i = 0; i < 2; i++) {
            other.send(ZooProto.ZooPack.newBuilder().setService(3).setTime(System.currentTimeMillis() + i)
                    .setSerialized(ZooProto.ZooCommentReq.newBuilder()
                            .setComment(com.google.protobuf.ByteString.copyFromUtf8(password)).build().toByteString())
                    .build().toByteArray());
        }
        StandIn.await(() -> server.store().where("zoo_messages", "content", password).size() == 2);
        assertEquals(1, server.store().where("luckybag_joins", "bagId", bag.get("id").getAsString()).size());

        // The draw picks the one who took part; the app's viewer, who did not, no longer sees the bag.
        View bagView = room.findViewById(R.id.lucky_bag_view);
        StandIn.await(() -> bagView.getVisibility() == View.VISIBLE);
        StandIn.await(() -> server.store().first("luckybags", "id", bag.get("id").getAsString()).has("winners"));
        assertEquals(member.get("uid").getAsLong(), server.store().first("luckybags", "id", bag.get("id").getAsString())
                .getAsJsonArray("winners").get(0).getAsJsonObject().get("uid").getAsLong());
        StandIn.await(() -> bagView.getVisibility() == View.GONE);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLuckyBagsJoinButtonReadsOnItsDialogAndTakesPart() throws Exception {
        FragmentActivity room = openRoom();
        JsonObject bag = publishLuckyBag("福气满满 " + System.nanoTime(), 30);

        // 立即参与 reads on the bag's dialog, and the tap takes part.
        View dialog = openBag(room, room.getString(R.string.scene_text_lucky_bag_dialog_title_started));
        Button join = dialog.findViewById(R.id.btn_join);
        assertEquals(room.getString(R.string.scene_text_lucky_bag_dialog_join), join.getText().toString());
        assertTrue(Screen.inSight(join) && Screen.readable(join));
        Screen.tap(join);
        String key = viewer.get("uid").getAsString() + ":" + bag.get("id").getAsString();
        StandIn.await(() -> server.store().first("luckybag_joins", "key", key) != null);
    }

    /** A plain (non-auction) room of the seeded host, opened by its live id as the lists route it. */
    private FragmentActivity openPlainRoom() throws InterruptedException {
        JsonObject plain = server.store().first("lives", "liveId", String.valueOf(LIVE)).deepCopy();
        plain.remove("id");
        plain.remove("sessionId");
        long liveId = 30000 + server.store().list("lives").size() + 1;
        plain.addProperty("liveId", liveId);
        plain.addProperty("title", "漆器直播间 " + liveId);
        server.store().insert("lives", plain);
        screen = StandIn.route("dj://app/live/scene", r -> r.putLong("lid", liveId));
        FragmentActivity room = screen.get();
        StandIn.await(() -> AuctionJobsTest.shows(room, plain.get("title").getAsString())
                && socket.get() == SocketMessenger.STATE_CONNECTED);
        return room;
    }

    /** Taps the room's coupon banner; waits until the coupon dialog shows the title given. */
    private static View openCoupon(FragmentActivity room, String title) throws InterruptedException {
        Screen.tap(room.findViewById(R.id.view_share_coupon));
        StandIn.await(() -> Screen.findFragment(room, ShareCouponDialog.class) != null && Screen.findFragment(room, ShareCouponDialog.class).getView() != null
                && Screen.findFragment(room, ShareCouponDialog.class).getView().getVisibility() == View.VISIBLE
                && text(Screen.findFragment(room, ShareCouponDialog.class).getView(), R.id.tv_title).equals(title));
        return Screen.findFragment(room, ShareCouponDialog.class).getView();
    }

    /** A member's call, as the share page a friend opens makes it. */
    private JsonObject friendCalls(JsonObject friend, String path, JsonObject body) throws IOException {
        Request request = new Request.Builder().url(server.baseUrl() + path).header("TOKEN", friend.get("token").getAsString())
                .post(RequestBody.create(MediaType.get("application/json"), body.toString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** The host puts his 10 yuan coupon in the room, for one friend to help; the activity. */
    private JsonObject publishCoupon(FragmentActivity room) throws IOException {
        JsonObject offer = new JsonObject();
        offer.addProperty("liveId", room.getIntent().getLongExtra("lid", 0));
        offer.addProperty("couponId", 30002);
        offer.addProperty("userLimit", 1);
        offer.addProperty("quantity", 5);
        offer.addProperty("duration", 600);
        return hostCalls("v4/coupon/share/publish", offer);
    }

    /** The viewer leaves the room while the coupon's poster is drawn; its late answer is dropped. */
    @Test
    public void aCouponPosterAnsweredAfterTheViewerLeftIsDropped() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FragmentActivity room = openPlainRoom();
        publishCoupon(room);
        StandIn.await(() -> room.findViewById(R.id.view_share_coupon).getVisibility() == View.VISIBLE);
        View dialog = openCoupon(room, room.getString(R.string.scene_text_share_coupon_dialog_title, "10"));
        Screen.tap(dialog.findViewById(R.id.cl_share));
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.recycleView) != null);
        Screen.tap(Screen.rowWith((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycleView), "生成海报"));
        Toast drawing = ShadowToast.getLatestToast();

        screen.pause().stop().destroy();
        screen = null;
        StandIn.await(() -> shadowOf(drawing).isCancelled());
    }

    @Test
    public void aViewerSharesTheHostsCouponAndHoldsItOnceAFriendHelped() throws Exception {
        FragmentActivity room = openPlainRoom();
        JsonObject activity = publishCoupon(room);

        // The room's socket shows the host's coupon: 10 yuan, one friend to bring.
        View banner = room.findViewById(R.id.view_share_coupon);
        StandIn.await(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("10", text(banner, R.id.tv_coupon_amount));
        assertEquals("还差1人", text(banner, R.id.tv_invite_count_left));

        // The viewer opens it and shares it.
        View dialog = openCoupon(room, room.getString(R.string.scene_text_share_coupon_dialog_title, "10"));
        Screen.tap(dialog.findViewById(R.id.cl_share));
        String key = viewer.get("uid").getAsString() + ":" + activity.get("id").getAsString();
        StandIn.await(() -> server.store().first("coupon_shares", "key", key) != null);

        // A friend opens the share; the viewer now holds the coupon, and a second friend adds none.
        JsonObject help = new JsonObject();
        help.addProperty("activityId", activity.get("id").getAsLong());
        help.addProperty("shareUid", viewer.get("uid").getAsLong());
        assertEquals(0, friendCalls(SocketPeer.newUser(server, "好友甲"), "v4/coupon/share/help", help).get("code").getAsInt());
        assertEquals(0, friendCalls(SocketPeer.newUser(server, "好友乙"), "v4/coupon/share/help", help).get("code").getAsInt());
        java.util.List<JsonObject> held = server.store().where("userCoupons", "shareActivityId", activity.get("id").getAsString());
        assertEquals(1, held.size());
        assertEquals(viewer.get("uid").getAsString(), held.get(0).get("uid").getAsString());
        assertEquals(30002, held.get(0).get("couponId").getAsLong());

        StandIn.await(() -> text(banner, R.id.tv_invite_count_left).isEmpty()
                || banner.findViewById(R.id.tv_invite_count_left).getVisibility() == View.GONE);
        View received = openCoupon(room, room.getString(R.string.scene_text_share_coupon_dialog_title_succeed));
        assertNotNull(received);
    }
}
