/*
 * Uploads a list of images and videos one at a time and reports progress, errors and the finished
 * list through UploadCallback. start hands the first model to uploadModel; videos go straight to
 * MediaUploader, while images are first compressed into a new file in the app's external files
 * directory, measured, and then uploaded. Each success stores the online path, advances the shared
 * currentIndex and starts the next model, so the chain runs strictly in order. An error is
 * reported once and ends the chain, leaving later models untouched.
 */
package cc.zenbefen.dongjia.lib.upload;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.lib.upload.datamodel.ContentUploadModel;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：上传图片、视频
 */
public class ContentUploader {
    private static final String TAG = "ContentUploader";
    /**
     * Set by start and read by every async callback; compressAndUpload, uploadVideo and
     * uploadImageFile call it directly, so start needs a non-null callback whenever the list is
     * not empty.
     */
    private UploadCallback callback;

    public interface UploadCallback {
        public void onProgress(int progress);

        public void onError(String error);

        public void onComplete(ArrayList<ContentUploadModel> models);
    }


    /**
     * The uploader's own list; the model objects in it are shared with the caller and receive
     * width, height and online path.
     */
    private ArrayList<ContentUploadModel> models = new ArrayList<>();

    public static ContentUploader create(List<ContentUploadModel> models) {
        return new ContentUploader(models);
    }

    /**
     * addAll copies the references, so later changes to the caller's list do not alter the upload
     * order.
     */
    private ContentUploader(List<ContentUploadModel> models) {
        this.models.clear();
        this.models.addAll(models);
    }

    /**
     * With an empty list onComplete fires at once with that empty list; otherwise uploading starts
     * at currentIndex, which is 0 for a fresh uploader.
     */
    public void start(UploadCallback callback) {

        this.callback = callback;

        if (models.size() > 0) {
            uploadModel(models.get(currentIndex));
        } else {
            if (callback != null)
                callback.onComplete(models);
        }
    }

    /**
     * Index of the model in progress; it advances only after a successful upload, so it also
     * counts finished files for progress.
     */
    private int currentIndex = 0;


    private void compressAndUpload(ContentUploadModel model) {
        String localPath = model.getLocalPath();

        File sourceFile = new File(localPath);

        if (!sourceFile.exists()) {
            callback.onError("文件不存在。");
            return;
        }

        String ext = getImageExtension(localPath);
        // Example: "photo.JPEG" becomes the upload directory plus "/dj-resource", the current
        // nanoTime and ".jpg".
        String uploadPath = getUploadDir()+"/dj-resource"+System.nanoTime()+ext;
        ImageCompressor.create().compressAsync(localPath, uploadPath, new ImageCompressor.Callback2() {
            @Override
            public void onSuccess(String tempPath) {
                DebugLog.debug(TAG, "第" + (currentIndex + 1) + "张图片压缩完成");
                // Width and height come from the compressed file, not the source, and are stored
                // on the current model before its upload starts.
                int[] size = readImageSize(tempPath);
                models.get(currentIndex).setWidth(size[0]);
                models.get(currentIndex).setHeight(size[1]);

                uploadImageFile(tempPath);
            }

            @Override
            public void onError2(String error) {
                DebugLog.debug(TAG, "第" + (currentIndex + 1) + "张图片压缩失败" + error);
                if (callback != null)
                    callback.onError(error);
            }
        });
    }


    /**
     * Videos skip compression; only the existence check runs before MediaUploader.uploadVideo.
     */
    private void uploadVideo(ContentUploadModel model) {

        final File file = new File(model.getLocalPath());

        if (!file.exists()) {
            callback.onError("文件不存在。");
            return;
        }

        MediaUploader.uploadVideo(model.getLocalPath(), new MediaUploader.MediaUploadCallback() {
            @Override
            public void onProgress(float progress) {

                //当前文件总进度=当前已上传完成文件个数占总上传文件数+当前文件在平均进度
                Float fp = (float) currentIndex / (float) models.size() * 100;
                Float sp = progress / models.size();
                // intValue truncates each part separately: with 4 files, index 2 and progress 50,
                // 50.0 plus 12.5 gives 50 + 12 = 62.
                int p = fp.intValue() + sp.intValue();

                //  (1/10)*100+(20/10) = 12%
                //  (3/10)*100+(60/10) = 36%
                callback.onProgress(p);
            }

            @Override
            public void onSuccess(String url) {
                models.get(currentIndex).setOnlinePath(url);
                DebugLog.debug(TAG, "第" + (currentIndex + 1) + "个视频上传成功");
                currentIndex++;
                //总进度 ＝ 已上传完成文件个数(currentIndex)占总上传量 (10) = 3/10
                Float fp = (float) currentIndex / (float) models.size() * 100;
                callback.onProgress(fp.intValue());

                // After the last file currentIndex equals the list size, so onComplete is reached
                // only when every model has an online path.
                if (currentIndex < models.size()) {
                    ContentUploadModel model = models.get(currentIndex);
                    uploadModel(model);
                } else {
                    //完工
                    if (callback != null)
                        callback.onComplete(models);
                }
            }

            @Override
            public void onError(String error) {
                DebugLog.debug(TAG, "第" + (currentIndex + 1) + "个视频上传失败:" + error);
                if (callback != null)
                    callback.onError(error);
            }
        });
    }

