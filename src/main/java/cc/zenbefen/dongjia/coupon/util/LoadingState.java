/*
 * Holds three flags that together decide whether a load may start. isBlocked is true while busy,
 * after markFinished until clearFinished, or whenever setEnabled was last given false, which is
 * the default.
 */
package cc.zenbefen.dongjia.coupon.util;

public class LoadingState {
    private boolean errorState = false;
    private boolean loadingState = false;
    private boolean hideState = false;

    public boolean isFinished() {
        return hideState;
    }

    public void clearFinished() {
        hideState = false;
    }

    public void markFinished() {
        hideState = true;
    }

    public void setEnabled(boolean errorState) {
        this.errorState = errorState;
    }

    public void clearBusy() {
        loadingState = false;
    }

    public void markBusy() {
        loadingState = true;
    }

    public boolean isBlocked() {
        return loadingState || isFinished() || !errorState;
    }

    public boolean isEnabled() {
        return errorState;
    }
}
