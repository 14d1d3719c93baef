/*
 * Publishes an article by uploading its local cover, images, goods pictures and video files one
 * after another, writing each returned online address back into the article. publish collects the
 * upload list, and uploadAt starts the task at currentIndex. Each success callback advances
 * currentIndex and starts the next task; after the last one it stores the updated content on the
 * article and reports success to the PublishListener. Progress combines the finished tasks with
 * the current task's percentage.
 */
package cc.zenbefen.dongjia.community.util.upload;

import android.text.TextUtils;
import android.util.Log;

import cc.zenbefen.dongjia.community.datamodel.ArticleContentModel;
import cc.zenbefen.dongjia.community.datamodel.ArticlePublishModel;
import cc.zenbefen.dongjia.community.datamodel.PicModel;
import cc.zenbefen.dongjia.lib.upload.MediaUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ArticlePublisher {
    private ArticlePublishModel article;
    private PublishListener listener;
    private List<UploadItem> uploadTasks = new ArrayList<>();
    /**
     * Working copy of the article's content list; upload results are written into its entries by
     * the index recorded in each UploadItem.
     */
    private List<ArticleContentModel> content = new ArrayList<>();

    /**
     * Position in uploadTasks of the task now uploading; only the constructor sets it to 0, and
     * publish does not reset it.
     */
    private int currentIndex;

    private ArticlePublisher(ArticlePublishModel article) {
        this.article = article;
        this.content.clear();
        this.content.addAll(article.getContent());
        this.currentIndex = 0;
    }

    public static ArticlePublisher create(ArticlePublishModel article) {
        return new ArticlePublisher(article);
    }

    public void publish(PublishListener listener) {
        this.listener = listener;
        // Exceptions from collecting tasks or starting the first upload, such as an empty cover
        // list at cover.get(0), reach listener.onError with the exception message.
        try {
            uploadTasks.clear();
            uploadTasks.addAll(collectUploads());
            // With nothing local to upload, the article is reported as published unchanged.
            if (uploadTasks.isEmpty()) {
                listener.onSuccess(article);
                return;
            }
            uploadAt(currentIndex);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(e.getMessage());
        }
    }

    private void uploadAt(int index) {
        UploadItem uploadItem = uploadTasks.get(index);
        if (uploadItem.isVideo()) {
            uploadVideo(uploadItem);
        } else {
            uploadImage(uploadItem);
        }
    }

    private List<UploadItem> collectUploads() {
        // 待上传的封面、图片、视频集合
        List<UploadItem> result = new ArrayList<>();

        // 封面
        List<PicModel> cover = article.getCover();
        // Only the first cover entry is checked; a path that is empty or not an existing file is
        // treated as already online and skipped.
        String coverPath = cover.get(0).getMediaUrl();

        // 内容
        List<ArticleContentModel> content = article.getContent();

        //  加入封面上传
        if (!TextUtils.isEmpty(coverPath) && new File(coverPath).exists())
            result.add(new UploadItem(UploadItem.TYPE_COVER, coverPath, -1));

        //  加入媒体上传
        for (int i = 0; i < content.size(); i++) {
            ArticleContentModel item = content.get(i);
            // Each task keeps i, the entry's position in the content list, so its result lands
            // back in the same entry.
            if (item.isImage()) {
                String localPath = item.getSrc();
                if (!TextUtils.isEmpty(localPath) && new File(localPath).exists())
                    result.add(new UploadItem(UploadItem.TYPE_IMAGE, localPath, i));
            }

            if (item.isGoods()) {
                String localPath = item.getSrc();
                if (!TextUtils.isEmpty(localPath) && new File(localPath).exists())
                    result.add(new UploadItem(UploadItem.TYPE_IMAGE, localPath, i));
            }

            // A video entry may yield two tasks, its cover image from src first and then the mp4
            // file, both with the same index.
            if (item.isVideo()) {
                String coverPath1 = item.getSrc();
                String path = item.getMp4();
                if (!TextUtils.isEmpty(coverPath1) && new File(coverPath1).exists())
                    result.add(new UploadItem(UploadItem.TYPE_IMAGE, coverPath1, i));
                if (!TextUtils.isEmpty(path) && new File(path).exists())
                    result.add(new UploadItem(UploadItem.TYPE_VIDEO, path, i));
            }
        }
        return result;
    }

    private void uploadVideo(UploadItem item) {
        MediaUploader.uploadVideo(item.getPath(), new MediaUploader.MediaUploadCallback() {
            @Override
            public void onProgress(float progress) {
                Log.e("videoUpload", progress + "");
                // Finished tasks count as whole shares and the current task adds its fraction of
                // one share: with 4 tasks, currentIndex 1 and progress 50, this gives 25 plus 12,
                // so 37.
                int originProgress = (int) ((currentIndex * 1.0f / uploadTasks.size()) * 100);
                originProgress += (int) (progress / uploadTasks.size());
                listener.onProgress(originProgress);
            }

            @Override
            public void onSuccess(String url) {
                // 更新视频地址
                content.get(item.getIndex()).setMp4(url);
                // Advancing here and starting the next task from inside the callback keeps the
                // uploads strictly sequential.
                currentIndex++;
                if (currentIndex < uploadTasks.size()) {
                    uploadAt(currentIndex);
                } else {
                    article.setContent(content);
                    listener.onSuccess(article);
                }
            }

            @Override
            public void onError(String errorMsg) {
                // An error stops the chain: currentIndex is not advanced and no further task
                // starts.
                listener.onError(errorMsg);
            }
        });
    }

    private void uploadImage(UploadItem item) {
        ImageUploader.upload(item.getPath(), new ImageUploader.UploadListener() {
            @Override
            public void onProgress(float progress) {
                Log.e("imageUpload", progress + "");
                int originProgress = (int) ((currentIndex * 1.0f / uploadTasks.size()) * 100);
                originProgress += (int) (progress / uploadTasks.size());
                listener.onProgress(originProgress);
            }

            @Override
            public void onSuccess(ImageUploader.UploadResult result) {
                // 封面上传完成
                if (item.isCover()) {
                    // A new one-element cover list replaces the article's cover with the uploaded
                    // address and size.
                    List<PicModel> cover = new ArrayList<>();
                    PicModel model = new PicModel();
                    model.setMediaUrl(result.getOnlinePath());
                    model.setWidth(result.getWidth());
                    model.setHeight(result.getHeight());
                    cover.add(model);
                    article.setCover(cover);

                } else {
                    // 媒体上传完成
                    ArticleContentModel model = content.get(item.getIndex());
                    // An image task overwrites the entry's src, which for a video entry is its
                    // cover picture, and leaves mp4 untouched.
                    content.get(item.getIndex()).setSrc(result.getOnlinePath());
                    content.get(item.getIndex()).setHeight(result.getHeight());
                    content.get(item.getIndex()).setWidth(result.getWidth());
                    // Goods entries also take the uploaded address as the goods cover.
                    if (model.isGoods()) {
                        model.getGoods().setCover(result.getOnlinePath());
                    }
                }

                currentIndex++;
                if (currentIndex < uploadTasks.size()) {
                    uploadAt(currentIndex);
                } else {
                    article.setContent(content);
                    listener.onSuccess(article);
                }
            }

            @Override
            public void onError(String errorMsg) {
                listener.onError(errorMsg);
            }
        });
    }

    public interface PublishListener {
        void onProgress(int progress);

        void onSuccess(ArticlePublishModel model);

        void onError(String errorMsg);
    }
}
