/*
 * Uploads one image file through ContentUploader and turns the result into an UploadResult holding
 * its online address, width and height, delivered to an UploadListener. The file is wrapped as a
 * one-item ContentUploadModel list. Both onComplete and onError of the ContentUploader callback
 * lead to the listener.
 */
package cc.zenbefen.dongjia.community.util.upload;

import cc.zenbefen.dongjia.lib.upload.ContentUploader;
import cc.zenbefen.dongjia.lib.upload.datamodel.ContentUploadModel;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageUploader {
    public static void upload(String filePath, UploadListener listener) {
        List<ContentUploadModel> mediaList = new ArrayList<>();
        mediaList.add(ContentUploadModel.image(filePath));
        ContentUploader.create(mediaList).start(new ContentUploader.UploadCallback() {

            @Override
            public void onComplete(ArrayList<ContentUploadModel> medias) {
                // Only the first returned model is read, since one file was queued; an empty
                // result is reported as an error with a fixed message.
                if (EmptyUtils.isNotEmpty(medias)) {
                    ContentUploadModel model = medias.get(0);
                    UploadResult result = new UploadResult();
                    // The enclosing class sets UploadResult's private fields directly.
                    result.onlinePath = model.getOnlinePath();
                    result.width = model.getWidth();
                    result.height = model.getHeight();
                    listener.onSuccess(result);
                } else {
                    listener.onError("数据上传失败");
                }
            }

            @Override
            public void onError(String message) {
                // The uploader's error message goes to the listener unchanged.
                listener.onError(message);
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /************ 回调借口 **************/
    public interface UploadListener {
        void onProgress(float progress);
        void onSuccess(UploadResult result);
        void onError(String errorMsg);
    }

    /************ 数据请求结果 **************/
    public static class UploadResult {
        /**
         * Address of the uploaded image, taken from ContentUploadModel.getOnlinePath.
         */
        private String onlinePath;
        private int width;
        private int height;

        public String getOnlinePath() {
            return onlinePath;
        }

        public void setOnlinePath(String onlinePath) {
            this.onlinePath = onlinePath;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
