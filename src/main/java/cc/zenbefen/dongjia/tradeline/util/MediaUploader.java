/*
 * Compresses local image files one at a time, uploads each compressed copy, and writes the server
 * file name back into its UploadInfo. start compresses the item at index into the app's external
 * files directory and the compressed file is then uploaded. After a successful upload, index moves
 * on and the next item starts, so the chain stops at the first error without reaching onComplete.
 * Every callback reads the shared index field, so the code assumes only one item is in progress at
 * a time. Progress goes to the listener as a whole percentage across all items.
 */
package cc.zenbefen.dongjia.tradeline.util;

import android.text.TextUtils;
import android.util.Log;

import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.lib.upload.ContentUploader;
import cc.zenbefen.dongjia.lib.upload.FileUploader;
import cc.zenbefen.dongjia.lib.upload.ImageCompressor;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.tradeline.datamodel.UploadInfo;

import java.io.File;
import java.util.ArrayList;

public class MediaUploader {

    private UploadListener listener;

    /**
     * Holds its own list, but the UploadInfo objects are the caller's; they are changed in place
     * and passed back through onComplete.
     */
    private ArrayList<UploadInfo> items = new ArrayList<>();

    /**
     * Index of the item now being compressed or uploaded; it advances only after a successful
     * upload with a non-empty file name.
     */
    private int index = 0;

    private MediaUploader(ArrayList<UploadInfo> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public static MediaUploader create(ArrayList<UploadInfo> items) {
        return new MediaUploader(items);
    }

    public void start(UploadListener listener) {
        this.listener = listener;
        // An empty list completes at once, with onComplete getting the empty list.
        if (items.size() > 0) {
            uploadImage(items.get(index));
        } else if(listener != null){
            listener.onComplete(items);
        }
    }

    private void uploadImage(UploadInfo resource) {
        final String filePath = resource.getFilePath();
        File file = new File(filePath);
        if (!file.exists()) {
            listener.onError("文件不存在。");
            return;
        }
        // 获取文件的后缀。
        String suffix = getFileSuffix(filePath);
        // 压缩后的文件名。
        String compressedFileName = getUploadDir() + "/dj-resource" + System.nanoTime() + suffix;

        // System.nanoTime() keeps compressed names distinct, e.g.
        // "<dir>/dj-resource123456789.jpg"; the suffix comes from the source path.
        ImageCompressor.create().compressAndNotify(filePath, compressedFileName, new ImageCompressor.Callback2() {
            @Override
            public void onSuccess(String path) {
                Log.i("ContentUploader", "第" + (index + 1) + "张图片压缩完成");
                // The first of the two returned ints goes to the item's progress and the second to
                // its retry count.
                int progressAndcount[] = ContentUploader.readImageSize(path);
                items.get(index).setProgress(progressAndcount[0]);
                items.get(index).setRetryCount(progressAndcount[1]);

                uploadFile(path);
            }

            @Override
            public void onError2(String e) {
                Log.e("ContentUploader", "第" + (index + 1) + "张图片压缩失败" + e);
                if (listener != null) {
                    listener.onError(e);
                }
            }
        });
    }

    private void uploadFile(final String filePath) {

        File file = new File(filePath);
        if (!file.exists()) {
            listener.onError("文件不存在。");
            return;
        }
        FileUploader.upload(filePath, new FileUploader.UploadCallback() {
            @Override
            public void onProgress(float progress) {

                // Overall percent is the share of finished items plus this file's progress divided
                // by the item count, with each part truncated separately. With 4 items, index 1
                // and a file progress of 50: 1/4*100 = 25 and 50/4 = 12.5, which becomes 12, so 37
                // is reported.
                Float startProgress = (float)index / items.size() * 100;
                Float singleFileProgress  = progress / items.size();
                int progressFinal = startProgress.intValue() + singleFileProgress.intValue();
                Log.i("index",""+index);
                Log.i("startProgress",""+startProgress.intValue());
                Log.i("singleFileProgress",""+singleFileProgress.intValue());

                if (listener != null) {
                    listener.onProgress(progressFinal);
                }
            }

            @Override
            public void onSuccess(String fileName) {

                // An empty returned name counts as a failure: onError fires, index stays put and
                // no later item is uploaded.
                if (TextUtils.isEmpty(fileName)) {
                    Log.i("ContentUploader", "第" + index + "1张图片上传失败"
                            + "服务端返回TFSFILENAME为空");
                    if (listener != null) {
                        listener.onError("服务端返回TFSFILENAME为空");
                    }
                    return;
                }

                Log.i("ContentUploader", "第" + index + "1张图片上传完成" + fileName);
                items.get(index).setUploadUrl(fileName);
                // index advances before the progress step so the finished item counts in full;
                // after the 2nd of 4 items, 2/4*100 = 50.
                index++;

                float startProgress = (float)index / items.size() * 100;
                if (listener != null) {
                    listener.onProgress((int)startProgress);
                }
                Log.i("index+",""+index);
                if (index < items.size()) {
                    uploadImage(items.get(index));
                } else {
                    if (listener != null) {
                        listener.onComplete(items);
                    }
                }
            }

            @Override
            public void onError(String error) {
                Log.e("ContentUploader", "第" + index + "1张图片上传失败" + error);
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    /**
     * Matches the extension without regard to case and returns one fixed suffix: ".jpeg" maps to
     * ".jpg", and any extension not listed gives ".unknown".
     */
    private String getFileSuffix(String path) {
        String pathLowCase = path.toLowerCase();
        String type = ".unknown";
        if (pathLowCase.endsWith(".png")) {
            type = ".png";
        } else if (pathLowCase.endsWith(".jpg") || pathLowCase.endsWith(".jpeg")) {
            type = ".jpg";
        } else if (pathLowCase.endsWith(".webp")) {
            type = ".webp";
        } else if (pathLowCase.endsWith(".gif")) {
            type = ".gif";
        } else if (pathLowCase.endsWith(".bmp")) {
            type = ".bmp";
        } else if (pathLowCase.endsWith(".mp4")) {
            type = ".mp4";
        }
        return type;
    }

    /**
     * Creates the external files directory when it is absent and returns its path as a string.
     */
    private String getUploadDir() {
        File dir = FileUtils.getExternalFilesDir(AppContext.getApplication());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir + "";
    }

    public interface UploadListener {
        void onProgress(int progress);

        void onError(String msg);

        void onComplete(ArrayList<UploadInfo> items);
    }
}
