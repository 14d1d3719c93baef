/*
 * Callback reporting when playback switches between playing and paused.
 */
package cc.zenbefen.dongjia.video;

public interface PlaybackStateListener {
    void onPlayStateChanged(boolean playing);
}
