/*
 * Runs one private-chat exchange end to end through the app's managers rather than its screens.
 * SessionManager opens a session with the seller; MessageSender sends a text and reports, through
 * a Recorder listener, the server's ack and later the seller's answer. A SocketPeer signed in as
 * the seller both receives the delivered frame and sends the answer back. The test compares what
 * the listener saw with the server's chat_messages rows and the frames the peer received;
 * disconnect then closes both sockets after the test.
 */
package cc.zenbefen.dongjia.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;

import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.app.boot.lib.SocketInitializer;
import cc.zenbefen.dongjia.djinterceptor.ApiParams;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.datamodel.ChatSession;
import cc.zenbefen.dongjia.im.datamodel.TextContent;
import cc.zenbefen.dongjia.im.manager.ImDispatcher;
import cc.zenbefen.dongjia.im.manager.MessageSender;
import cc.zenbefen.dongjia.im.manager.SessionManager;
import cc.zenbefen.dongjia.im.proto.ImFrame;
import cc.zenbefen.dongjia.im.util.InterceptorRegistry;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.message.MessageManager;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;
import cn.privafen.im.proto.ImMessage;
import cn.privafen.im.proto.ImService;
import cn.privafen.proto.base.Base;
import okio.ByteString;

/**
 * Private chat over the common socket: the app opens a session with another member, sends a text
 * that the server stores, acknowledges and delivers, and shows the member's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSocketTest {

    /**
     * Stays null until the test opens it.
     */
    private SocketPeer peer;

    @After
    public void disconnect() throws InterruptedException {
        SocketPeer.disconnectApp();
        // The peer is closed only when the test got far enough to create it.
        if (peer != null) {
            peer.close();
        }
    }

    @Test
    public void textSentIsStoredAcknowledgedAndDeliveredAndTheAnswerArrives() throws Exception {
        StandInServer server = StandIn.pointAppAtServer();
        StandIn.reset();
        JsonObject buyer = SocketPeer.newUser(server, "私信买家");
        JsonObject seller = SocketPeer.newUser(server, "私信卖家");
        long sellerUid = seller.get("uid").getAsLong();
        SocketPeer.signIn(buyer);
        SocketInitializer.init(RuntimeEnvironment.getApplication());
        ImDispatcher.getInstance();
        MessageManager.getInstance().setHeaders(ApiParams.commonHeaders());
        MessageManager.getInstance().connect(ServerUrls.commonSocketUrl);
        peer = new SocketPeer(ServerUrls.commonSocketUrl, seller);
        // Sending starts only once both the app's socket and the seller's peer socket report open.
        StandIn.await(() -> MessageManager.getInstance().isConnected() && peer.isOpen());

        AtomicReference<ImService.SessionRes> ready = new AtomicReference<>();
        // The callback is registered before the request, so the session reply cannot arrive before
        // anything is listening for it.
        SessionManager.getInstance().registerReadyCallback(sellerUid, ready::set);
        SessionManager.getInstance().requestSession(sellerUid);
        StandIn.await(() -> ready.get() != null);
        int sessionId = ready.get().getSessionId();
        assertEquals("私信卖家", ready.get().getTitle());

        Recorder chat = new Recorder();
        // The listener is attached to the session before sendText, so both the ack and the later
        // answer reach the recorder.
        MessageSender.getInstance().addListener(sessionId, chat);
        MessageSender.getInstance().sendText(sessionId, "这件还有吗");
        StandIn.await(() -> chat.ackMessageId.get() != null);
        String messageId = chat.ackMessageId.get();
        assertFalse(messageId.isEmpty());
        // The stored row is looked up by the id from the ack. It must name the buyer as sender and
        // hold the text as TextContent JSON.
        JsonObject stored = server.store().first("chat_messages", "id", messageId);
        assertEquals(buyer.get("uid").getAsLong(), stored.get("uid").getAsLong());
        assertEquals("这件还有吗", TextContent.fromJson(stored.get("content").getAsString()).getText());

        // Delivered to the seller's device as a new message of the session.
        StandIn.await(() -> newMessageQuietly(peer) != null);
        ImMessage.Session delivered = newMessage(peer).getSession();
        assertEquals(sessionId, delivered.getSessionId());
        assertEquals(messageId, delivered.getLastMessage().getMessageId());
        assertEquals(buyer.get("uid").getAsLong(), delivered.getLastMessage().getOwner().getUid());
        // On the seller's side, the delivered session counts this one text as unread.
        assertEquals(1, delivered.getUnread());

        // The seller answers; the open chat shows it as the other side's message.
        ImFrame.Frame answer = ImFrame.Frame.newBuilder()
                .setSessionId(sessionId)
                .setSeq("seller-1")
                .setMessage(ImMessage.Message.newBuilder()
                        .setType(1)
                        .setContent(InterceptorRegistry.getInstance().toJson(new TextContent("还有的"))))
                .build();
        // Service 42 carries the answer from the peer, the same way peerSendsText does in the chat
        // rules tests.
        peer.send(Base.BasePack.newBuilder().setService(42).setSerialized(answer.toByteString()).build().toByteArray());
        StandIn.await(() -> !chat.added.isEmpty());
        ChatMessage received = chat.added.get(0);
        assertFalse(received.isSelf());
        assertEquals("还有的", received.getTextMessage().getText());
        // The session now holds two rows: the buyer's text and the seller's answer.
        assertEquals(2, server.store().where("chat_messages", "sessionId", String.valueOf(sessionId)).size());
    }

    private static ImFrame.Frame newMessageQuietly(SocketPeer peer) {
        try {
            return newMessage(peer);
        } catch (InvalidProtocolBufferException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first service-48 frame the peer received, or null if none has come yet. Each
     * call scans the whole received list.
     */
    private static ImFrame.Frame newMessage(SocketPeer peer) throws InvalidProtocolBufferException {
        for (ByteString bytes : peer.frames) {
            Base.BasePack pack = Base.BasePack.parseFrom(bytes.toByteArray());
            if (pack.getService() == 48) {
                return ImFrame.Frame.parseFrom(pack.getSerialized());
            }
        }
        return null;
    }

    /** The chat screen's part: what MessageSender reports for the open session. */
    private static final class Recorder implements MessageSender.MessageListener {
        /**
         * Set only on a successful ack. A later successful ack would overwrite it.
         */
        final AtomicReference<String> ackMessageId = new AtomicReference<>();
        /**
         * A concurrent list, so the awaiting test can read it while the listener adds to it.
         */
        final List<ChatMessage> added = new CopyOnWriteArrayList<>();

        @Override
        public void onMessageAdded(ChatSession session, ChatMessage message) {
            // The text sent is added locally before it goes out (status 0); only the others' count here.
            if (message.getStatus() != 0) {
                added.add(message);
            }
        }

        @Override
        public void onMessageUpdated(ChatMessage message) {
        }

        @Override
        public void onAck(String localId, boolean success, String messageId) {
            if (success) {
                ackMessageId.set(messageId);
            }
        }

        @Override
        public void onSendFailed(String messageId) {
        }

        @Override
        public void onHistoryLoaded(List<ChatMessage> history) {
        }

        @Override
        public void onReadUpTo(String messageId) {
        }

        @Override
        public void onMessageRemoved(ChatMessage message) {
        }

        @Override
        public void onReadConfirmed(String messageId) {
        }

        @Override
        public void onTipMessage(int sessionId, String tip) {
        }
    }
}
