/*
 * Callback fired when playback reports a network disconnect.
 */
package cc.zenbefen.dongjia.video;

public interface ErrorListener {
    void onError();
}
