/*
 * Receives each state value, such as 2 for connected or 99 for failure, that the socket classes
 * broadcast.
 */
package cc.zenbefen.dongjia.scene.socket;

public interface StatusListener {
    void onStatusChange(int status);
}
