/*
 * Enumerates three scroll states, stopped, up and down, with no fields or behavior.
 */
package cc.zenbefen.dongjia.widget.ObserverScrollView;

public enum ScrollState {
    STOP,
    UP,
    DOWN
}
