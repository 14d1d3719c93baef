package cc.zenbefen.dongjia.imageloader;

/**
 * Shape applied to the image and to any styled placeholder, failure or progress drawable.
 */
public enum  ImageStyle {
    NORMAL, // 正常图片
    ROUND,  // 圆角图片
    CIRCLE, // 圆形图片
}
