package cc.zenbefen.dongjia.scene.player;

/**
 * Playing started (true) or stopped (false).
 */
public interface PlayStateListener {
    void onPlayStateChanged(boolean playing);
}
