/*
 * Callback fired when the video is prepared for playback.
 */
package cc.zenbefen.dongjia.video;

public interface PreparedListener {
    void onPrepared();
}
