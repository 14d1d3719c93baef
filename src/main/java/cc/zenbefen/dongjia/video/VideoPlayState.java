package cc.zenbefen.dongjia.video;

/**
 * 播放状态
 */
public enum VideoPlayState {
    /**
     * 准备 (尚未出画面)
     */
    PREPARE,
    /**
     * 加载中
     */
    LOADING,
    /**
     * 播放中
     */
    PLAYING,
    /**
     * 已暂停
     */
    PAUSE,
    /**
     * 断线重连中
     */
    RETRY,
    /**
     * 播放结束
     */
    ENDED,
    /**
     * 播放失败
     */
    FAILED
}
