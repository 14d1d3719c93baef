/*
 * Produces share images. A QR code file is generated once and reused until deleteQrCode. A view
 * can be saved as a JPEG snapshot in the DCIM directory and passed to the media scanner so
 * galleries can list it. The instance keeps the QR path between calls and the context used for
 * scanning.
 */
package cc.zenbefen.dongjia.user.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.view.View;

import cc.zenbefen.barcode.QrCodeHelper;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.user.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ShareImageHelper {
    Context context;
    String qrCodePath;
    String shareUrl;

    public static final int QR_WIDTH = 480;
    public static final int QR_HEIGHT = 480;
    public static final int JPEG_QUALITY = 100;

    public ShareImageHelper(Context context) {
        this.context = context;
    }

    public String generateQrCode(Activity activity, String shareUrl) {
        // Only the first call generates a file. Later calls return that path unchanged, even if
        // shareUrl differs, until deleteQrCode clears it.
        if(StringUtils.isEmpty(qrCodePath)) {
            qrCodePath = QrCodeHelper.createQrCodeFile(activity, R.drawable.user_share_app_icon, shareUrl, QR_WIDTH, QR_HEIGHT);
        }
        return qrCodePath;
    }

    /**
     * Returns true only when the picture was written. The drawing cache is turned off again even
     * when no bitmap was produced.
     */
    public boolean saveViewAsImage(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();
        boolean saved = false;

        if(null != bitmap) {
            // A random UUID name keeps each save from overwriting an earlier one.
            File file = new File(FileUtils.getDcimDir(), UUID.randomUUID().toString() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
                } finally {
                    // Closing in finally releases the file even when compress throws. An
                    // IOException from opening, writing or closing yields false and skips the
                    // scan.
                    out.close();
                }
                scanMediaFile(file);
            } catch (IOException e) {
                saved = false;
                e.printStackTrace();
            }
        }

        view.setDrawingCacheEnabled(false);
        return saved;
    }

    /**
     * Deletes the file and clears qrCodePath.
     */
    public void deleteQrCode() {
        if(!StringUtils.isEmpty(qrCodePath)) {
            File qrCodeFile = new File(qrCodePath);
            if(qrCodeFile.exists()) {
                qrCodeFile.delete();
            }
            qrCodePath = null;
        }
    }

    public void scanMediaFile(File file) {
        String[] paths = new String[]{file.getAbsolutePath()};
        // Null MIME types let the scanner infer the type from the .jpg extension, and no
        // completion callback is registered.
        MediaScannerConnection.scanFile(context, paths, null, null);
    }
}
