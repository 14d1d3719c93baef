/*
 * Registers a user-facing description for each of eight permission strings with PermissionDialogs.
 * The static block runs once, when the class is first initialized.
 */
package cc.zenbefen.dongjia.app.boot.lib;

import android.Manifest;

import cc.zenbefen.dongjia.lib.permission.PermissionDialogs;

/**
 * description: 权限管理
 */
public class PermissionRegistry {
    static{
        PermissionDialogs.putDescription(Manifest.permission.CAMERA,"相机权限，用于拍摄照片");
        PermissionDialogs.putDescription(Manifest.permission.RECORD_AUDIO,"麦克风权限，用于视频或音频录制期间录制声音");
        PermissionDialogs.putDescription(Manifest.permission.READ_EXTERNAL_STORAGE,"文件读取权限，用于从相册读取图片");
        PermissionDialogs.putDescription(Manifest.permission.WRITE_EXTERNAL_STORAGE,"文件写入权限，用于将图片保存到您的相册");
        // These four permissions are given as literal strings rather than Manifest constants, and
        // the three media permissions share one description.
        PermissionDialogs.putDescription("android.permission.READ_MEDIA_AUDIO","多媒体文件");
        PermissionDialogs.putDescription("android.permission.READ_MEDIA_IMAGES","多媒体文件");
        PermissionDialogs.putDescription("android.permission.READ_MEDIA_VIDEO","多媒体文件");
        PermissionDialogs.putDescription("android.permission.POST_NOTIFICATIONS","通知栏权限");
    }

    // 调用时触发上面的静态代码块
    public static void ensureLoaded(){}
}
