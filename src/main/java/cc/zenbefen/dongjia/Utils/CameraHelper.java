/*
 * Supports a system camera capture. createImageFile makes the target file, takePhoto hands it to
 * the camera app through a FileProvider uri, and scanFile afterwards lets the media library index
 * the saved picture. The file has to exist before takePhoto, because the uri is built from it.
 */
package cc.zenbefen.dongjia.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 系统相机拍照：创建照片文件、打开相机、拍完后通知媒体库。
 */
public final class CameraHelper {

    private CameraHelper() {
    }

    /**
     * A new empty JPEG file in the app's pictures directory.
     */
    public static File createImageFile(Context context) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // External storage may be unavailable, and then the internal files directory is used
        // instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // createTempFile adds a random part after this prefix, so two photos taken in the same
        // second still get different names.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        return File.createTempFile(name, ".jpg", dir);
    }

    public static void takePhoto(Activity activity, File file, int requestCode) {
        // The authority must match a FileProvider declared with the package name plus
        // ".file.authority"; otherwise getUriForFile throws.
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".file.authority", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Lets the camera app write the photo to the uri and read it.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void scanFile(Context context, File file) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
    }
}
