/*
 * Looks up the MediaStore thumbnail of an image by matching its file path against the images
 * table, and falls back to that path when no row is found or the query throws.
 */
package com.brivazo.tt.ui.helper;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片在媒体库里的缩略图路径；媒体库没有时返回图片自身的路径
 */
public class ThumbnailUtil {

    public static String getThumbnailPath(Context context, Uri imageUri) {
        // The Uri's path serves both as the DATA value to match and as the fallback result.
        String path = imageUri.getPath();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Thumbnails.DATA},
                    MediaStore.Images.Thumbnails.IMAGE_ID + " IN (SELECT " + MediaStore.Images.Media._ID + " FROM images WHERE "
                            + MediaStore.Images.Media.DATA + " = ?)",
                    new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first matching thumbnail row is used.
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // 查不到缩略图时用原图
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }
}
