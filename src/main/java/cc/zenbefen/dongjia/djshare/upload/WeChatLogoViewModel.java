/*
 * Fetches a logo configuration for a given type, then runs the same download step as the image
 * uploader on the logo address. loadLogo asks ApiClient for the config, and onLogoResult checks
 * the answer. Only a successful result with a non-empty logo address reaches uploadImage; every
 * other outcome ends in errorMessage. A successful download posts its result string to resultUrl.
 */
package cc.zenbefen.dongjia.djshare.upload;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.djshare.model.LogoInfo;
import cc.zenbefen.dongjia.djshare.net.ApiClient;
import cc.zenbefen.dongjia.djshare.poster.FileNames;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.upload.FileDownloader;

public class WeChatLogoViewModel extends DisposableViewModel {

    //上传结果
    public final MutableLiveData<String> resultUrl = new MutableLiveData<>();
    //上传错误
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    /**
     * Receives the inherited disposables, so requests made through the client share this view
     * model's disposal; superclass construction has finished before this initializer runs.
     */
    private ApiClient repository = ApiClient.create(disposables);

    public void loadLogo(int logoType) {
        repository.fetchConfig(logoType, this::onLogoResult);
    }

    private void onLogoResult(Result2<LogoInfo> result) {
        if (result.success) {
            // A successful response without a logo address is still treated as an error, so this
            // path never hands an empty address to the downloader.
            if (TextUtils.isEmpty(result.data.getLogoUrl())) {
                errorMessage.setValue("图片地址为空");
            } else {
                uploadImage(result.data.getLogoUrl());
            }
        } else {
            // The failure message is taken as is from the response's error object.
            errorMessage.setValue(result.error.message);
        }
    }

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
                                resultUrl.setValue(url);
                            }

                            @Override
                            public void onFailure(String message) {
                                errorMessage.setValue(message);
                            }

                            @Override
                            public void onProgress(long current, long total) {
                            }
                        }
                )
        );
    }
}
