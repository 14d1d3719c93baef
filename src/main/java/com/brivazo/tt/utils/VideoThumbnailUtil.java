/*
 * Takes a video frame as a thumbnail through ThumbnailUtils and, when a positive width and height
 * are given, scales and center-crops it to that size.
 */
package com.brivazo.tt.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

/**
 * 视频第一帧，缩放到给定宽高
 */
public class VideoThumbnailUtil {

    public static Bitmap createThumbnail(String videoPath, int width, int height, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        // A width or height of 0 or less returns the frame unscaled; a null frame passes through
        // as null.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        // OPTIONS_RECYCLE_INPUT recycles the unscaled frame, so only the returned bitmap is
        // usable.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
