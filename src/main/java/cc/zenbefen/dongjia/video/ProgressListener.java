/*
 * Callback carrying total duration, position and buffered position.
 */
package cc.zenbefen.dongjia.video;

public interface ProgressListener {
    void onProgress(int duration, int position, int buffer);
}
