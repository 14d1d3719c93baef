/*
 * Turns a stored image path into a full image URL by delegating to ImageUrlUtils.getImageUrl.
 */
package com.brivazo.tt.utils;

import cc.zenbefen.dongjia.Utils.ImageUrlUtils;

/**
 * 消息里的图片地址可能只是文件服务器上的路径，补成完整地址
 */
public class UrlUtil {

    public static String toImageUrl(String path) {
        return ImageUrlUtils.getImageUrl(path);
    }
}
