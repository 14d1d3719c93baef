/*
 * Shows a pop-up advertisement as one step of a DialogTask sequence. execute picks one of three
 * paths. An ad that is not displayable cancels at once. An ad whose picture is already cached
 * locally is shown right away. Otherwise the picture is first downloaded into the app's external
 * pictures directory, and then the cached ad is updated and shown. Each path ends in cancel: at
 * once, on a rejected or failed download, or when the shown dialog is dismissed.
 */
package cc.zenbefen.dongjia.homepage.util;

import android.os.Environment;

import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.homepage.datamodel.PopWindowConfig;
import cc.zenbefen.dongjia.homepage.view.fragment.AdvertisementDialogFragment;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.upload.FileDownloader;
import cc.zenbefen.dongjia.lib.util.AppContext;

import java.io.File;
import java.io.IOException;

public class AdvertisementPopTask extends DialogTask {
    private PopWindowConfig advertisement;

    public AdvertisementPopTask(PopWindowConfig advertisement) {
        this.advertisement = advertisement;
    }


    @Override
    protected void execute() {
        if (advertisement.isDisplayable()) {
            if (!AdvertisementCache.isLocalImageReady(advertisement.getPic())) {
                uploadCoverImage(advertisement);
            } else {
                showAdvertisement();
            }
        } else {
            cancel();
        }
    }

    private void showAdvertisement() {
        // The ad id is recorded as shown before the dialog is built and handed to the popup
        // manager.
        AdvertisementCache.markAdShown(advertisement.getAid());
        AdvertisementDialogFragment dialog = new AdvertisementDialogFragment();
        dialog.setAdvertisement(advertisement);
        // Dismissal calls cancel, which runs the cancel action the caller set on this task.
        dialog.setDismissListener(this::onAdDismissed);
        show(dialog);
    }

    private void onAdDismissed() {
        cancel();
    }


    private void uploadCoverImage(PopWindowConfig advertisement) {
        // The pic value is used twice: to resolve the download URL and as the file name under the
        // pictures directory.
        String url = ImageUrlHelper.resolveUrl(advertisement.getPic());
        String picPath = advertisement.getPic();
        File externalFilesDir = FileUtils.getExternalFilesDirOfType(AppContext.getApplication(), Environment.DIRECTORY_PICTURES);
        // A name that would resolve outside the pictures directory, such as "../ad.jpg", ends the
        // task without downloading. A null pic skips this check.
        if (picPath != null && !isInsideDirectory(externalFilesDir, picPath)) {
            cancel();
            return;
        }
        FileDownloader.create().downloadToFile(url, externalFilesDir.toString(), picPath, new FileDownloader.DownloadCallback() {
            @Override
            public void onProgress(long totalBytes, long bytesWritten) {
            }

            @Override
            public void onSuccess(String downloadedFilePath) {
                // Storing the local path as pic and saving the ad lets the next isLocalImageReady
                // check pass without another download.
                advertisement.setPic(downloadedFilePath);
                AdvertisementCache.updateAd(advertisement);
                AdvertisementPopTask.this.showAdvertisement();
            }

            @Override
            public void onFailure(String msg) {
                AdvertisementPopTask.this.cancel();
            }
        });
    }

    private static boolean isInsideDirectory(File baseDir, String name) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String targetPath = new File(baseDir, name).getCanonicalPath();
            // Canonical paths resolve ".." and symlinks. The added separator makes both the
            // directory itself and a sibling such as "Pictures2" fail the prefix test. If
            // resolution throws, the name is rejected.
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
