package cc.zenbefen.dongjia.scene;

import java.util.concurrent.atomic.AtomicInteger;

import cc.zenbefen.dongjia.scene.socket.SocketMessenger;
import cc.zenbefen.dongjia.scene.socket.LiveSocketManager;
import cc.zenbefen.dongjia.scene.socket.StatusListener;
import cc.zenbefen.dongjia.testing.StandIn;

/** The live-room socket (a singleton) as a test watches it: its last status, and its closing. */
final class RoomSocket {

    private final AtomicInteger status = new AtomicInteger();
    private final StatusListener listener = status::set;

    /** Starts taking the socket's status. */
    void watch() {
        LiveSocketManager.getInstance().registerListener(listener);
    }

    /** The last status the socket reported (SocketMessenger's states). */
    int get() {
        return status.get();
    }

    /** Disconnects an open or opening socket, waits until it is closed and stops watching. */
    void close() throws InterruptedException {
        if (status.get() == SocketMessenger.STATE_CONNECTED || status.get() == SocketMessenger.STATE_CONNECTING) {
            LiveSocketManager.getInstance().disconnect();
            StandIn.await(() -> status.get() == SocketMessenger.STATE_CLOSED || status.get() == SocketMessenger.STATE_FAILURE);
        }
        LiveSocketManager.getInstance().unregisterListener(listener);
    }
}
