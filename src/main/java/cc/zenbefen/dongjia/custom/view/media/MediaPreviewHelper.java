/*
 * Builds, for the media preview, one map per photo or video in input order, keyed "cover" and, for
 * videos, also "video". Each value is the uploaded address when CollectionUtils.isNotEmpty accepts
 * it, else the local path, so an item can be previewed both before and after its upload. The build
 * and data methods are other names for the same two conversions.
 */
package cc.zenbefen.dongjia.custom.view.media;

import cc.zenbefen.dongjia.goods.datamodel.PhotoModel;
import cc.zenbefen.dongjia.goods.datamodel.VideoModel;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The entries the media preview takes ("cover", and "video" for a video), from the photos and
 * videos of an upload row: the uploaded address where there is one, else the local file.
 */
public class MediaPreviewHelper {

    public static ArrayList<HashMap<String, String>> toImagePreviewList(List<PhotoModel> photos) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (PhotoModel photo : photos) {
            HashMap<String, String> map = new HashMap<>();
            map.put("cover", pick(photo.getUrl(), photo.getLocalPath()));
            list.add(map);
        }
        return list;
    }

    public static ArrayList<HashMap<String, String>> toVideoPreviewList(List<VideoModel> videos) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (VideoModel video : videos) {
            HashMap<String, String> map = new HashMap<>();
            map.put("cover", pick(video.getCover(), video.getLocalCoverPath()));
            // Cover and video are chosen apart, so a video whose cover has an address but whose
            // file does not mixes an address with a local path.
            map.put("video", pick(video.getUrl(), video.getLocalVideoPath()));
            list.add(map);
        }
        return list;
    }

    public static ArrayList<HashMap<String, String>> buildPhotoPreviewList(List<PhotoModel> photos) {
        return toImagePreviewList(photos);
    }

    public static ArrayList<HashMap<String, String>> photoPreviewData(List<PhotoModel> photos) {
        return toImagePreviewList(photos);
    }

    public static ArrayList<HashMap<String, String>> buildVideoPreviewList(List<VideoModel> videos) {
        return toVideoPreviewList(videos);
    }

    public static ArrayList<HashMap<String, String>> videoPreviewData(List<VideoModel> videos) {
        return toVideoPreviewList(videos);
    }

    private static String pick(String url, String localPath) {
        // Only the url is tested; the local path is returned as is, even if it too is empty.
        return CollectionUtils.isNotEmpty(url) ? url : localPath;
    }
}
