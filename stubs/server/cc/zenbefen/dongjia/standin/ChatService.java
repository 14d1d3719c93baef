// Stand-in server (stands in for the app's backend sockets): private chat on the common socket (im.manager.ImDispatcher).
package cc.zenbefen.dongjia.standin;

import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import cc.zenbefen.dongjia.im.proto.ImFrame;
import cn.privafen.im.proto.ImMessage;
import cn.privafen.im.proto.ImService;

/**
 * Services 40-51 of ImFrame.proto over the store: "chat_sessions" (id, uidA < uidB), "chat_messages"
 * (id, sessionId, uid, time, type, content, readed, revoked) and "chat_hidden" (sessionId, uid: a
 * session deleted from that user's list until its next message). A message sent is stored,
 * acknowledged to the sender (42) and pushed to the other member's sockets (48); reads and recalls
 * reach the other member as 49 and 50. Only the members of a session act on it. A member whom the
 * other has blocked ("blocks", {uid, blockUid}) cannot send them a message: the send is refused
 * with a tip and nothing is stored or pushed.
 */
final class ChatService {

    static final int SERVICE_SESSION = 40;
    static final int SERVICE_RECENT_SESSIONS = 41;
    static final int SERVICE_SEND = 42;
    static final int SERVICE_HISTORY = 43;
    static final int SERVICE_READ = 44;
    static final int SERVICE_REVOKE = 45;
    static final int SERVICE_DELETE_SESSION = 46;
    static final int SERVICE_UNREAD = 47;
    static final int SERVICE_NEW_MESSAGE = 48;
    static final int SERVICE_PEER_READ = 49;
    static final int SERVICE_PEER_REVOKE = 50;
    static final int SERVICE_TIP = 51;

    private static final int PAGE = 20;
    /** MessageUtil.canRecall: a message may be recalled for two minutes. */
    private static final long RECALL_MS = 2 * 60 * 1000;

    private final Store store;
    private final CommonSocket socket;

    ChatService(Store store, CommonSocket socket) {
        this.store = store;
        this.socket = socket;
    }

    synchronized void handle(CommonSocket.Connection c, int service, ByteString body) throws InvalidProtocolBufferException {
        ImFrame.Frame in = ImFrame.Frame.parseFrom(body);
        if (c.user == null) {
            if (service == SERVICE_UNREAD) {
                c.send(SERVICE_UNREAD, ImFrame.Frame.newBuilder().setCount(0).build());
            }
            return;
        }
        long me = c.uid();
        switch (service) {
            case SERVICE_SESSION:
                openSession(c, me, in.getUid());
                break;
            case SERVICE_RECENT_SESSIONS:
                recentSessions(c, me, in.getTime());
                break;
            case SERVICE_SEND:
                send(c, me, in);
                break;
            case SERVICE_HISTORY:
                history(c, me, in);
                break;
            case SERVICE_READ:
                read(c, me, in);
                break;
            case SERVICE_REVOKE:
                revoke(c, me, in);
                break;
            case SERVICE_DELETE_SESSION:
                delete(c, me, in.getSessionId());
                break;
            case SERVICE_UNREAD:
                c.send(SERVICE_UNREAD, ImFrame.Frame.newBuilder().setCount(unreadTotal(me)).build());
                break;
            default:
                break;
        }
    }

    // region requests

    private void openSession(CommonSocket.Connection c, long me, long peerUid) {
        JsonObject peer = store.first("users", "uid", String.valueOf(peerUid));
        if (peer == null || peerUid == me) {
            c.send(SERVICE_TIP, ImFrame.Frame.newBuilder().setTip("用户不存在").build());
            return;
        }
        JsonObject session = sessionBetween(me, peerUid);
        if (session == null) {
            JsonObject s = new JsonObject();
            s.addProperty("uidA", Math.min(me, peerUid));
            s.addProperty("uidB", Math.max(me, peerUid));
            session = store.insert("chat_sessions", s);
        }
        int id = session.get("id").getAsInt();
        c.send(SERVICE_SESSION, ImService.SessionRes.newBuilder()
                .setSessionId(id)
                .setUnread(unread(id, me))
                .setTitle(peer.get("username").getAsString())
                .setCover(text(peer, "avatar"))
                .setUser(user(peer))
                .build());
    }

    private void recentSessions(CommonSocket.Connection c, long me, long before) {
        List<ImMessage.Session> sessions = new ArrayList<>();
        for (JsonObject s : sessionsOf(me)) {
            int id = s.get("id").getAsInt();
            JsonObject last = lastMessage(id);
            if (last == null || hidden(id, me) || (before > 0 && last.get("time").getAsLong() >= before)) {
                continue;
            }
            sessions.add(session(s, me));
        }
        sessions.sort(Comparator.comparingLong((ImMessage.Session s) -> s.getLastMessage().getTime()).reversed());
        c.send(SERVICE_RECENT_SESSIONS, ImService.RecentSessionRes.newBuilder()
                .addAllSessions(sessions.subList(0, Math.min(PAGE, sessions.size())))
                .build());
    }

