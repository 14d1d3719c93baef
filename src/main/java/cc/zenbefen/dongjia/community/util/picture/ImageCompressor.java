/*
 * Loads an image file through BitmapUtils.decodeSampledBitmap with a 1600 by 1600 bound and
 * re-encodes it as JPEG at quality 100 in memory. It then writes those bytes to the target path
 * and returns a CompressedImage holding both paths and the decoded bitmap's width and height.
 */
package cc.zenbefen.dongjia.community.util.picture;

import android.graphics.Bitmap;

import cc.zenbefen.dongjia.lib.util.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
    private static final int MAX_WIDTH = 1600;
    private static final int MAX_HEIGHT = 1600;

    public static CompressedImage compress(String sourcePath, String targetPath) throws IOException {
        // A missing source fails early with FileNotFoundException, before any decode is attempted.
        if (!new File(sourcePath).exists()) {
            throw new FileNotFoundException("文件不存在。");
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Bitmap originalImage = BitmapUtils.decodeSampledBitmap(MAX_WIDTH, MAX_HEIGHT, sourcePath);
        originalImage.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        // Width and height are captured here because the next line recycles the bitmap and frees
        // its pixels.
        CompressedImage compressedImage = new CompressedImage(sourcePath, targetPath, originalImage.getWidth(), originalImage.getHeight());
        originalImage.recycle();
        File targetFile = new File(targetPath);
        FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
        try {
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.flush();
        } finally {
            fileOutputStream.close();
        }
        byteArrayOutputStream.close();
        return compressedImage;
    }
}
