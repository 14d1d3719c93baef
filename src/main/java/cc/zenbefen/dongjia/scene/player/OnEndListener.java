package cc.zenbefen.dongjia.scene.player;

/**
 * The video played to its end.
 */
public interface OnEndListener {
    void onEnd();
}
