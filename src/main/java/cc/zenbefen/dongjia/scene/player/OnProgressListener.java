package cc.zenbefen.dongjia.scene.player;

/**
 * Playback progress; all values in milliseconds.
 */
public interface OnProgressListener {
    void onProgress(int duration, int currentTimeMs, int playable);
}
