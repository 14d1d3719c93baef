/*
 * Callback fired when playback reaches its end.
 */
package cc.zenbefen.dongjia.video;

public interface CompletionListener {
    void onCompleted();
}