    private void send(CommonSocket.Connection c, long me, ImFrame.Frame in) {
        JsonObject session = memberSession(in.getSessionId(), me);
        ImFrame.Frame.Builder ack = ImFrame.Frame.newBuilder().setSessionId(in.getSessionId()).setSeq(in.getSeq());
        if (session == null || !in.hasMessage()) {
            c.send(SERVICE_SEND, ack.setSuccess(false).setTip("会话不存在").build());
            return;
        }
        long peer = peerOf(session, me);
        if (blocks(peer, me)) {
            c.send(SERVICE_SEND, ack.setSuccess(false).setTip("对方已将你加入黑名单，消息未能发送").build());
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("sessionId", in.getSessionId());
        m.addProperty("uid", me);
        m.addProperty("time", System.currentTimeMillis());
        m.addProperty("type", in.getMessage().getType());
        m.addProperty("content", in.getMessage().getContent());
        m.addProperty("readed", false);
        m.addProperty("revoked", false);
        JsonObject stored = store.insert("chat_messages", m);
        String messageId = stored.get("id").getAsString();
        store.remove("chat_hidden", "sessionId", String.valueOf(in.getSessionId()));
        c.send(SERVICE_SEND, ack.setSuccess(true).setMessageId(messageId).setTime(stored.get("time").getAsLong()).build());
        socket.sendToUser(peer, SERVICE_NEW_MESSAGE,
                ImFrame.Frame.newBuilder().setSessionId(in.getSessionId()).setSession(session(session, peer)).build(), null);
    }

    private void history(CommonSocket.Connection c, long me, ImFrame.Frame in) {
        if (memberSession(in.getSessionId(), me) == null) {
            return;
        }
        long before = in.hasMessageId() && !in.getMessageId().isEmpty() ? Long.parseLong(in.getMessageId()) : Long.MAX_VALUE;
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject m : messages(in.getSessionId())) {
            if (m.get("id").getAsLong() < before) {
                page.add(m);
            }
        }
        ImFrame.Frame.Builder out = ImFrame.Frame.newBuilder().setSessionId(in.getSessionId());
        for (JsonObject m : page.subList(Math.max(0, page.size() - PAGE), page.size())) {
            out.addMessages(message(m));
        }
        c.send(SERVICE_HISTORY, out.build());
    }

    private void read(CommonSocket.Connection c, long me, ImFrame.Frame in) {
        JsonObject session = memberSession(in.getSessionId(), me);
        if (session == null || in.getMessageId().isEmpty()) {
            return;
        }
        long upTo = Long.parseLong(in.getMessageId());
        JsonObject readed = new JsonObject();
        readed.addProperty("readed", true);
        for (JsonObject m : messages(in.getSessionId())) {
            if (m.get("uid").getAsLong() != me && m.get("id").getAsLong() <= upTo) {
                store.update("chat_messages", "id", m.get("id").getAsString(), readed);
            }
        }
        ImFrame.Frame frame = ImFrame.Frame.newBuilder().setSessionId(in.getSessionId()).setMessageId(in.getMessageId()).build();
        c.send(SERVICE_READ, frame);
        socket.sendToUser(peerOf(session, me), SERVICE_PEER_READ, frame, null);
    }

    private void revoke(CommonSocket.Connection c, long me, ImFrame.Frame in) {
        JsonObject session = memberSession(in.getSessionId(), me);
        JsonObject m = in.getMessageId().isEmpty() ? null : store.first("chat_messages", "id", in.getMessageId());
        ImFrame.Frame.Builder out = ImFrame.Frame.newBuilder().setSessionId(in.getSessionId()).setMessageId(in.getMessageId());
        if (session == null || m == null || m.get("sessionId").getAsInt() != in.getSessionId()
                || m.get("uid").getAsLong() != me || m.get("revoked").getAsBoolean()) {
            c.send(SERVICE_REVOKE, out.setSuccess(false).setTip("消息不存在").build());
            return;
        }
        if (System.currentTimeMillis() - m.get("time").getAsLong() >= RECALL_MS) {
            c.send(SERVICE_REVOKE, out.setSuccess(false).setTip("发送时间超过2分钟的消息，不能被撤回").build());
            return;
        }
        JsonObject revoked = new JsonObject();
        revoked.addProperty("revoked", true);
        store.update("chat_messages", "id", in.getMessageId(), revoked);
        c.send(SERVICE_REVOKE, out.setSuccess(true).build());
        boolean wasUnread = !m.get("readed").getAsBoolean();
        socket.sendToUser(peerOf(session, me), SERVICE_PEER_REVOKE, out.setSuccess(wasUnread).build(), null);
    }

