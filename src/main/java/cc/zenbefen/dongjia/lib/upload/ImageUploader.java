/*
 * Wraps each path as an image model and passes the whole list to ContentUploader. Its callbacks
 * are then translated: the overall percentage becomes an image index plus that percentage out of
 * 100, errors go to onFailure, and the finished models become their online paths.
 */
package cc.zenbefen.dongjia.lib.upload;

import android.content.Context;

import cc.zenbefen.dongjia.lib.upload.datamodel.ContentUploadModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量上传图片：依次压缩并上传，全部完成后按原顺序返回线上路径。
 */
public class ImageUploader {

    private static final ImageUploader INSTANCE = new ImageUploader();

    public interface UploadCallback {
        /**
         * Called once before uploading starts, with the first image's local path.
         */
        void onStart(String key);

        /**
         * index is the image being uploaded; count of total is the overall progress out of 100.
         */
        void onProgress(int index, long count, long total);

        void onSuccess(List<String> keys);

        void onFailure(String msg);
    }

    /**
     * 上传配置。
     */
    public static class Config {
        private final Context context;

        Config(Context context) {
            // Only the application context is kept, so a Config does not hold on to an Activity.
            this.context = context.getApplicationContext();
        }

        public Context getContext() {
            return context;
        }
    }

    private ImageUploader() {
    }

    public static ImageUploader getInstance() {
        return INSTANCE;
    }

    public static Config createConfig(Context context) {
        return new Config(context);
    }

    public void upload(Config config, List<String> paths, final UploadCallback callback) {
        final List<ContentUploadModel> models = new ArrayList<>();
        for (String path : paths) {
            models.add(ContentUploadModel.image(path));
        }
        // With an empty list, onStart is skipped, but the upload is still handed to
        // ContentUploader.
        if (!paths.isEmpty()) {
            callback.onStart(paths.get(0));
        }
        ContentUploader.create(models).start(new ContentUploader.UploadCallback() {
            @Override
            public void onProgress(int progress) {
                // Estimates which image is uploading from the overall percentage. With 3 images
                // and progress 50, 50*3/100 gives 1. At progress 100 the result is 3, which is
                // clamped to the last index, 2.
                int index = Math.min(models.size() - 1, progress * models.size() / 100);
                callback.onProgress(index, progress, 100);
            }

            @Override
            public void onError(String error) {
                callback.onFailure(error);
            }

            @Override
            public void onComplete(ArrayList<ContentUploadModel> uploaded) {
                List<String> keys = new ArrayList<>();
                // Keys follow the order of the list ContentUploader returns.
                for (ContentUploadModel model : uploaded) {
                    keys.add(model.getOnlinePath());
                }
                callback.onSuccess(keys);
            }
        });
    }
}
