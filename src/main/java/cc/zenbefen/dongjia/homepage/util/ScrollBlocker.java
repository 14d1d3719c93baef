/*
 * Keeps three independent flags and combines them in isBlocked, which reports blocked when pinned,
 * when locked, or when not enabled. All three start false, so a new instance reports blocked until
 * setEnabled(true) is called.
 */
package cc.zenbefen.dongjia.homepage.util;

@Deprecated
public class ScrollBlocker {

    private boolean pinned = false;

    private boolean enabled = false;

    private boolean locked = false;

    public boolean isLocked() {
        return locked;
    }

    public void unlock() {
        this.locked = false;
    }

    public void lock() {
        this.locked = true;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void unpin() {
        this.pinned = false;
    }

    public void pin() {
        this.pinned = true;
    }


    public boolean isBlocked() {
       return pinned || isLocked() || !enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