    private void delete(CommonSocket.Connection c, long me, int sessionId) {
        if (memberSession(sessionId, me) == null) {
            return;
        }
        if (!hidden(sessionId, me)) {
            JsonObject h = new JsonObject();
            h.addProperty("sessionId", sessionId);
            h.addProperty("uid", me);
            store.insert("chat_hidden", h);
        }
        c.send(SERVICE_DELETE_SESSION, ImFrame.Frame.newBuilder().setSessionId(sessionId).build());
    }

    // endregion

    // region store

    private JsonObject sessionBetween(long a, long b) {
        for (JsonObject s : store.where("chat_sessions", "uidA", String.valueOf(Math.min(a, b)))) {
            if (s.get("uidB").getAsLong() == Math.max(a, b)) {
                return s;
            }
        }
        return null;
    }

    private List<JsonObject> sessionsOf(long uid) {
        List<JsonObject> out = new ArrayList<>(store.where("chat_sessions", "uidA", String.valueOf(uid)));
        out.addAll(store.where("chat_sessions", "uidB", String.valueOf(uid)));
        return out;
    }

    private JsonObject memberSession(int sessionId, long uid) {
        JsonObject s = store.first("chat_sessions", "id", String.valueOf(sessionId));
        if (s == null || (s.get("uidA").getAsLong() != uid && s.get("uidB").getAsLong() != uid)) {
            return null;
        }
        return s;
    }

    private static long peerOf(JsonObject session, long me) {
        long a = session.get("uidA").getAsLong();
        return a == me ? session.get("uidB").getAsLong() : a;
    }

    /** Whether uid has blocked blockUid (UserEndpoints' "blocks"). */
    private boolean blocks(long uid, long blockUid) {
        for (JsonObject b : store.where("blocks", "uid", String.valueOf(uid))) {
            if (b.get("blockUid").getAsLong() == blockUid) {
                return true;
            }
        }
        return false;
    }

    private boolean hidden(int sessionId, long uid) {
        for (JsonObject h : store.where("chat_hidden", "sessionId", String.valueOf(sessionId))) {
            if (h.get("uid").getAsLong() == uid) {
                return true;
            }
        }
        return false;
    }

    /** The session's messages not recalled, oldest first. */
    private List<JsonObject> messages(int sessionId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : store.where("chat_messages", "sessionId", String.valueOf(sessionId))) {
            if (!m.get("revoked").getAsBoolean()) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparingLong(m -> m.get("id").getAsLong()));
        return out;
    }

    private JsonObject lastMessage(int sessionId) {
        List<JsonObject> all = messages(sessionId);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private long unread(int sessionId, long uid) {
        long n = 0;
        for (JsonObject m : messages(sessionId)) {
            if (m.get("uid").getAsLong() != uid && !m.get("readed").getAsBoolean()) {
                n++;
            }
        }
        return n;
    }

    private long unreadTotal(long uid) {
        long n = 0;
        for (JsonObject s : sessionsOf(uid)) {
            n += unread(s.get("id").getAsInt(), uid);
        }
        return n;
    }

    // endregion

    // region frames

    /** The session as the viewer sees it: the other member's name and avatar, the viewer's unread count. */
    private ImMessage.Session session(JsonObject s, long viewer) {
        int id = s.get("id").getAsInt();
        JsonObject peer = store.first("users", "uid", String.valueOf(peerOf(s, viewer)));
        ImMessage.Session.Builder b = ImMessage.Session.newBuilder().setSessionId(id).setUnread(unread(id, viewer));
        if (peer != null) {
            b.setTitle(peer.get("username").getAsString()).setCover(text(peer, "avatar")).setUser(user(peer));
        }
        JsonObject last = lastMessage(id);
        if (last != null) {
            b.setLastMessage(message(last));
        }
        return b.build();
    }

    private ImMessage.Message message(JsonObject m) {
        ImMessage.Message.Builder b = ImMessage.Message.newBuilder()
                .setMessageId(m.get("id").getAsString())
                .setTime(m.get("time").getAsLong())
                .setType(m.get("type").getAsInt())
                .setReaded(m.get("readed").getAsBoolean())
                .setContent(m.get("content").getAsString());
        JsonObject owner = store.first("users", "uid", m.get("uid").getAsString());
        if (owner != null) {
            b.setOwner(user(owner));
        }
        return b.build();
    }

    /** The member as the chat shows him; his type is the chat's identity (1 user, 2 shop, 3 official). */
    private static ImMessage.User user(JsonObject u) {
        int type = u.has("official") && u.get("official").getAsBoolean() ? 3
                : u.has("roleType") && u.get("roleType").getAsInt() == 1 ? 2 : 1;
        return ImMessage.User.newBuilder()
                .setUid(u.get("uid").getAsLong())
                .setUsername(u.get("username").getAsString())
                .setCover(text(u, "avatar"))
                .setType(type)
                .build();
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    // endregion
}
