package cc.zenbefen.dongjia.video;

/**
 * 画面渲染模式
 */
public enum VideoRenderMode {
    /**
     * 铺满, 超出部分裁剪
     */
    FILL_SCREEN,
    /**
     * 完整显示, 按比例留边
     */
    FIT_SCREEN
}