    private void uploadImageFile(String uploadPath) {

        File sourceFile = new File(uploadPath);


        if (!sourceFile.exists()) {
            callback.onError("文件不存在。");
            return;
        }

        MediaUploader.uploadImage(sourceFile.getAbsolutePath(), new MediaUploader.MediaUploadCallback() {
            @Override
            public void onProgress(float progress) {

                //当前文件总进度=当前已上传完成文件个数占总上传文件数+当前文件在平均进度
                Float fp = (float) currentIndex / (float) models.size() * 100;
                Float sp = progress / models.size();
                int p = fp.intValue() + sp.intValue();

                DebugLog.debug(TAG, "上传第" + (currentIndex + 1) + "总进度 " + fp.intValue() + " 单个文件进度:" + sp.intValue());

                //  (1/10)*100+(20/10) = 12%
                //  (3/10)*100+(60/10) = 36%
                if (callback != null)
                    callback.onProgress(p);
            }

            @Override
            public void onSuccess(String url) {

                // An empty URL counts as a failure: onError fires and currentIndex is not
                // advanced, so the chain stops here.
                if (TextUtils.isEmpty(url)) {
                    DebugLog.debug(TAG, "第" + (currentIndex + 1) + "张图片上传失败服务端返回路径为空");
                    if (callback != null) {
                        callback.onError("服务端返回路径为空");
                    }
                    return;
                }
                DebugLog.debug(TAG, "第" + (currentIndex + 1) + "张图片上传完成" + url);
                models.get(currentIndex).setOnlinePath(url);
                currentIndex++;
                //总进度 ＝ 已上传完成文件个数(currentIndex)占总上传量 (10) = 3/10
                Float fp = (float) currentIndex / (float) models.size() * 100;
                callback.onProgress(fp.intValue());


                if (currentIndex < models.size()) {
                    ContentUploadModel model = models.get(currentIndex);
                    uploadModel(model);
                } else {
                    //完工
                    if (callback != null)
                        callback.onComplete(models);
                }

            }

            @Override
            public void onError(String error) {
                DebugLog.debug(TAG, "第" + (currentIndex + 1) + "张图片上传失败" + error);
                if (callback != null)
                    callback.onError(error);
            }
        });

    }

    /**
     * Type 2 is routed to video upload; every other type value, including unknown ones, goes
     * through image compression.
     */
    private void uploadModel(ContentUploadModel model) {

        if (model.getType() == 2) {
            //视频
            uploadVideo(model);
        } else {
            //压缩
            compressAndUpload(model);

        }
    }

    /**
     * 获取图片后缀
     */
    private String getImageExtension(String path) {

        // Matching is by suffix after lowercasing, so "a.JPEG" gives ".jpg"; ".mp4" is recognised
        // too, and anything unlisted gives ".unknown".
        String pathTemp = path.toLowerCase();

        if (pathTemp.endsWith(".png")) {
            return ".png";
        } else if (pathTemp.endsWith(".jpg") || pathTemp.endsWith(".jpeg")) {
            return ".jpg";
        } else if (pathTemp.endsWith(".webp")) {
            return ".webp";
        } else if (pathTemp.endsWith(".gif")) {
            return ".gif";
        } else if (pathTemp.endsWith(".bmp")) {
            return ".bmp";
        } else if (pathTemp.endsWith(".mp4")) {
            return ".mp4";
        } else {
            return ".unknown";
        }
    }

    /**
     * inJustDecodeBounds makes decodeFile read only the header, so no pixel data is loaded; the
     * result is {width, height} from the options fields.
     */
    public static int[] readImageSize(String imageFile) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile, options);

        int width = options.outWidth;
        int height = options.outHeight;

        return new int[]{width, height};

    }
    /**
     * Creates the external files directory if missing and returns its path by string
     * concatenation.
     */
    private String getUploadDir(){
        File parent = FileUtils.getExternalFilesDir(AppContext.getApplication());
        if(!parent.exists()){
            parent.mkdirs();
        }
        return parent+"";
    }
}
