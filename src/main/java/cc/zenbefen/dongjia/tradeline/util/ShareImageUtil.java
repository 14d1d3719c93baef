/*
 * Builds a share poster from a local product image with a QR code for the share URL drawn on it,
 * saves it as a JPEG in the app's external pictures directory, and opens the share bottom menu
 * with that file. shareImage drives the chain. composePoster returns null on any exception.
 * saveBitmapToFile returns null for a null bitmap or a failed write. The dialog opens only when a
 * path comes back.
 */
package cc.zenbefen.dongjia.tradeline.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Environment;
import android.text.TextUtils;

import cc.zenbefen.barcode.QrCodeHelper;
import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.poster.FileNames;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.share.ShareParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ShareImageUtil {

    /**
     * 生成海报并保存，返回保存文件路径
     */
    private static String buildPosterPath(Context context, String iconUrl, String shareUrl) {
        Bitmap poster = composePoster(context, iconUrl, shareUrl);
        return saveBitmapToFile(poster);
    }

    private static Bitmap composePoster(Context context, String iconUrl, String shareUrl) {
        Bitmap xtPoster = null;
        try {
            // iconUrl is read as a local file path; when BitmapFactory cannot decode it, it
            // returns null, getWidth then throws, and the catch gives a null poster.
            Bitmap posterProductImg = BitmapFactory.decodeFile(iconUrl);

            int width = posterProductImg.getWidth();
            int height = posterProductImg.getHeight();
            // QR size scales with the image width against a 670-wide reference and is rounded up,
            // e.g. a 1340-pixel-wide image gives ceil(1340*120/670) = 240.
            int qrWidth = (int) Math.ceil(width * 120f / 670);
            int qrHeight = qrWidth;
            String filePath = QrCodeHelper.createQrCodeFile(context, Color.WHITE,
                    shareUrl, qrWidth, qrHeight, true);
            Bitmap qrCodeBmp = BitmapFactory.decodeFile(filePath);

            xtPoster = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(xtPoster);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(posterProductImg, 0, 0, null);

            // Places the QR code by fractions of a 670 by 422 reference, and both sides use the
            // width so the square stays square. For 1340 by 844 this gives left 1094, top 564,
            // right 1262 and bottom 732: a 168-pixel square, smaller than the generated 240-pixel
            // bitmap, which drawBitmap scales down to fit.
            RectF qrRect = new RectF(width * 547f / 670, height * 282f / 422f, 0, 0);
            qrRect.right = qrRect.left + width / 670f * 84f;
            qrRect.bottom = qrRect.top + width / 670f * 84f;
            canvas.drawBitmap(qrCodeBmp, null, qrRect, null);
            posterProductImg.recycle();
            qrCodeBmp.recycle();
        } catch (Exception e) {
            xtPoster = null;
        }
        return xtPoster;
    }

    /**
     * 保存文件,返回文件路径
     *
     * @param newBitmap bitmap
     * @return 文件路径
     */
    private static String saveBitmapToFile(Bitmap newBitmap) {

        if (newBitmap != null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Compresses at quality 100 into memory and then writes it to the file in one go,
                // and the inner finally closes the file stream even when the write fails.
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                String fileName = FileNames.newFileName(".jpg");
                File destFile = new File(FileUtils.getExternalFilesDirOfType(AppContext.getApplication(), Environment.DIRECTORY_PICTURES), fileName);

                FileOutputStream outputStream = new FileOutputStream(destFile);
                try {
                    outputStream.write(baos.toByteArray());
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }

                baos.close();
                return destFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // 生命周期结束，回收bitmap
                newBitmap.recycle();
            }
        }
        // Reached with a null bitmap or after any exception while saving. A non-null bitmap has
        // already been recycled by the finally, whatever the outcome, so callers cannot reuse it.
        return null;
    }

    private static void showShareDialog(Activity activity, String poster) {
        // The poster path goes in as the thumb with share type 2, the menu items come from
        // ShareManager's defaults, and a ShareManager built with these params handles the item
        // picked.
        ShareParams params = new ShareParams.ShareParamsBuilder()
                .setType(2)
                .setThumb(poster)
                .build();

        BottomMenuDialog.create(activity)
                .setItems(ShareManager.defaultItems())
                .setMenuListener(new ShareManager(activity, params))
                .show();
    }

    public static void shareImage(Activity activity, String iconUrl, String shareUrl) {
        String path = buildPosterPath(activity, iconUrl, shareUrl);
        // A null or empty path means the poster could not be built or saved, and then nothing is
        // shown.
        if (!TextUtils.isEmpty(path)) {
            showShareDialog(activity, path);
        }
    }
}
