/*
 * Connection states for the web socket: disconnected, connecting and connected.
 */
package cc.zenbefen.dongjia.zoo.model;

public enum DJWebSocketState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
