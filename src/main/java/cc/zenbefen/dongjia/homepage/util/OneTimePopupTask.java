/*
 * Shows a one-time pop-up whose image must be on local storage first. If the picture URL already
 * names an existing local file, the dialog appears at once. Otherwise the image is downloaded to
 * the app's external pictures directory, the model's URL is replaced by the local path, and then
 * the dialog is shown. A failed download cancels the task, and dismissing the dialog cancels it
 * too.
 */
package cc.zenbefen.dongjia.homepage.util;

import android.os.Environment;

import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.homepage.datamodel.OneTimePopWindow;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.upload.FileDownloader;
import cc.zenbefen.dongjia.lib.util.AppContext;

import java.io.File;

public class OneTimePopupTask extends DialogTask {
    private OneTimePopWindow popWindow;

    public OneTimePopupTask(OneTimePopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    protected void execute() {
        if (AdvertisementCache.isLocalImageReady(popWindow.getPicUrl())) {
            showDialog();
        } else {
            uploadPopWindowImage(popWindow);
        }
    }

    private void showDialog() {
        OneTimePopWindowDialogFragment dialogFragment = OneTimePopWindowDialogFragment.newInstance(popWindow);

        dialogFragment.setDismissListener(this::onDialogDismissed);
        show(dialogFragment);
    }

    private void onDialogDismissed() {
        cancel();
    }

    /**
     * Fetches the URL as resolved by ImageUrlHelper, while the unresolved picture URL goes to the
     * downloader as its third argument.
     */
    private void uploadPopWindowImage(final OneTimePopWindow popWindow) {
        String url = ImageUrlHelper.resolveUrl(popWindow.getPicUrl());
        final String remote = popWindow.getPicUrl();
        File file = FileUtils.getExternalFilesDirOfType(AppContext.getApplication(), Environment.DIRECTORY_PICTURES);
        FileDownloader.create().downloadToFile(url,
                file.toString(),
                remote, new FileDownloader.DownloadCallback() {

                    @Override
                    public void onProgress(long progress, long total) {

                    }

                    @Override
                    public void onSuccess(String localPath) {
                        // Changes the shared model, so a later isLocalImageReady check on the same
                        // object sees the local path.
                        popWindow.setPicUrl(localPath);
                        // 成功后再显示
                        showDialog();
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        cancel();
                    }
                });
    }
}
