package cc.zenbefen.dongjia.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import cc.zenbefen.dongjia.app.boot.lib.SocketInitializer;
import cc.zenbefen.dongjia.djinterceptor.ApiParams;
import cc.zenbefen.dongjia.im.datamodel.TextContent;
import cc.zenbefen.dongjia.im.manager.ImDispatcher;
import cc.zenbefen.dongjia.im.proto.ImFrame;
import cc.zenbefen.dongjia.im.view.activity.IMMessageActivity;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.message.MessageManager;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.user.view.activity.UserHomeActivity;
import cn.privafen.im.proto.ImMessage;
import cn.privafen.proto.base.Base;
import okio.ByteString;

import static org.robolectric.Shadows.shadowOf;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: a member opens a private chat with another (dj://appim/chat with the other's uid, as
 * the user pages and order screens route it), types a text and sends it; the server stores it and
 * it reaches the other member's device. Chatting with oneself is refused before the screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private StandInServer server;
    private JsonObject buyer;
    private SocketPeer peer;
    /**
     * Stays null in tests that never route to the chat, which teardown checks.
     */
    private ActivityController<Activity> screen;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        buyer = SocketPeer.newUser(server, "聊天买家");
        SocketPeer.signIn(buyer);
        // Opened before any screen, so a send from the chat has a live connection.
        SocketPeer.connectApp();
    }

    @After
    public void disconnect() throws InterruptedException {
        if (screen != null) {
            // The activity is torn down before the app socket it used is disconnected.
            screen.pause().stop().destroy();
        }
        SocketPeer.disconnectApp();
        if (peer != null) {
            peer.close();
        }
    }

    @Test
    public void aTextTypedAndSentIsStoredAndReachesTheOtherMember() throws Exception {
        JsonObject seller = SocketPeer.newUser(server, "聊天卖家");
        peer = new SocketPeer(ServerUrls.commonSocketUrl, seller);
        // Waits for the seller's connection, so a push sent before it opens cannot be missed.
        StandIn.await(() -> peer.isOpen());

        screen = StandIn.route("dj://appim/chat", r -> r.putLong("uid", seller.get("uid").getAsLong()));
        Activity chat = screen.get();
        TextView title = chat.findViewById(R.id.tvToolbarTitle);
        // The title shows the other member's name only once the chat has loaded them, so sending
        // waits for it.
        StandIn.await(() -> "聊天卖家".equals(title.getText().toString()));
        EditText input = chat.findViewById(R.id.etMessage);
        input.setText("这件还有吗");
        Screen.tap(chat.findViewById(R.id.btnSend));
        // The box is emptied by the tap itself, so this check needs no wait.
        assertEquals("", input.getText().toString());

        // Delivery is asynchronous; this polls until the peer holds a service-48 frame.
        StandIn.await(() -> delivered(peer) != null);
        ImMessage.Message message = delivered(peer).getSession().getLastMessage();
        assertEquals(buyer.get("uid").getAsLong(), message.getOwner().getUid());
        // The id carried in the pushed frame is the key into the stored table, tying the delivered
        // copy to the stored row.
        JsonObject stored = server.store().first("chat_messages", "id", message.getMessageId());
        assertEquals("这件还有吗", TextContent.fromJson(stored.get("content").getAsString()).getText());
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() > 0);

        // The avatar beside the sent message opens its owner's homepage.
        Screen.layOut(list);
        // After layout, the last child is the row of the message just sent.
        Screen.tap(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.ivAvatar));
        Intent home = Screen.startedIntent(chat, UserHomeActivity.class);
        // The extra defaults to 0 when it is missing, which never equals a real uid.
        assertEquals(buyer.get("uid").getAsLong(), home.getLongExtra("uid", 0));
    }

    @Test
    public void aChatWithOneselfIsRefused() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router2.from(caller).putLong("uid", buyer.get("uid").getAsLong()).go("dj://appim/chat");

        // Nothing started means the refusal came before the chat screen opened.
        assertNull(shadowOf(caller).getNextStartedActivity());
        assertEquals("不能给自己发送私信哦", ShadowToast.getTextOfLatestToast());
    }

    /** The new-message push (service 48) the other member's device got, or null. */
    private static ImFrame.Frame delivered(SocketPeer peer) {
        try {
            for (ByteString bytes : peer.frames) {
                // Each frame is wrapped in a base pack whose service number selects the payload
                // kind.
                Base.BasePack pack = Base.BasePack.parseFrom(bytes.toByteArray());
                if (pack.getService() == 48) {
                    // The first matching frame wins, and any later ones are ignored.
                    return ImFrame.Frame.parseFrom(pack.getSerialized());
                }
            }
            return null;
        } catch (InvalidProtocolBufferException e) {
            // A frame that does not parse fails the test rather than being skipped.
            throw new AssertionError(e);
        }
    }
}
