/*
 * Filters OkHttp WebSocket callbacks so that events from a socket marked with rememberSocket are
 * dropped, while events from any other socket reach the onSafe* hooks. Every final override first
 * calls the base WebSocketListener method. It then compares the socket's hashCode with the stored
 * one and forwards the event only when they differ. Only the most recently marked socket is
 * filtered, so marking a second socket lets the first one's late callbacks through again.
 * Subclasses override the empty hooks they need and cannot override the raw callbacks.
 */
package cc.zenbefen.dongjia.scene.socket;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

//回调只转发给子类，被rememberSocket标记过的旧socket的回调会被忽略
abstract class SafeWebSocketListener extends WebSocketListener {
    /**
     * Hash of the socket whose events are ignored; it is -1 until rememberSocket is first called,
     * and each later call overwrites it.
     */
    private int lastSocketHash = -1;

    /**
     * Call this before closing a socket that is being replaced, so that its onClosing and onClosed
     * events do not reach the subclass.
     */
    public final void rememberSocket(WebSocket socket) {
        lastSocketHash = socket.hashCode();
    }

    @Override
    public final void onOpen(WebSocket socket, Response response) {
        super.onOpen(socket, response);
        // The same check repeats in each callback: a match means the event comes from the marked
        // socket, and it is swallowed after the base call.
        if (socket.hashCode() == lastSocketHash) {
            return;
        }
        onSafeOpen(socket, response);
    }

    @Override
    public final void onMessage(WebSocket socket, String text) {
        super.onMessage(socket, text);
        if (socket.hashCode() == lastSocketHash) {
            return;
        }
        onSafeMessage(socket, text);
    }

    @Override
    public final void onMessage(WebSocket socket, ByteString bytes) {
        super.onMessage(socket, bytes);
        if (socket.hashCode() == lastSocketHash) {
            return;
        }
        onSafeMessage(socket, bytes);
    }


    @Override
    public final void onClosing(WebSocket socket, int code, String reason) {
        super.onClosing(socket, code, reason);
        if (socket.hashCode() == lastSocketHash) {
            return;
        }
        onSafeClosing(socket, code, reason);
    }

    @Override
    public final void onClosed(WebSocket socket, int code, String reason) {
        super.onClosed(socket, code, reason);
        if (socket.hashCode() == lastSocketHash) {
            return;
        }
        onSafeClosed(socket, code, reason);
    }

    @Override
    public final void onFailure(WebSocket socket, Throwable t, Response response) {
        super.onFailure(socket, t, response);
        if (socket.hashCode() == lastSocketHash) {
            return;
        }
        onSafeFailure(socket, t, response);
    }

    /**
     * Empty defaults let a subclass override only the events it handles.
     */
    public void onSafeOpen(WebSocket webSocket, Response response) {
    }

    public void onSafeMessage(WebSocket webSocket, String text) {
    }


    public void onSafeMessage(WebSocket webSocket, ByteString bytes) {
    }

    public void onSafeClosing(WebSocket webSocket, int code, String reason) {

    }


    public void onSafeClosed(WebSocket webSocket, int code, String reason) {

    }


    public void onSafeFailure(WebSocket socket, Throwable t, Response response) {
    }


}
