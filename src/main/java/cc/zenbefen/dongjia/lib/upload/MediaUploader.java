/*
 * Uploads one local file in two steps: it requests STS credentials from StsPresenter for a type
 * string, then hands the file, the callback and the returned data to OssUploader with a matching
 * number. A failed credential request goes straight to onError with the returned error message,
 * and no upload starts.
 */
package cc.zenbefen.dongjia.lib.upload;

import cc.zenbefen.dongjia.lib.upload.oss.api.StsPresenter;

public class MediaUploader {
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_FILE = "file";


    public interface MediaUploadCallback {
         void onSuccess(String url);
         void onProgress(float progress);
         void onError(String error);
    }

    public static void uploadVideo(String file, MediaUploadCallback callback){
        // Video pairs TYPE_VIDEO with 0, image pairs TYPE_IMAGE with 1, and file pairs TYPE_FILE
        // with 2.
        StsPresenter.create2((io.reactivex.disposables.CompositeDisposable) null).requestSts(TYPE_VIDEO, result -> {
            if(result.success){
                OssUploader.uploadFile(0,file,callback, result.data);
            }else{
                callback.onError(result.error.message);
            }
        });
    }

    public static void uploadImage(String file, MediaUploadCallback callback){
        StsPresenter.create2((io.reactivex.disposables.CompositeDisposable) null).requestSts(TYPE_IMAGE, result -> {
            if(result.success){
                OssUploader.uploadFile(1,file,callback, result.data);
            }else{
                callback.onError(result.error.message);
            }
        });
    }

    public static void uploadFile(String file, MediaUploadCallback callback){
        StsPresenter.create2((io.reactivex.disposables.CompositeDisposable) null).requestSts(TYPE_FILE, result -> {
            if(result.success){
                OssUploader.uploadFile(2,file,callback, result.data);
            }else{
                callback.onError(result.error.message);
            }
        });
    }
}
