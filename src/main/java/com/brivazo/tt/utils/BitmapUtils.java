/*
 * Writes a bitmap to a file as JPEG at quality 90 and reports the outcome as a boolean: a null
 * bitmap, a file that cannot be opened or any exception while writing gives false instead of
 * throwing.
 */
package com.brivazo.tt.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {

    /**
     * 存为 JPEG，成功返回 true
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The encoder's own result is returned, so false can also come from compress itself.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return false;
        } finally {
            // The stream is closed in every case, and close errors are swallowed so they never
            // change the returned value.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
