/*
 * Passes one file path and callback straight to MediaUploader.uploadImage. UploadCallback adds
 * nothing to MediaUploader's interface.
 */
package cc.zenbefen.dongjia.lib.upload;

/**
 * 上传单个图片文件，回调与 MediaUploader 相同。
 */
public class FileUploader {

    public interface UploadCallback extends MediaUploader.MediaUploadCallback {
    }

    public static void upload(String filePath, UploadCallback callback) {
        MediaUploader.uploadImage(filePath, callback);
    }
}
