package cc.zenbefen.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片文件（PNG），可在中间放置 logo。
 * Codes with a logo use the highest error correction, so the covered centre still decodes. Every
 * method returns the file path, or null when the code or the file cannot be written.
 */
public final class QrCodeHelper {

    /**
     * The logo covers this fraction of the code's width.
     */
    private static final float LOGO_SCALE = 0.2f;

    private QrCodeHelper() {
    }

    /**
     * A black-on-white code with the drawable in its centre, saved in the app's cache.
     */
    public static String createQrCodeFile(Context context, int logoRes, String content, int width, int height) {
        Bitmap bitmap = encode(content, width, height, Color.WHITE, 1, true);
        if (bitmap == null) {
            return null;
        }
        drawLogo(bitmap, ContextCompat.getDrawable(context, logoRes));
        return save(bitmap, newCacheFile(context));
    }

    /**
     * A code on the given background colour, saved in the app's cache; noMargin drops the quiet
     * zone around it.
     */
    public static String createQrCodeFile(Context context, int backgroundColor, String content, int width, int height,
                                          boolean noMargin) {
        Bitmap bitmap = encode(content, width, height, backgroundColor, noMargin ? 0 : 1, false);
        return bitmap == null ? null : save(bitmap, newCacheFile(context));
    }

    /**
     * A code on the given background colour with the app icon in its centre, saved to filePath.
     */
    public static String createQrCodeWithLogo(Context context, int backgroundColor, String content, int width, int height,
                                              String filePath, boolean noMargin) {
        Bitmap bitmap = encode(content, width, height, backgroundColor, noMargin ? 0 : 1, true);
        if (bitmap == null) {
            return null;
        }
        drawLogo(bitmap, context.getApplicationInfo().loadIcon(context.getPackageManager()));
        return save(bitmap, new File(filePath));
    }

    private static Bitmap encode(String content, int width, int height, int backgroundColor, int margin,
                                 boolean withLogo) {
        if (content == null || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, margin);
        hints.put(EncodeHintType.ERROR_CORRECTION, withLogo ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : backgroundColor;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static void drawLogo(Bitmap bitmap, Drawable logo) {
        if (logo == null) {
            return;
        }
        int size = (int) (Math.min(bitmap.getWidth(), bitmap.getHeight()) * LOGO_SCALE);
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        logo.setBounds(new Rect(left, top, left + size, top + size));
        logo.draw(new Canvas(bitmap));
    }

    private static File newCacheFile(Context context) {
        File dir = new File(context.getCacheDir(), "qrcode");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "qr_" + System.nanoTime() + ".png");
    }

    private static String save(Bitmap bitmap, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
