package cc.zenbefen.dongjia.imageloader.progress.enums;

/**
 * 图片加载进度条样式
 */
public enum ProgressStyle {
    /**
     *  Circle/Sector
     */
    STYLE_CIRCLE,

    /**
     *  Ring
     */
    STYLE_RING,

    /**
     * 小菊花
     **/
    STYLE_ROTATE,

    /**
     * 水平
     **/
    STYLE_RECT,

    /**
     * 垂直
     **/
    STYLE_LEVEL,

    /**
     * 文本
     **/
    STYLE_TEXT,
}
