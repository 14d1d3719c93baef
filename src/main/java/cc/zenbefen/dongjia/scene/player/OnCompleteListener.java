package cc.zenbefen.dongjia.scene.player;

/**
 * The video has loaded and can play (its position can be set from now on).
 */
public interface OnCompleteListener {
    void onComplete();
}
