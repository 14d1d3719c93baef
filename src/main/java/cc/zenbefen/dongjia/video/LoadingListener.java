/*
 * Callback reporting when buffering starts or ends.
 */
package cc.zenbefen.dongjia.video;

public interface LoadingListener {
    void onLoadChanged(boolean loading);
}
