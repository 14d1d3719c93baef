/*
 * Filters OkHttp WebSocket callbacks so that events from one muted socket are dropped. Each final
 * on* override compares the hash code of the socket that raised the event with the stored muted
 * hash. It forwards to the matching handle* hook only when the two differ. Subclasses override the
 * hooks they need, and the rest do nothing. Only one hash is stored, so muting a new socket makes
 * the previously muted socket's events pass through again.
 */
package cc.zenbefen.dongjia.message;

import android.util.Log;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * 在重连时，通知listener已经对应的socket指纹来忽略掉原来被关闭的Socket的回调
 */
abstract class SafeWebSocketListener extends WebSocketListener {

    // 被禁用的listener的hash code, 在新链接被创建的时候，会更新这个值
    private int mutedSocketHash = - 1;
    /**
     * A null argument leaves the previously muted hash unchanged.
     */
    public final void muteSocket(WebSocket webSocket) {
        Log.e("SafeSocketListener","muteWebSocket");
        if (webSocket != null) {
            mutedSocketHash = webSocket.hashCode();
        }
    }

    @Override
    public final void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        Log.e("SafeSocketListener","onOpen");
        // 过滤到通信的websocket有可能已经不是当前申请的websocket，已经发生变化
        if (webSocket.hashCode() != mutedSocketHash) {
            // The open event of a socket that was replaced before it finished connecting is
            // ignored, so it cannot mark the newer connection as open.
            handleOpen(webSocket, response);
        }
    }

    @Override
    public final void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        Log.e("SafeSocketListener","onMessage");
        if (webSocket.hashCode() != mutedSocketHash) {
            // Text frames pass the same filter and then reach handleText.
            handleText(webSocket, text);
        }
    }

    @Override
    public final void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
        Log.e("SafeSocketListener","onMessage");
        if (webSocket.hashCode() != mutedSocketHash) {
            // Binary frames from a muted socket are dropped before any handler can forward them.
            handleBinary(webSocket, bytes);
        }
    }

    @Override
    public final void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        Log.e("SafeSocketListener","onClosing");
        if (webSocket.hashCode() != mutedSocketHash) {
            // A muted socket's closing event is not forwarded, so no status update or close reply
            // is sent for a socket that has already been replaced.
            handleClosing(webSocket, code, reason);
        }
    }

    @Override
    public final void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        Log.e("SafeSocketListener","onClosed");
        if (webSocket.hashCode() != mutedSocketHash) {
            // A muted socket's closed event is suppressed as well, so the subclass never reports a
            // close for a socket it has already left behind.
            handleClosed(webSocket, code, reason);
        }
    }

    @Override
    public final void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        Log.e("SafeSocketListener","onFailure");
        if (webSocket.hashCode() != mutedSocketHash) {
            // A failure on a muted socket is ignored and therefore cannot trigger a reconnect.
            handleFailure(webSocket, t, response);
        }
    }

    /**
     * The default hooks do nothing, so a subclass overrides only the events it handles.
     */
    public void handleText(WebSocket webSocket, String text) {}

    public void handleFailure(WebSocket webSocket, Throwable t, Response response) {}

    public void handleOpen(WebSocket webSocket, Response response) {}

    public void handleBinary(WebSocket webSocket, ByteString bytes) {}

    public void handleClosing(WebSocket webSocket, int code, String reason) {}

    public void handleClosed(WebSocket webSocket, int code, String reason) {}
}
