/*
 * Publishes a dynamic post by uploading its local pictures and then its local video one at a time,
 * writing the returned addresses back into the post. publish collects the tasks and starts the one
 * at completedCount. Each success callback increments completedCount and starts the next task;
 * after the last task it sets the picture list on the post and reports success to a
 * DynamicPublishListener.
 */
package cc.zenbefen.dongjia.community.util.upload;

import android.text.TextUtils;
import android.util.Log;

import cc.zenbefen.dongjia.community.datamodel.DynamicPublishModel;
import cc.zenbefen.dongjia.community.datamodel.PicModel;
import cc.zenbefen.dongjia.lib.upload.MediaUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DynamicPublisher {
    private DynamicPublishModel dynamic;
    /**
     * Copy of the post's picture list; picture tasks write their results into its entries by the
     * index stored in each UploadItem.
     */
    private List<PicModel> pics = new ArrayList<>();
    private DynamicPublishListener listener;
    private List<UploadItem> uploadTasks = new ArrayList<>();

    /**
     * Number of finished tasks, which is also the index of the next task; publish does not reset
     * it.
     */
    private int completedCount;

    private DynamicPublisher(DynamicPublishModel dynamic) {
        this.dynamic = dynamic;
        this.pics.clear();
        this.pics.addAll(dynamic.getPic());
        this.completedCount = 0;
    }

    public static DynamicPublisher create(DynamicPublishModel dynamic) {
        return new DynamicPublisher(dynamic);
    }

    /**
     * Unlike ArticlePublisher.publish there is no try block, so an exception while collecting
     * tasks or starting the first upload reaches the caller.
     */
    public void publish(DynamicPublishListener listener) {
        this.listener = listener;
        uploadTasks.clear();
        uploadTasks.addAll(collectUploads());
        if (uploadTasks.isEmpty()) {
            listener.onSuccess(dynamic);
            return;
        }
        uploadAt(completedCount);
    }

    private void uploadAt(int index) {
        UploadItem item = uploadTasks.get(index);
        if (item.isVideo()) {
            uploadVideo(item);
        } else {
            uploadImage(item);
        }
    }

    private void uploadVideo(UploadItem item) {
        MediaUploader.uploadVideo(item.getPath(), new MediaUploader.MediaUploadCallback() {
            @Override
            public void onProgress(float progress) {
                Log.e("videoUpload", progress + "");
                int originProgress = (int) ((completedCount * 1.0f / uploadTasks.size()) * 100);
                // Same share arithmetic as for the article: with 2 tasks, 1 done and the video at
                // 40, it reports 50 plus 20, so 70.
                originProgress += (int) (progress / uploadTasks.size());
                listener.onProgress(originProgress);
            }

            @Override
            public void onSuccess(String url) {
                // The video task has index -1 and writes only the post's video address, not a
                // picture entry.
                dynamic.setVideo(url);
                completedCount += 1;
                if (completedCount < uploadTasks.size()) {
                    uploadAt(completedCount);
                } else {
                    // collectUploads queues the video after all pictures, so on a single run its
                    // success takes this branch and the updated pictures are stored as well.
                    dynamic.setPic(pics);
                    listener.onSuccess(dynamic);
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Errors end the run without advancing completedCount.
                listener.onError(errorMsg);
            }
        });
    }

    private void uploadImage(UploadItem item) {
        ImageUploader.upload(item.getPath(), new ImageUploader.UploadListener() {
            @Override
            public void onProgress(float progress) {
                Log.e("imageUpload", progress + "");
                int originProgress = (int) ((completedCount * 1.0f / uploadTasks.size()) * 100);
                originProgress += (int) (progress / uploadTasks.size());
                listener.onProgress(originProgress);
            }

            @Override
            public void onSuccess(ImageUploader.UploadResult result) {
                pics.get(item.getIndex()).setMediaUrl(result.getOnlinePath());
                pics.get(item.getIndex()).setHeight(result.getHeight());
                pics.get(item.getIndex()).setWidth(result.getWidth());
                completedCount += 1;
                if (completedCount < uploadTasks.size()) {
                    uploadAt(completedCount);
                } else {
                    dynamic.setPic(pics);
                    listener.onSuccess(dynamic);
                }
            }

            @Override
            public void onError(String errorMsg) {
                listener.onError(errorMsg);
            }
        });
    }

    private List<UploadItem> collectUploads() {
        // 视频or图片集合
        List<UploadItem> result = new ArrayList<>();

        List<PicModel> picList = dynamic.getPic();
        String video = dynamic.getVideo();

        for (int i = 0; i < picList.size(); i++) {
            String localPath = picList.get(i).getMediaUrl();
            // Pictures whose address is empty or not an existing local file are taken as already
            // uploaded and skipped; i stays their position in the post's list.
            if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                result.add(new UploadItem(UploadItem.TYPE_IMAGE, localPath, i));
            }
        }

        // The video, if it is a local file, is queued after all pictures with index -1.
        if (!TextUtils.isEmpty(video) && new File(video).exists()) {
            result.add(new UploadItem(UploadItem.TYPE_VIDEO, video, -1));
        }

        return result;
    }

    public interface DynamicPublishListener {
        void onProgress(int progress);
        void onSuccess(DynamicPublishModel model);
        void onError(String errorMsg);
    }
}
