/*
 * Supplies the unpacked files of a zip archive named by spaceUrl. It reuses a folder already
 * unpacked under external storage when one exists; otherwise it downloads the zip from the file
 * server and unpacks it into that folder. In both cases it publishes the files sorted by the
 * number in their names. Results reach observers through result as a SpaceResult that carries
 * either the files or a failure message.
 */
package cc.zenbefen.dongjia.goods.viewmodel2;

import android.content.Context;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.djshare.poster.FileNames;
import cc.zenbefen.dongjia.goods.utils.ZipUtils;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.upload.FileDownloader;
import cc.zenbefen.dongjia.lib.util.FileUtils;
import cc.zenbefen.dongjia.lib.util.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Space360ViewModel extends DisposableViewModel {

    public CallbackLiveData<SpaceResult> result = new CallbackLiveData<>();

    public void loadSpace(String spaceUrl, Context context) {
        final File file = FileUtils.getExternalFilesRoot(context);

        String fileName = FileUtils2.toFileName(spaceUrl);

        // Each URL gets its own folder under "space360" in the external files root, and this same
        // path is later the unzip target.
        final String path = file.getPath() + "/space360/" + fileName + "/";

        File filePathFile = new File(path);
        // A folder that exists but is empty, for instance after an unzip that produced nothing,
        // falls through to a fresh download into it.
        if (filePathFile.exists()) {
            List<File> files = FileUtils2.listFiles(path);
            if (files != null && files.size() > 0) {
                sortFiles(files);
                result.setValue(new SpaceResult(files));
                return;
            }
        }

        // If the folder cannot be created, the method returns without setting result, so observers
        // receive nothing for this call.
        if (!FileUtils2.ensureDir(path)) {
            return;
        }

        FileDownloader.DownloadCallback callback = new FileDownloader.DownloadCallback() {
            @Override
            public void onSuccess(String filePath) {
                // Unpacking into the cache folder is what lets a later call with the same URL skip
                // the download.
                ZipUtils.unzip(filePath, path);
                List<File> files = FileUtils2.listFiles(path);
                sortFiles(files);
                result.setValue(new SpaceResult(files));
            }

            @Override
            public void onFailure(String msg) {
                result.setValue(new SpaceResult(msg));
            }

            @Override
            public void onProgress(long total, long current) {

            }
        };

        // The zip is saved under a fresh name from FileNames.newFileName, and the download's
        // disposable is registered with this view model.
        addDisposable(FileDownloader.create().download(ServerUrls.fileServerUrl + spaceUrl, FileNames.newFileName(".zip"), callback));

    }

    // orders files by the number between '-' and '.' in their names
    private void sortFiles(List<File> fileList) {

        // The comparison is numeric, so "p-2.jpg" sorts before "p-10.jpg", where string order
        // would put it after. A name without '-' parses from its start, so "12.jpg" yields 12.
        Collections.sort(fileList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareFiles((File) o1, (File) o2);
            }
            public int compareFiles(File file1, File file2) {
                try {
                    String fileName1 = file1.getName();
                    int t1 = Integer.parseInt(fileName1.substring(fileName1.indexOf("-") + 1, fileName1.indexOf(".")));
                    String fileName2 = file2.getName();
                    int t2 = Integer.parseInt(fileName2.substring(fileName2.indexOf("-") + 1, fileName2.indexOf(".")));


                    if (t1 < t2) return -1;
                    else if (t1 > t2) return 1;
                } catch (Exception e) {
                    // A name whose number cannot be parsed, such as one without '.', makes the
                    // pair compare as equal instead of failing the sort.
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }

    /**
     * The failure constructor leaves files as an empty list, and the files-only constructor leaves
     * message at its empty default.
     */
    public static class SpaceResult {
        private String  message = "";
        private List<File> files = new ArrayList<>(0);

        public SpaceResult(String message) {
            this.message = message;
        }

        public SpaceResult(String message, List<File> files) {
            this.message = message;
            this.files = files;
        }

        public SpaceResult(List<File> files) {
            this.files = files;
        }

        public List<File> getFiles() {
            return files;
        }

        public String getMessage() {
            return message;
        }
    }
}
