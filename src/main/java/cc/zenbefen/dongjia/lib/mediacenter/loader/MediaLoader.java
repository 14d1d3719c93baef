/*
 * Gives callers one public entry per scan type. Each entry creates a new package-private scanner
 * on the stored Context, which fills the caller's folder and entity lists. loadVideos passes
 * false, so a video-only load gets no separate video folder. loadAll leaves the merging to
 * MediaScanner.
 */
package cc.zenbefen.dongjia.lib.mediacenter.loader;

import android.content.Context;

import cc.zenbefen.dongjia.lib.mediacenter.model.MediaEntity;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaFolder;

import java.util.List;

/**
 * description 媒体加载
 */
public class MediaLoader {

    private Context context;

    public MediaLoader(Context context) {
        this.context = context;
    }

    public void loadImages(List<MediaFolder> folderList, List<MediaEntity> entityList) {
        new ImageScanner(context).scanImages(folderList, entityList);
    }

    public void loadVideos(List<MediaFolder> folderList, List<MediaEntity> entityList) {
        new VideoScanner(context).scanVideos(folderList, entityList, false);
    }

    public void loadAll(List<MediaFolder> folderList, List<MediaEntity> entityList) {
        new MediaScanner(context).scanAll(folderList, entityList);
    }

}
