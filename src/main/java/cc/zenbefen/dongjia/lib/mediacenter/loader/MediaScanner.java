/*
 * Fills the same lists with images first, then videos with the video folder turned on. It then
 * re-sorts the merged entities by modification time, newest first. Each scan arrives already
 * ordered, but one list appended after another is not.
 */
package cc.zenbefen.dongjia.lib.mediacenter.loader;

import android.content.Context;

import cc.zenbefen.dongjia.lib.mediacenter.model.MediaEntity;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaFolder;

import java.util.Collections;
import java.util.List;

/**
 * description 媒体扫描
 */
class MediaScanner {

    private Context context;

    MediaScanner(Context context) {
        this.context = context;
    }

    void scanAll(List<MediaFolder> folderList, List<MediaEntity> entityList) {
        ImageScanner imageScanner = new ImageScanner(context);
        imageScanner.scanImages(folderList, entityList);

        VideoScanner videoScanner = new VideoScanner(context);
        videoScanner.scanVideos(folderList, entityList, true);

        // Collections.sort is stable, so an image and a video with equal timestamps keep the image
        // first. The folder list is not reordered.
        Collections.sort(entityList, (o1, o2) -> Long.compare(o2.getDateModified(), o1.getDateModified()));
    }


}
