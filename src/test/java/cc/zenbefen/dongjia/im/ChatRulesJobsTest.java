/*
 * Tests the private chat screen and the messages tab against a StandInServer, with a second socket
 * (SocketPeer) signed in as the seller's device. setUp creates a buyer and a seller, signs the
 * buyer in, empties the local message cache, connects the app's MessageManager and opens the peer,
 * then waits for both sockets. Each test acts either through the chat UI or by having the peer
 * send BasePack frames under a service number. It then checks three things: the server store's
 * chat_sessions and chat_messages rows, the frames the peer received, and the RecyclerView rows.
 * sessionId() finds or makes the pair's session so that stored() and the peer's frames refer to
 * the same conversation.
 */
package cc.zenbefen.dongjia.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cc.zenbefen.dongjia.testing.Screen.rowWith;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.app.boot.lib.SocketInitializer;
import cc.zenbefen.dongjia.djinterceptor.ApiParams;
import cc.zenbefen.dongjia.im.datamodel.TextContent;
import cc.zenbefen.dongjia.im.manager.ImDispatcher;
import cc.zenbefen.dongjia.im.manager.LocalMessageCache;
import cc.zenbefen.dongjia.im.proto.ImFrame;
import cc.zenbefen.dongjia.im.util.InterceptorRegistry;
import cc.zenbefen.dongjia.im.view.activity.IMMessageActivity;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.message.MessageManager;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;
import cn.privafen.im.proto.ImMessage;
import cn.privafen.proto.base.Base;
import okio.ByteString;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * The rules the private chat (dj://appim/chat) and the messages tab rest on: a member
 * the other has blocked is refused, an empty text is not sent, a message received unread counts on
 * the messages tab until it is read, a recalled message is recalled on both sides, and a read
 * receipt marks the sender's message read.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesJobsTest {

    private StandInServer server;
    private JsonObject buyer;
    private JsonObject seller;
    private SocketPeer peer;
    /**
     * Holds every screen a test opens, so tearDown can pause, stop and destroy each one. openChat
     * and the messages-tab test add to it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server returned here is the one whose store the tests later read and write directly.
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        buyer = SocketPeer.newUser(server, "规则买家");
        seller = SocketPeer.newUser(server, "规则卖家");
        // Only the buyer signs in on the app. The seller exists only through the peer socket
        // opened below.
        SocketPeer.signIn(buyer);
        // The chat's cache outlives a test; the server's sessions start again from the same ids.
        LocalMessageCache.getInstance().clearAll();
        SocketInitializer.init(RuntimeEnvironment.getApplication());
        // The instance is requested and dropped, so the dispatcher already exists before the
        // socket connects.
        ImDispatcher.getInstance();
        // Headers are set before connect so they are in place when the app's socket opens.
        MessageManager.getInstance().setHeaders(ApiParams.commonHeaders());
        MessageManager.getInstance().connect(ServerUrls.commonSocketUrl);
        peer = new SocketPeer(ServerUrls.commonSocketUrl, seller);
        // Tests begin only once the app's socket and the seller's peer socket are both open.
        StandIn.await(() -> MessageManager.getInstance().isConnected() && peer.isOpen());
    }

    @After
    public void tearDown() throws InterruptedException {
        for (ActivityController<?> screen : screens) {
            // Screens go through pause, stop and destroy in that lifecycle order.
            screen.pause().stop().destroy();
        }
        SocketPeer.disconnectApp();
        peer.close();
        // The cache is emptied again so the next test does not see this test's messages.
        LocalMessageCache.getInstance().clearAll();
    }

    private long uid(JsonObject user) {
        return user.get("uid").getAsLong();
    }

    /** The chat with the seller, opened as the user pages route it, once his name is shown. */
    private Activity openChat() throws InterruptedException {
        // The screen is added to screens before any waiting, so tearDown still destroys it if the
        // await below times out.
        ActivityController<Activity> screen = StandIn.route("dj://appim/chat", r -> r.putLong("uid", uid(seller)));
        screens.add(screen);
        Activity chat = screen.get();
        TextView title = chat.findViewById(R.id.tvToolbarTitle);
        // Returns only after the toolbar shows the seller's name, so the chat has loaded the
        // seller before a test types into it.
        StandIn.await(() -> "规则卖家".equals(title.getText().toString()));
        return chat;
    }

    private static void type(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.etMessage)).setText(text);
        Screen.tap(chat.findViewById(R.id.btnSend));
    }

    /** The session between the two members (as the server keeps it), made if there is none. */
    private int sessionId() {
        // Sessions are keyed by the smaller uid in uidA and the larger in uidB. For example, buyer
        // 7 and seller 3 give uidA 3 and uidB 7.
        long a = Math.min(uid(buyer), uid(seller));
        long b = Math.max(uid(buyer), uid(seller));
        // The store is filtered on uidA by its string value; the loop then matches uidB
        // numerically.
        for (JsonObject s : server.store().where("chat_sessions", "uidA", String.valueOf(a))) {
            if (s.get("uidB").getAsLong() == b) {
                return s.get("id").getAsInt();
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("uidA", a);
        s.addProperty("uidB", b);
        // When no session row exists yet, one is inserted and the id from the inserted row is
        // used. Later calls then find that same row.
        return server.store().insert("chat_sessions", s).get("id").getAsInt();
    }

    private List<JsonObject> stored() {
        // Each call recomputes sessionId(), so calling it in a test that never opened a session
        // still creates one, and an empty list then means nothing was stored.
        return server.store().where("chat_messages", "sessionId", String.valueOf(sessionId()));
    }

    /** The seller's device sends a pack of service with the frame. */
    private void peerSends(int service, ImFrame.Frame frame) {
        // The frame is serialized into the pack's payload, and the service number tells the
        // receiver how to read it.
        peer.send(Base.BasePack.newBuilder().setService(service).setSerialized(frame.toByteString()).build().toByteArray());
    }

    private void peerSendsText(String text) {
        // Service 42 carries a type-1 message whose content is TextContent's JSON. The seq is
        // built from the text, so two different texts get different seqs.
        peerSends(42, ImFrame.Frame.newBuilder()
                .setSessionId(sessionId())
                .setSeq("seller-" + text)
                .setMessage(ImMessage.Message.newBuilder()
                        .setType(1)
                        .setContent(InterceptorRegistry.getInstance().toJson(new TextContent(text))))
                .build());
    }

    /** The frames of service the seller's device got. */
    private List<ImFrame.Frame> peerGot(int service) {
        // Re-parses every frame the peer has received, on each call, and keeps the ones under the
        // given service in arrival order.
        List<ImFrame.Frame> out = new ArrayList<>();
        try {
            for (ByteString bytes : peer.frames) {
                Base.BasePack pack = Base.BasePack.parseFrom(bytes.toByteArray());
                if (pack.getService() == service) {
                    out.add(ImFrame.Frame.parseFrom(pack.getSerialized()));
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // A parse failure becomes an unchecked AssertionError, so callers can use this inside
            // await lambdas and the test still fails.
            throw new AssertionError(e);
        }
        return out;
    }

    private static String textOf(JsonObject message) {
        // Stored content is a JSON string, which TextContent turns back into the text.
        return TextContent.fromJson(message.get("content").getAsString()).getText();
    }

    private static void layOut(View root) {
        Screen.layOut(root);
    }

    private static TextView findText(View view, String text) {
        // Searches depth-first in child order and returns the first TextView whose text matches
        // exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of the row that answers a long press (the message's bubble), or null. */
    private static View longPressable(View view) {
        // The root itself counts when it has a long-click listener; otherwise the first such
        // descendant, depth-first, is returned.
        if (view.hasOnLongClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = longPressable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the item of the popup menu just shown; false when the menu does not offer it. */
    private static boolean pickFromMenu(int itemId) {
        // Reads the popup that was shown most recently in the Robolectric application and fails
        // the test if there is none.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        ListView items = findList(popup.getContentView());
        ListAdapter adapter = items.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((MenuItem) adapter.getItem(i)).getItemId() == itemId) {
                // Clicking the list item goes through the adapter's position and id. No item view
                // is needed, so null is passed.
                items.performItemClick(null, i, adapter.getItemId(i));
                return true;
            }
        }
        return false;
    }

    /** The title of the item of the popup menu just shown, or null when it does not offer it. */
    private static String titleInMenu(int itemId) {
        ListAdapter adapter = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((MenuItem) adapter.getItem(i)).getItemId() == itemId) {
                // String.valueOf turns the title, a CharSequence, into a plain string for
                // comparison.
                return String.valueOf(((MenuItem) adapter.getItem(i)).getTitle());
            }
        }
        return null;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shown(View row, int id) {
        View view = row.findViewById(id);
        // A missing view, INVISIBLE and GONE all count as not shown.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void aMemberTheOtherHasBlockedIsRefusedAndTheChatSaysSo() throws Exception {
        JsonObject block = new JsonObject();
        // The block row names the seller as the one blocking (uid) and the buyer as the one
        // blocked (blockUid). It is inserted before the chat opens.
        block.addProperty("uid", uid(seller));
        block.addProperty("blockUid", uid(buyer));
        block.addProperty("time", System.currentTimeMillis());
        server.store().insert("blocks", block);
        Activity chat = openChat();

        type(chat, "为什么不理我");

        RecyclerView list = chat.findViewById(R.id.recyclerView);
        // The chat must show the refusal notice as its own row.
        StandIn.await(() -> rowWith(list, "对方已将你加入黑名单，消息未能发送") != null);
        // The text stays in the chat marked as not sent.
        StandIn.await(() -> rowWith(list, "为什么不理我") != null && shown(rowWith(list, "为什么不理我"), R.id.ivFailed));
        // The refused text must neither reach the store nor reach the seller's device as a
        // service-48 frame.
        assertTrue(stored().isEmpty());
        assertTrue(peerGot(48).isEmpty());
    }

    @Test
    public void anEmptyTextIsNotSent() throws Exception {
        Activity chat = openChat();
        View send = chat.findViewById(R.id.btnSend);
        // A freshly opened chat has an empty box, so the send button starts hidden.
        assertEquals(View.GONE, send.getVisibility());

        // With the box emptied the send button stays hidden: there is nothing to tap.
        ((EditText) chat.findViewById(R.id.etMessage)).setText("");
        assertEquals(View.GONE, send.getVisibility());
        // The next text goes out over the same socket after it: only that one reaches the server.
        type(chat, "第二句");

        // Exactly one stored row shows that the emptied box sent nothing.
        StandIn.await(() -> stored().size() == 1);
        assertEquals("第二句", textOf(stored().get(0)));
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        // The list holds one row, the second text only.
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aMessageReceivedCountsAsUnreadOnTheMessagesTabUntilItIsRead() throws Exception {
        ActivityController<?> main = StandIn.route("dj://app/main/index", null);
        screens.add(main);
        Activity activity = (Activity) main.get();
        Screen.tap(activity.findViewById(cc.zenbefen.dongjia.R.id.action_page_message));
        // The tab's list exists only after the tap, so the window is laid out again on each poll
        // until the RecyclerView can be found.
        StandIn.await(() -> {
            layOut(activity.getWindow().getDecorView());
            return activity.findViewById(R.id.recyclerView) != null;
        });
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        // The seller's text arrives while the messages tab is already showing.
        peerSendsText("在吗");

        StandIn.await(() -> {
            layOut(activity.getWindow().getDecorView());
            View row = rowWith(list, "规则卖家");
            return row != null && shown(row, R.id.tvBadge);
        });
        // A single unread message shows the count 1.
        assertEquals("1", ((TextView) rowWith(list, "规则卖家").findViewById(R.id.tvBadge)).getText().toString());

        // Opening the conversation reads it: the server marks it read and the count goes.
        Screen.tap(rowWith(list, "规则卖家"));
        // Robolectric only records the started intent, so the test builds and sets up
        // IMMessageActivity from it itself and registers it for teardown.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        screens.add(Robolectric.buildActivity(IMMessageActivity.class, opened).setup());
        // The received text is the session's only stored row, so index 0 is it.
        StandIn.await(() -> stored().get(0).get("readed").getAsBoolean());
        StandIn.await(() -> {
            layOut(activity.getWindow().getDecorView());
            View row = rowWith(list, "规则卖家");
            return row != null && !shown(row, R.id.tvBadge);
        });
    }

    @Test
    public void aRecalledMessageIsRecalledOnBothSides() throws Exception {
        Activity chat = openChat();
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        type(chat, "发错了");
        // Once the seller's device has a service-48 frame, the text has been stored, so its id can
        // be read.
        StandIn.await(() -> !peerGot(48).isEmpty());
        String messageId = stored().get(0).get("id").getAsString();

        // Long press on the sent text, then 撤回 in its menu.
        StandIn.await(() -> {
            View row = rowWith(list, "发错了");
            return row != null && !shown(row, R.id.progressBar);
        });
        longPressable(rowWith(list, "发错了")).performLongClick();
        // The recall item must be offered with that title before it is picked.
        assertEquals("撤回", titleInMenu(R.id.revoke));
        assertTrue(pickFromMenu(R.id.revoke));

        StandIn.await(() -> rowWith(list, "你撤回了一条消息") != null);
        assertNull(rowWith(list, "发错了"));
        // Recall marks the server row revoked rather than deleting it.
        assertTrue(stored().get(0).get("revoked").getAsBoolean());
        // The seller's device is told, and his history no longer holds it.
        StandIn.await(() -> !peerGot(50).isEmpty());
        // The service-50 frame the seller gets carries the id of the recalled message.
        assertEquals(messageId, peerGot(50).get(0).getMessageId());
        // The peer asks for the session over service 43. The reply's message count of 0 shows the
        // recalled message is left out of the history.
        peerSends(43, ImFrame.Frame.newBuilder().setSessionId(sessionId()).build());
        StandIn.await(() -> !peerGot(43).isEmpty());
        assertEquals(0, peerGot(43).get(0).getMessagesCount());

        // The seller recalls his own message: the chat shows it recalled by the other side.
        peerSendsText("我也发错了");
        StandIn.await(() -> rowWith(list, "我也发错了") != null);
        // The seller's text is read as the second stored row, after the buyer's recalled one.
        String his = stored().get(1).get("id").getAsString();
        // Service 45 with the seller's own message id recalls that message.
        peerSends(45, ImFrame.Frame.newBuilder().setSessionId(sessionId()).setMessageId(his).build());
        StandIn.await(() -> rowWith(list, "对方撤回了一条消息") != null);
        assertNull(rowWith(list, "我也发错了"));
    }

    @Test
    public void aReadReceiptMarksTheSendersMessageRead() throws Exception {
        Activity chat = openChat();
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        type(chat, "看到请回");
        StandIn.await(() -> !peerGot(48).isEmpty());
        StandIn.await(() -> {
            View row = rowWith(list, "看到请回");
            return row != null && !shown(row, R.id.progressBar);
        });
        // Before any receipt, the read mark on the sent row is hidden.
        assertFalse(shown(rowWith(list, "看到请回"), R.id.tvRead));
        // The id is taken from the session's last message in the frame the seller's device
        // received.
        String messageId = peerGot(48).get(0).getSession().getLastMessage().getMessageId();

        // The seller's device reads it.
        peerSends(44, ImFrame.Frame.newBuilder().setSessionId(sessionId()).setMessageId(messageId).build());

        StandIn.await(() -> shown(rowWith(list, "看到请回"), R.id.tvRead));
        // The server row is marked readed as well as the chat row.
        assertTrue(server.store().first("chat_messages", "id", messageId).get("readed").getAsBoolean());
    }
}
