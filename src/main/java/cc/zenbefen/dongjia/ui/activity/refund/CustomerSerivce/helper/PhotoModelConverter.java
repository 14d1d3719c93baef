package cc.zenbefen.dongjia.ui.activity.refund.CustomerSerivce.helper;

import cc.zenbefen.dongjia.lib.config.util.EmptyChecker;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.upload.datamodel.ContentUploadModel;
import cc.zenbefen.dongjia.lib.upload.model.UploadTask;
import cc.zenbefen.dongjia.ui.activity.refund.CustomerSerivce.datamodel.PhotoModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Converts the request's pictures from picked media, to upload tasks and to the paths the preview
 * shows.
 */
public final class PhotoModelConverter {

    private PhotoModelConverter() {
    }

    /**
     * A picked image; the compressed file is used when there is one.
     */
    public static PhotoModel fromMediaItem(MediaItem item) {
        PhotoModel photo = new PhotoModel();
        photo.setLocalPath(item.hasCompressedPath() ? item.getCompressedPath() : item.getPath());
        photo.setWidth(item.getWidth());
        photo.setHeight(item.getHeight());
        return photo;
    }

    /**
     * The upload task of a local picture; its id is the local path, so it is found again by
     * that path.
     */
    public static UploadTask toUploadTask(PhotoModel photo) {
        UploadTask task = new UploadTask();
        task.setTaskId(photo.getLocalPath());
        ContentUploadModel image = ContentUploadModel.image(photo.getLocalPath());
        image.setWidth(photo.getWidth());
        image.setHeight(photo.getHeight());
        task.setContentUploadList(Arrays.asList(image));
        return task;
    }

    /**
     * Each picture's url, or its local path while it has none, in order.
     */
    public static List<String> toPaths(List<PhotoModel> photos) {
        List<String> paths = new ArrayList<>();
        for (PhotoModel photo : photos) {
            paths.add(EmptyChecker.isNotEmpty(photo.getUrl()) ? photo.getUrl() : photo.getLocalPath());
        }
        return paths;
    }

    /**
     * The first picture with this url, or null.
     */
    public static PhotoModel findByUrl(List<PhotoModel> photos, String url) {
        for (PhotoModel photo : photos) {
            if (url != null && url.equals(photo.getUrl())) {
                return photo;
            }
        }
        return null;
    }

    /**
     * The first picture with this local path, or null.
     */
    public static PhotoModel findByLocalPath(List<PhotoModel> photos, String localPath) {
        for (PhotoModel photo : photos) {
            if (localPath != null && localPath.equals(photo.getLocalPath())) {
                return photo;
            }
        }
        return null;
    }
}
