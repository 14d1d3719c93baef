package cc.zenbefen.dongjia.lib.util;

/**
 * 列表请求状态：防止首页请求与分页请求重叠。
 * <p>
 * cancel() marks a first-page request in flight and markPending() a next-page request; reset()
 * clears both when a result arrives. setEnabled(false) stops paging until it is enabled again.
 * start()/end()/isRunning() are the same flag as cancel()/reset()/isCancelled().
 */
public class RequestGuard {

    private boolean cancelled;

    private boolean pending;

    private boolean enabled = true;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void markPending() {
        pending = true;
    }

    /**
     * Clears the in-flight marks; whether paging is enabled is kept.
     */
    public void reset() {
        cancelled = false;
        pending = false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * A next-page request is skipped while any request is in flight or paging is disabled.
     */
    public boolean shouldSkipRequest() {
        return cancelled || pending || !enabled;
    }

    public void start() {
        cancel();
    }

    public void end() {
        reset();
    }

    public boolean isRunning() {
        return isCancelled();
    }
}
