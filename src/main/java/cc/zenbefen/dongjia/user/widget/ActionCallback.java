/*
 * Declares a single no-argument callback that callers implement to run some action.
 */
package cc.zenbefen.dongjia.user.widget;

public interface ActionCallback {
    /**
     * 执行操作
     */
    void onAction();
}
