/*
 * Converts goods media between picker items (MediaItem), editable models (PhotoModel, VideoModel),
 * upload tasks (TaskModel) and server beans (MediaBean, VideoBean2). Local media flows from
 * MediaItem to a model and then to an upload task; once uploaded, the task is turned back into a
 * model holding online paths. Video tasks depend on a fixed entry order, cover first and video
 * second, shared by videoToUploadTask and uploadTaskToVideo. The bean conversions drop entries
 * that GoodImageChecker finds invalid and replace zero sizes with 1.
 */
package cc.zenbefen.dongjia.goods.utils;

import cc.zenbefen.dongjia.goods.datamodel.AttributeValueBean;
import cc.zenbefen.dongjia.goods.datamodel.GoodAttributeBean;
import cc.zenbefen.dongjia.goods.datamodel.PhotoModel;
import cc.zenbefen.dongjia.goods.datamodel.VideoModel;
import cc.zenbefen.dongjia.goods.datamodel.MediaBean;
import cc.zenbefen.dongjia.goods.datamodel.VideoBean2;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.upload.datamodel.ContentUploadModel;
import cc.zenbefen.dongjia.lib.upload.datamodel.TaskModel;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsMediaConverter {
    public static PhotoModel findPhotoByLocalPath(List<PhotoModel> photoModels, String path) {
        // The loop does not stop at the first hit, so with duplicates the last match wins; the
        // result is null when nothing matches. path must be non-null whenever the list is
        // non-empty.
        PhotoModel target = null;
        for (PhotoModel p : photoModels) {
            if(path.equals(p.getLocalPath())){
                target = p;
            }
        }
        return target;
    }

    public static PhotoModel findPhotoByUrl(List<PhotoModel> photoModels, String url) {
        PhotoModel target = null;
        for (PhotoModel p : photoModels) {
            if(url.equals(p.getUrl())){
                target = p;
            }
        }
        return target;
    }

    public static PhotoModel newPhotoFromMedia(MediaItem m){
        PhotoModel p = new PhotoModel();

        // Takes the original path, while newPhotoFromMediaPath takes the compressed path.
        p.setLocalPath(m.getPath());
        p.setWidth(m.getWidth());
        p.setHeight(m.getHeight());

        return p;
    }

    public static PhotoModel newPhotoFromMediaPath(MediaItem m){
        PhotoModel p = new PhotoModel();

        p.setLocalPath(m.getCompressedPath());
        p.setWidth(m.getWidth());
        p.setHeight(m.getHeight());

        return p;
    }

    public static TaskModel photoToUploadTask(PhotoModel photo) {
        TaskModel task = new TaskModel();
        // The local path doubles as the task id, so two photos with the same path get the same id.
        task.setTaskId(photo.getLocalPath());
        ContentUploadModel up = ContentUploadModel.image(photo.getLocalPath());
        up.setWidth(photo.getWidth());
        up.setHeight(photo.getHeight());
        task.setContentUploadList(Arrays.asList(up));
        return task;
    }

    public static VideoModel newVideoFromMedia(MediaItem m){
        VideoModel v = new VideoModel();

        v.setWidth(m.getWidth());
        v.setHeight(m.getHeight());

        // The edited path becomes the cover and the compressed path becomes the video.
        v.setLocalCoverPath(m.getEditedPath());
        v.setLocalVideoPath(m.getCompressedPath());

        return v;
    }

    public static TaskModel videoToUploadTask(VideoModel video) {
        TaskModel task= new TaskModel();
        task.setTaskId(video.getLocalVideoPath());

        ContentUploadModel cover = ContentUploadModel.image(video.getLocalCoverPath());
        cover.setWidth(video.getWidth());
        cover.setHeight(video.getHeight());

        ContentUploadModel v = ContentUploadModel.video(video.getLocalVideoPath());
        v.setWidth(video.getWidth());
        v.setHeight(video.getHeight());

        // Order matters: uploadTaskToVideo reads index 0 as the cover and index 1 as the video.
        task.setContentUploadList(Arrays.asList(cover, v));
        return task;
    }

    public static PhotoModel uploadTaskToPhoto(TaskModel task) {
        PhotoModel p = new PhotoModel();

        // Reads only the first entry, so the list must be non-empty.
        ContentUploadModel up = task.getContentUploadList().get(0);
        p.setUrl(up.getOnlinePath());
        p.setWidth(up.getWidth());
        p.setHeight(up.getHeight());

        return p;
    }

    public static VideoModel uploadTaskToVideo(TaskModel task) {
        VideoModel vm = new VideoModel();
        ContentUploadModel cover = task.getContentUploadList().get(0);
        vm.setCover(cover.getOnlinePath());
        vm.setWidth(cover.getWidth());
        vm.setHeight(cover.getHeight());

        ContentUploadModel video = task.getContentUploadList().get(1);
        vm.setUrl(video.getOnlinePath());
        // Overwrites the cover's size with the video entry's size; videoToUploadTask set both from
        // the same model.
        vm.setWidth(video.getWidth());
        vm.setHeight(video.getHeight());

        return vm;
    }

    public static VideoModel videoBeanToVideoModel(VideoBean2 videoBean) {
        // Returns null for an unusable video; passing the check also means getCover below is
        // non-null.
        if(GoodImageChecker.isVideoInvalid(videoBean)){
            return null;
        }
        VideoModel vm = new VideoModel();
        vm.setUrl(videoBean.getUrl());
        MediaBean cover = videoBean.getCover();
        vm.setCover(cover.getMediaUrl());
        vm.setWidth(cover.getWidth());
        vm.setHeight(cover.getHeight());
        return vm;
    }

    public static List<MediaBean> photosToImageBeans(List<PhotoModel> photos) {
        List<MediaBean> beans = new ArrayList<>();
        // Null or empty input gives a new empty list, never null.
        if(!EmptyUtils.isNotEmpty(photos)){
            return beans;
        }
        for (PhotoModel p : photos) {
            beans.add(photoToImageBean(p));
        }
        return beans;
    }

    public static MediaBean photoToImageBean(PhotoModel photo) {
        MediaBean bean = new MediaBean();
        bean.setMediaUrl(photo.getUrl());
        // Zero sizes become 1, so a 0 by 768 photo gives a 1 by 768 bean.
        bean.setWidth(photo.getWidth() == 0 ? 1 : photo.getWidth());
        bean.setHeight(photo.getHeight() == 0 ? 1 : photo.getHeight());
        return bean;
    }

    public static VideoBean2 videoToVideoBean(VideoModel video) {
        if(video == null){
            return null;
        }
        VideoBean2 vb = new VideoBean2();
        vb.setUrl(video.getUrl());
        MediaBean cover = new MediaBean();
        // The cover is attached before it is filled; it is the same object, so the setters below
        // still reach vb.
        vb.setCover(cover);
        cover.setMediaUrl(video.getCover());
        cover.setWidth(video.getWidth() == 0 ? 1 : video.getWidth());
        cover.setHeight(video.getHeight() == 0 ? 1 : video.getHeight());
        return vb;
    }

    public static List<PhotoModel> imageBeansToPhotos(List<MediaBean> imageBeans) {
        List<PhotoModel> photos = new ArrayList<>();
        if(!EmptyUtils.isNotEmpty(imageBeans)){
            return photos;
        }
        for (MediaBean imageBean : imageBeans) {
            // Entries that fail isImageInvalid come back as null and are skipped, so the output
            // may be shorter than the input.
            PhotoModel p = imageBeanToPhoto(imageBean);
            if(p != null){
                photos.add(p);
            }
        }
        return photos;
    }

    public static PhotoModel imageBeanToPhoto(MediaBean i) {
        if(GoodImageChecker.isImageInvalid(i)){
            return null;
        }

        PhotoModel p = new PhotoModel();
        p.setUrl(i.getMediaUrl());
        p.setWidth(i.getWidth());
        p.setHeight(i.getHeight());
        return p;
    }

    public static List<AttributeValueBean> attributesToValues(List<GoodAttributeBean> attributes) {
        List<AttributeValueBean> list = new ArrayList<>();
        if(!EmptyUtils.isNotEmpty(attributes)){
            return list;
        }

        for (GoodAttributeBean b : attributes) {
            AttributeValueBean o = new AttributeValueBean();
            o.setRelationId(b.getRelationId());
            // The values are handed over exactly as getValues returns them.
            o.setValues(b.getValues());
            list.add(o);
        }
        return list;
    }

    public static List<String> photoUrlsOrPaths(List<PhotoModel> imageBeans){
        List<String> list = new ArrayList<>();
        for (PhotoModel bean : imageBeans) {
            if(bean == null){
                continue;
            }
            // Prefers the online URL; without one the local path is added, and that path may
            // itself be null. Null entries are skipped, but the list itself must be non-null.
            if(EmptyUtils.isNotEmpty(bean.getUrl())){
                list.add(bean.getUrl());
                continue;
            }
            list.add(bean.getLocalPath());
        }
        return list;
    }
}
