/*
 * Crops an image file to a target width-to-height ratio and saves the result as a new JPEG in the
 * app's external cache. compress reads the EXIF orientation and measures the source. It works out
 * a centered crop in display orientation with computeCropRect, then decodeRegion maps that crop
 * back onto the stored pixels, decodes only that region and hands it on for scaling and rotation.
 * The returned AspectRatio carries the output path as its tag and the output bitmap's size.
 */
package cc.zenbefen.dongjia.lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import cc.zenbefen.dongjia.lib.util.ratio.AspectRatio;

public class ImageCompressor {
    private static final int MAX_DECODE_SIZE = 2000;

    public static AspectRatio compress(String srcFilePath, float ratio) throws IOException {

        int rotation = readExifRotation(srcFilePath);

        AspectRatio aspectRatio = new AspectRatio(srcFilePath);
        // The EXIF rotation in degrees (0, 90, 180 or 270) is stored through setOffsetY and also
        // drives the crop and the decode below.
        aspectRatio.setOffsetY(rotation);

        Rect imageSize = BitmapUtils.getImageSize(aspectRatio.getKey());
        // A non-positive width or height aborts before any decoding, which also keeps
        // computeCropRect from dividing by a zero height.
        if (imageSize.width() > 0 && imageSize.height() > 0) {
            aspectRatio.setRatioWidth(imageSize.width());
            aspectRatio.setRatioHeight(imageSize.height());
        } else {
            throw new IllegalStateException("图片宽高异常:(w,h) => (" + imageSize.width() + "," + imageSize.height() + ")");
        }

        Rect bounds = computeCropRect(rotation, aspectRatio, ratio);
        Bitmap bitmap = decodeRegion(rotation, srcFilePath, bounds);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

        final File file = createDcimFile();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(bos.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        bos.close();

        // The width and height set earlier held the source size; here they are overwritten with
        // the size of the bitmap actually written, so callers see the output dimensions.
        aspectRatio.setTag(file.getAbsolutePath());
        aspectRatio.setRatioWidth(bitmap.getWidth());
        aspectRatio.setRatioHeight(bitmap.getHeight());

        bitmap.recycle();

        return aspectRatio;
    }

    /**
     * Each call picks a fresh path under DCIM in the external cache directory, and the random UUID
     * keeps names distinct within the same second. The file is only created when compress opens
     * its output stream.
     */
    private static File createDcimFile() {
        File dir = new File(FileUtils.getExternalCacheDir(AppContext.getApplication()), Environment.DIRECTORY_DCIM);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss-", Locale.CHINA).format(new Date());
        final String fileName = timeStamp + UUID.randomUUID().toString() + ".jpg";
        return new File(dir, fileName);
    }

    /**
     * Returns the largest centered rectangle of targetRatio (width over height) inside the image
     * as displayed, so for 90 or 270 degrees the stored width and height are swapped first. For a
     * 4000x3000 image at rotation 0, a ratio of 1.0 gives (500,0,3500,3000), 2.0 gives
     * (0,500,4000,2500), and an equal ratio keeps the whole image.
     */
    public static Rect computeCropRect(int rotation, AspectRatio aspectRatio, float targetRatio) {
        int w;
        if (rotation == 90 || rotation == 270) {
            w = aspectRatio.getRatioHeight();
        } else {
            w = aspectRatio.getRatioWidth();
        }

        int h;
        if (rotation == 90 || rotation == 270) {
            h = aspectRatio.getRatioWidth();
        } else {
            h = aspectRatio.getRatioHeight();
        }

        Rect bounds;
        float imageRatio = (float) w / h;

        if (targetRatio < imageRatio) {
            int l = (int) ((w - targetRatio * h) * .5f);
            bounds = new Rect(l, 0, w - l, h);
        } else if (targetRatio > imageRatio) {
            int t = (int) ((h - w / targetRatio) * .5f);
            bounds = new Rect(0, t, w, h - t);
        } else {
            bounds = new Rect(0, 0, w, h);
        }
        return bounds;
    }

    public static Bitmap decodeRegion(int rotation, String srcFilePath, Rect bounds) throws IOException {
        FileInputStream fis = new FileInputStream(srcFilePath);
        BitmapRegionDecoder decoder;
        try {
            decoder = BitmapRegionDecoder.newInstance(fis, false);
        } finally {
            fis.close();
        }
        // Rotating by -rotation maps the display-space crop onto the stored pixels, and a negative
        // edge is shifted by the stored width or height to land inside the image. Example: stored
        // 4000x3000 at 90 degrees, crop (0,500,3000,3500) maps to (500,-3000,3500,0), and adding
        // 3000 to y gives (500,0,3500,3000).
        if (rotation != 0) {
            int w = decoder.getWidth();
            int h = decoder.getHeight();
            Matrix matrix = new Matrix();
            matrix.setRotate(-rotation);

            RectF mapped = new RectF();
            matrix.mapRect(mapped, new RectF(bounds));
            mapped.offset(mapped.left < 0 ? w : 0, mapped.top < 0 ? h : 0);
            bounds = new Rect((int) mapped.left, (int) mapped.top, (int) mapped.right, (int) mapped.bottom);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap region;
        try {
            region = decoder.decodeRegion(bounds, options);
        } finally {
            decoder.recycle();
        }
        // The decoded region is passed to BitmapUtils.scaleRotateBitmap with MAX_DECODE_SIZE as
        // both limits and the same rotation.
        return BitmapUtils.scaleRotateBitmap(MAX_DECODE_SIZE, MAX_DECODE_SIZE, region, rotation);
    }

    /**
     * Mirrored orientations keep only their rotation part (horizontal flip 0, vertical flip 180,
     * transpose 90, transverse 270), so the mirror is not applied. A missing tag reads as
     * ORIENTATION_NORMAL, and unknown values also give 0.
     */
    public static int readExifRotation(String srcFile) throws IOException {
        ExifInterface exif = new ExifInterface(srcFile);
        int rotation;
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_NORMAL:
                rotation = 0;
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                rotation = 0;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                rotation = 270;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
            default:
                rotation = 0;
                break;
        }
        return rotation;
    }

}
