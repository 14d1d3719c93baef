/*
 * Static helpers for the X5 web view: clearing engine caches, decoding URL escapes, and saving a
 * long-pressed image to the gallery. The save path runs a confirm dialog, then a
 * storage-permission request, then either an HTTP download into the public Pictures directory or
 * decoding of an inline base64 image into DCIM. It finishes with a media scan and a toast.
 * Download, decode and write failures end in a failure toast rather than an exception.
 */
package cc.zenbefen.dongjia.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.lib.permission.PermissionRequest;
import cc.zenbefen.dongjia.lib.permission.PermissionResultListener;
import cc.zenbefen.dongjia.lib.upload.FileDownloader;
import cc.zenbefen.dongjia.lib.util.ToastUtils;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WebUtils {
    public static void clearWebViewCache(Context context, boolean clearCookies) {
        QbSdk.clearAllWebViewCache(context, clearCookies);
    }

    /**
     * Uri.decode replaces %XX escapes; if it throws, the input is returned unchanged.
     */
    public static String decodeUrl(String url) {
        try {
            return Uri.decode(url);
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    public static void bindLongClickSave(final WebView webView, Activity activity) {
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult hitTestResult;
                hitTestResult = webView.getHitTestResult();
                // Only image hits are handled; any other hit returns false, so the engine's
                // default long-press behaviour runs.
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    final String imageUrl = hitTestResult.getExtra();
                    // For an image hit, getExtra holds the image source, which the code treats as
                    // either a URL or inline base64 content.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        new AlertDialog.Builder(activity, R.style.Base_Dialog_Center_DimEnabled)
                                .setTitle("提示")
                                .setMessage("保存图片")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", (dialog, which) -> onSaveConfirmed(activity, imageUrl, dialog, which))
                                .show();
                        // Consumes the long press once the dialog is shown; an empty source falls
                        // through to false.
                        return true;
                    }
                }

                return false;
            }

            // Permission is requested only after the user confirms the dialog.
            private void onSaveConfirmed(Activity activity, String url, DialogInterface dialog, int which) {
                PermissionRequest.create20(activity)
                        .addPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .setListener(new PermissionResultListener() {
                            @Override
                            public void onGranted(List<String> permissions) {
                                // The "http" prefix matches both http and https; anything else
                                // goes to base64 decoding.
                                if (url.startsWith("http")) {
                                    saveRemoteImage(activity, url);
                                } else {
                                    saveBase64Image(activity, url);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                // On denial the user is directed to the settings screen instead of
                                // the save silently failing.
                                PermissionRequest.showSettingsDialog(activity, "保存图片需要设置访问存储权限");
                            }
                        }).start();
            }
        });
    }

    /**
     * Keeps the URL's own extension, in its original case, when the URL ends with .jpg, .jpeg or
     * .png in any case. For example ".../a.PNG" with time string T gives "T.PNG". Otherwise
     * defaultExt is used, so "a.png?w=100" gives "T.jpg".
     */
    private static String buildFileName(String url, String timeString, String defaultExt) {
        if (url != null) {
            final String urlLower = url.toLowerCase();
            if (urlLower.endsWith(".jpg") || urlLower.endsWith(".jpeg") || urlLower.endsWith(".png")) {
                int lastDot = url.lastIndexOf(".");
                if (lastDot >= 0 && lastDot < url.length()) {
                    String adjustedExt = url.substring(lastDot, url.length());
                    return timeString + adjustedExt;
                }
            }
        }

        return timeString + "." + defaultExt;
    }

    private static void saveRemoteImage(Activity activity, String url) {
        try {
            // A download is not started for an activity that is already finishing.
            if (activity.isFinishing()) {
                return;
            }

            // The name has one-second resolution.
            final String timeString = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
            final String fileName = buildFileName(url, timeString, "jpg");
            // Remote images go to the public Pictures directory, while base64 images go to DCIM
            // through getSaveDirectory.
            final File saveDirectory = FileUtils.getPublicDirOfSub(Environment.DIRECTORY_PICTURES, null);

            FileDownloader.create()
                    .downloadToFile(url, saveDirectory.getAbsolutePath(), fileName, new FileDownloader.DownloadCallback() {
                        @Override
                        public void onSuccess(String s) {
                            // The download may end after the activity starts finishing; in that
                            // case neither the scan nor the toast runs.
                            if (activity.isFinishing()) {
                                return;
                            }

                            scanFile(activity, s);
                            ToastUtils.showToast(activity, "图片已保存到相册");
                        }

                        @Override
                        public void onFailure(String s) {
                            if (activity.isFinishing()) {
                                return;
                            }

                            ToastUtils.showToast(activity, "图片保存失败");
                        }

                        @Override
                        public void onProgress(long currentPos, long total) {

                        }
                    });
        } catch (Exception e) {
            // runOnUiThread shows the toast at once on the UI thread and otherwise posts it there.
            activity.runOnUiThread(() -> showSaveFailedToast(activity));
            e.printStackTrace();
        }
    }

    private static void showSaveFailedToast(Activity activity) {
        Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show();
    }

    private static void saveBase64Image(Activity activity, String url) {
        try {
            // Input without a comma throws inside decodeBase64Bitmap and reaches the catch below;
            // bytes that are not an image make BitmapFactory return null, which takes the else
            // branch.
            final Bitmap bitmap = decodeBase64Bitmap(url);
            if (bitmap != null) {
                final String timeString = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                final String fileName = timeString + ".jpg";
                writeBitmapToAlbum(activity, bitmap, fileName);
            } else {
                activity.runOnUiThread(() -> showSaveFailedToastOnUi(activity));
            }
        } catch (Exception e) {
            activity.runOnUiThread(() -> showSaveFailedToastOnError(activity));
            e.printStackTrace();
        }
    }

    private static void showSaveFailedToastOnUi(Activity activity) {
        Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show();
    }

    private static void showSaveFailedToastOnError(Activity activity) {
        Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes a quality-100 JPEG into DCIM, then scans the file and shows a toast on the UI thread.
     */
    private static void writeBitmapToAlbum(Activity activity, Bitmap bitmap, String fileName) {
        final File fileSave = new File(getSaveDirectory(), fileName);

        FileOutputStream out = null;
        try {
            try {
                out = new FileOutputStream(fileSave);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                // The finally block closes the stream again only for the case where an exception
                // came before this close.
                out.close();

                activity.runOnUiThread(() -> onImageSaved(activity, fileSave));
            } catch (Exception e) {
                activity.runOnUiThread(() -> showSaveFailedToastFromThread(activity));
                e.printStackTrace();
            }
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {

            }
            // The bitmap is recycled in every case, so the caller must not use it after this call.
            bitmap.recycle();
        }
    }

    private static void onImageSaved(Activity activity, File file) {
        scanFile(activity, file.getAbsolutePath());
        Toast.makeText(activity, "已保存到相册", Toast.LENGTH_SHORT).show();
    }

    private static void showSaveFailedToastFromThread(Activity activity) {
        Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show();
    }

    private static String getSaveDirectory() {
        // 要保存的地址
        File mediaDirectory = FileUtils.getDcimDir();
        if (!mediaDirectory.exists()) {
            mediaDirectory.mkdirs();
        }

        return mediaDirectory.toString();
    }

    /**
     * Public so other code can get files indexed by the gallery; the completion callback does
     * nothing.
     */
    public static void scanFile(Context ctx, String filePath) {
        final String[] paths = new String[]{filePath};

        MediaScannerConnection.scanFile(ctx, paths, null, (s, uri) -> onScanCompleted(s, uri));
    }

    private static void onScanCompleted(String path, Uri uri) {

    }

    private static Bitmap decodeBase64Bitmap(String content) {
        // Only the text after the first comma is decoded, so input of the form "header,payload"
        // decodes "payload".
        byte[] data = Base64.decode(content.split(",")[1], Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
