/*
 * Runs one image transfer for a screen and turns its result into LiveData. uploadImage resolves
 * the given address and passes it, with a fresh .jpg file name, to FileDownloader. On success the
 * string the downloader returns is posted to uploadedUrl, and on failure the message goes to
 * uploadError; progress is ignored. The returned handle is registered with addDisposable, which
 * ties the transfer to this view model's lifetime.
 */
package cc.zenbefen.dongjia.djshare.upload;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.djshare.poster.FileNames;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.upload.FileDownloader;

public class ImageUploadViewModel extends DisposableViewModel {

    //上传地址
    public final CallbackLiveData<String> uploadedUrl = new CallbackLiveData<>();
    //上传失败提示
    public final MutableLiveData<String> uploadError = new CallbackLiveData<>();

    /**
     * 上传图片
     */
    public void uploadImage(String imageUrl) {
        FileDownloader downloader = FileDownloader.create();
        addDisposable(
                downloader.download(
                        ImageUrlHelper.resolveUrl(imageUrl),
                        FileNames.newFileName(".jpg"),
                        new FileDownloader.DownloadCallback() {
                            @Override
                            public void onSuccess(String url) {
                                // LiveData.setValue must be called on the main thread, so these
                                // callbacks are expected to arrive there.
                                uploadedUrl.setValue(url);
                            }

                            @Override
                            public void onFailure(String message) {
                                uploadError.setValue(message);
                            }

                            @Override
                            public void onProgress(long current, long total) {
                            }
                        }
                )
        );
    }
}
