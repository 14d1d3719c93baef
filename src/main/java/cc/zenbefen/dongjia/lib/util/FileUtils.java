/*
 * Finds standard app and public storage directories and creates them when they are missing. Most
 * methods return null when a directory cannot be created or external storage is not mounted. The
 * path variants turn that null into an empty string.
 */
package cc.zenbefen.dongjia.lib.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    public static File getDownloadsDir(){
        return getPublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    public static File getDcimDir(){
        return getPublicDirectory(Environment.DIRECTORY_DCIM);
    }

    public static File getPicturesDir(){
        return getPublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    public static File getMoviesDir(){
        return getPublicDirectory(Environment.DIRECTORY_MOVIES);
    }

    public static File getAppCacheDir(Context context) {
        File file = context.getCacheDir();
        // Returns null only when the directory is missing and mkdirs fails; an existing directory
        // is returned unchanged.
        if (file != null && !file.exists() && !file.mkdirs()) {
            return null;
        }else{
            return file;
        }
    }

    public static File getAppFilesDir(Context context) {
        File file = context.getFilesDir();
        if(file != null && !file.exists() && !file.mkdirs()) {
            return null;
        }else{
            return file;
        }
    }

    public static String getAppFilesDirPath(Context context){
        File file = getAppFilesDir(context);
        // An empty string stands for a directory that could not be obtained.
        return  file!=null?file.toString():"";
    }

    public static File getExternalCacheDir(Context context){
        File appCacheDir = null;
        // External locations are used only when storage state is MEDIA_MOUNTED; otherwise the
        // result stays null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            appCacheDir = context.getExternalCacheDir();
            if (appCacheDir != null && !appCacheDir.exists()) {
                if (!appCacheDir.mkdirs()) {
                    appCacheDir = null;
                }
            }
        }
        return appCacheDir;
    }

    public static File getExternalFilesRoot(Context context) {
        // A null type asks for the root of the app's external files directory rather than a typed
        // subfolder.
        return getExternalFilesDirOf(context,null);
    }

    public static String getExternalFilesRootPath(Context context){
        File file = getExternalFilesRoot(context);
        return file!=null?file.toString():"";
    }

    public static File getExternalFilesDirOf(Context context,String type) {
        File appRootDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            appRootDir = context.getExternalFilesDir(type);
            if (appRootDir != null && !appRootDir.exists()) {
                if (!appRootDir.mkdirs()) {
                    appRootDir = null;
                }
            }
        }

        return appRootDir;
    }

    private static File getPublicDirectory(String type) {
        return getPublicSubDirectory(type,null);
    }

    public static File getPublicSubDirectory(String type, String name){
        File appSubDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // An empty or null name returns the public directory for the type itself, for example
            // Downloads, instead of a subfolder.
            if(TextUtils.isEmpty(name)){
                appSubDir = Environment.getExternalStoragePublicDirectory(type);
            }else{
                appSubDir = new File(Environment.getExternalStoragePublicDirectory(type), name);
            }
            if (appSubDir != null && !appSubDir.exists()) {
                // Creation failure is reported as null rather than as a File that does not exist.
                if (!appSubDir.mkdirs()) {
                    appSubDir = null;
                }
            }
        }

        return appSubDir;
    }

    /**
     * 在给定路径创建名为.nomedia的文件，防止被系统媒体扫描收录
     * @param dir 任意路径
     */
    public static void createNoMediaFile(File dir){
        File noMediaFile = new File(dir, ".nomedia");
        // An existing .nomedia file is left as is; creation failures are only printed.
        if(!noMediaFile.exists()){
            try {
                // Logs the result of createNewFile at error level, true when the file was created.
                Log.e("createNoMediaFile:", noMediaFile.createNewFile() + "");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
