/*
 * Turns picked media into local photo and video models, those into upload tasks, and uploaded
 * models into the beans the server takes, plus the reverse for beans that come back. The task id
 * is the local path, the same key the tile adapters look tasks up by, so the path set here must
 * not change between queuing and display. Server beans carry only urls and sizes, never local
 * paths, so a model built from a bean has no local path.
 */
package cc.zenbefen.dongjia.custom.view.media;

import cc.zenbefen.dongjia.custom.datamodel.CustomImage;
import cc.zenbefen.dongjia.custom.datamodel.CustomPhoto;
import cc.zenbefen.dongjia.custom.datamodel.CustomVideo;
import cc.zenbefen.dongjia.custom.datamodel.Pic;
import cc.zenbefen.dongjia.goods.datamodel.PhotoModel;
import cc.zenbefen.dongjia.goods.datamodel.VideoModel;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.upload.datamodel.ContentUploadModel;
import cc.zenbefen.dongjia.lib.upload.model.UploadTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Converts between picked media, local photo and video models, their upload tasks and the custom
 * beans the server takes. An upload task is keyed by the local path; a video task holds the cover
 * first and the video second, and callers read the results back by those indexes.
 */
public class MediaConverter {

    public static PhotoModel toPhotoModel(MediaItem item) {
        PhotoModel photo = new PhotoModel();
        // A compressed copy, when there is one, is what gets uploaded and what becomes the task
        // id.
        photo.setLocalPath(item.hasCompressedPath() ? item.getCompressedPath() : item.getPath());
        photo.setWidth(item.getWidth());
        photo.setHeight(item.getHeight());
        return photo;
    }

    public static VideoModel toVideoModel(MediaItem item) {
        VideoModel video = new VideoModel();
        video.setLocalVideoPath(item.hasCompressedPath() ? item.getCompressedPath() : item.getPath());
        // The edited image serves as the video's cover.
        video.setLocalCoverPath(item.getEditedPath());
        video.setWidth(item.getWidth());
        video.setHeight(item.getHeight());
        video.setDuration(item.getDuration());
        return video;
    }

    public static UploadTask toUploadTask(PhotoModel photo) {
        UploadTask task = new UploadTask();
        // The tile adapters find this task by calling getTask with the same local path.
        task.setTaskId(photo.getLocalPath());
        ContentUploadModel image = ContentUploadModel.image(photo.getLocalPath());
        image.setWidth(photo.getWidth());
        image.setHeight(photo.getHeight());
        task.setContentUploadList(Arrays.asList(image));
        return task;
    }

    public static UploadTask toUploadTask(VideoModel video) {
        UploadTask task = new UploadTask();
        // Keyed by the video file, not the cover, matching how the video tiles look tasks up.
        task.setTaskId(video.getLocalVideoPath());
        ContentUploadModel cover = ContentUploadModel.image(video.getLocalCoverPath());
        cover.setWidth(video.getWidth());
        cover.setHeight(video.getHeight());
        ContentUploadModel file = ContentUploadModel.video(video.getLocalVideoPath());
        file.setWidth(video.getWidth());
        file.setHeight(video.getHeight());
        // Both entries take the video's width and height, so the cover is sent with the video's
        // size rather than its own.
        task.setContentUploadList(Arrays.asList(cover, file));
        return task;
    }

    // ---- uploaded photos and videos to the server's beans and back

    public static List<CustomImage> toCustomImages(List<PhotoModel> photos) {
        List<CustomImage> images = new ArrayList<>();
        // An empty input gives an empty list; a null list throws when the loop starts.
        for (PhotoModel photo : photos) {
            images.add(fill(new CustomImage(), photo));
        }
        return images;
    }

    public static List<CustomPhoto> toCustomPhotos(List<PhotoModel> photos) {
        List<CustomPhoto> images = new ArrayList<>();
        for (PhotoModel photo : photos) {
            images.add(fill(new CustomPhoto(), photo));
        }
        return images;
    }

    public static List<Pic> photosToParams(List<PhotoModel> photos) {
        List<Pic> pics = new ArrayList<>();
        for (PhotoModel photo : photos) {
            pics.add(fill(new Pic(), photo));
        }
        return pics;
    }

    /**
     * CustomPhoto and Pic are both accepted here, so they share CustomImage's url and size fields;
     * only the uploaded url is copied, not the local path.
     */
    private static <T extends CustomImage> T fill(T image, PhotoModel photo) {
        image.setUrl(photo.getUrl());
        image.setWidth(photo.getWidth());
        image.setHeight(photo.getHeight());
        return image;
    }

    public static List<CustomVideo> toCustomVideos(List<VideoModel> videos) {
        List<CustomVideo> list = new ArrayList<>();
        for (VideoModel video : videos) {
            CustomVideo custom = new CustomVideo();
            // Only the uploaded url and cover are copied, and the cover carries the video's size.
            custom.setVideo(video.getUrl());
            CustomVideo.VideoCover cover = new CustomVideo.VideoCover();
            cover.setMediaUrl(video.getCover());
            cover.setWidth(video.getWidth());
            cover.setHeight(video.getHeight());
            custom.setCover(cover);
            list.add(custom);
        }
        return list;
    }

    public static List<CustomVideo> videosToParams(List<VideoModel> videos) {
        // Same result as toCustomVideos; both names lead to one conversion.
        return toCustomVideos(videos);
    }

    public static List<PhotoModel> toPhotoModels(List<? extends CustomImage> images) {
        List<PhotoModel> photos = new ArrayList<>();
        // Accepts any CustomImage subtype, so lists from toCustomImages, toCustomPhotos or
        // photosToParams convert back the same way.
        for (CustomImage image : images) {
            PhotoModel photo = new PhotoModel();
            photo.setUrl(image.getUrl());
            photo.setWidth(image.getWidth());
            photo.setHeight(image.getHeight());
            photos.add(photo);
        }
        return photos;
    }

    public static List<PhotoModel> paramsToPhotos(List<Pic> pics) {
        return toPhotoModels(pics);
    }

    public static List<VideoModel> toVideoModels(List<CustomVideo> videos) {
        List<VideoModel> list = new ArrayList<>();
        for (CustomVideo custom : videos) {
            VideoModel video = new VideoModel();
            video.setUrl(custom.getVideo());
            // A bean without a cover leaves cover, width and height unset on the model instead of
            // failing.
            if (custom.getCover() != null) {
                video.setCover(custom.getCover().getMediaUrl());
                video.setWidth(custom.getCover().getWidth());
                video.setHeight(custom.getCover().getHeight());
            }
            list.add(video);
        }
        return list;
    }

    public static List<VideoModel> paramsToVideos(List<CustomVideo> videos) {
        return toVideoModels(videos);
    }
}
