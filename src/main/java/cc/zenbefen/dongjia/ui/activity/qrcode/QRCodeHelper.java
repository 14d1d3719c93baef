package cc.zenbefen.dongjia.ui.activity.qrcode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.view.View;

import cc.zenbefen.barcode.QrCodeHelper;
import cc.zenbefen.dongjia.basenew.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Makes the QR image of the share screens and saves their card to the gallery.
 */
public class QRCodeHelper {

    private static final int QRCODE_SIZE = 480;

    private final Activity activity;
    /**
     * The generated code, kept in the cache until release().
     */
    private String qrCodePath;

    public QRCodeHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Writes a code for content with the app icon in its centre and returns the file's path, or
     * null when no code could be made.
     */
    public String generate(Context context, String content) {
        File file = new File(FileUtils.getCacheDir(context), "qrcode_" + UUID.randomUUID() + ".png");
        qrCodePath = QrCodeHelper.createQrCodeWithLogo(context, Color.WHITE, content, QRCODE_SIZE, QRCODE_SIZE,
                file.getAbsolutePath(), false);
        return qrCodePath;
    }

    /**
     * Draws the view into a JPEG in the DCIM directory and has the gallery scan it.
     *
     * @return true when the image could not be saved
     */
    public boolean saveToGallery(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return true;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        File file = new File(FileUtils.getDcimDir(), UUID.randomUUID().toString() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return true;
        } finally {
            bitmap.recycle();
        }
        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
        return false;
    }

    /**
     * Deletes the generated code; the screen calls this when it closes.
     */
    public void release() {
        if (qrCodePath != null) {
            new File(qrCodePath).delete();
            qrCodePath = null;
        }
    }
}
