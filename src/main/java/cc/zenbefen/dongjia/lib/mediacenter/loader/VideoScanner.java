/*
 * Reads video rows from external MediaStore, newest first, and keeps only video/mp4 files longer
 * than 1000 ms and larger than 1024 bytes. Each kept row becomes a video MediaEntity that carries
 * its duration. Each kept video is counted into the all-media folder and into its bucket folder.
 * When appendToFolders is true, it is also counted into a video-only folder kept at index 1. The
 * lists belong to the caller and are changed in place, so an earlier image scan's entries are
 * extended.
 */
package cc.zenbefen.dongjia.lib.mediacenter.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContentResolverCompat;

import cc.zenbefen.dongjia.lib.mediacenter.model.MediaEntity;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaFolder;

import java.util.List;

/**
 * description 视频扫描
 */
class VideoScanner {

    /**
     * Both thresholds are strict. MediaStore reports DURATION in milliseconds, so a clip must last
     * over one second and exceed 1024 bytes.
     */
    private static long MIN_VIDEO_SIZE = 1024;
    private static long MIN_VIDEO_DURATION = 1000;

    /**
     * Newest first, so the first video seen for a new bucket becomes that folder's cover.
     */
    private static final String SORT_ORDER = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
    private static final Uri VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    private static final String[] VIDEO_PROJECTION = {
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE
    };
    private static final String VIDEO_SELECTION = null;

    private Context context;

    VideoScanner(Context context) {
        this.context = context;
    }

    /**
     * In the code shown, only MediaScanner.scanAll passes appendToFolders as true;
     * MediaLoader.loadVideos passes false. An exception stops the loop but keeps the items already
     * added, and the cursor is closed in finally.
     */
    void scanVideos(List<MediaFolder> folderList, List<MediaEntity> entityList, boolean appendToFolders) {
        Cursor cursor = null;
        try {
            cursor = queryVideos(context.getContentResolver());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                    String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                    int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    long dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));

                    if (!isValidVideo(mimeType, duration, size)) {
                        continue;
                    }

                    // Must run before updateVideoFolder. It ensures the list holds at least one
                    // folder, so inserting the video folder at index 1 is always in range.
                    updateAllFolder(path, folderList);
                    if (appendToFolders) {
                        updateVideoFolder(path, folderList);
                    }

                    MediaEntity media = new MediaEntity(MediaEntity.TYPE_VIDEO);
                    media.setBucketId(bucketId);
                    media.setMimeType(mimeType);
                    media.setPath(path);
                    media.setWidth(width);
                    media.setHeight(height);
                    media.setDateModified(dateModified);
                    media.setDuration(duration);
                    media.setSize(size);
                    entityList.add(media);

                    // A probe matched by bucket id. A folder that already exists, perhaps created
                    // by the image scan for the same bucket, only gets its video count raised and
                    // keeps its cover. For example, a bucket with two images and one video ends
                    // with imageCount 2 and videoCount 1.
                    MediaFolder folder = new MediaFolder();
                    folder.setCoverPath(path);
                    folder.setBucketId(bucketId);
                    folder.setName(bucketName);
                    int index = folderList.indexOf(folder);
                    if (index >= 0) {
                        folder = folderList.get(index);
                        folder.incrementVideoCount();
                    } else {
                        folder.setVideoCount(1);
                        folderList.add(folder);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Counts videos into the TYPE_ALL folder. In a combined scan, that folder was already created
     * by the images, so it keeps the image cover and collects both counts.
     */
    private void updateAllFolder(String path, List<MediaFolder> folderList) {
        MediaFolder folder = new MediaFolder();
        folder.setName("全部");
        folder.setBucketId(MediaFolder.TYPE_ALL);
        int index = folderList.indexOf(folder);
        if (index >= 0) {
            folder = folderList.get(index);
            folder.incrementVideoCount();
        } else {
            folder.setVideoCount(1);
            folder.setCoverPath(path);
            folderList.add(0, folder);
        }
    }

    /**
     * Inserting at index 1 puts the video folder right after the all-media folder and shifts any
     * bucket folders down. For example, [all, A, B] becomes [all, video, A, B].
     */
    private void updateVideoFolder(String path, List<MediaFolder> folderList) {
        MediaFolder folder = new MediaFolder();
        folder.setName("视频");
        folder.setBucketId(MediaFolder.TYPE_VIDEO);
        int index = folderList.indexOf(folder);
        if (index >= 0) {
            folder = folderList.get(index);
            folder.incrementVideoCount();
        } else {
            folder.setVideoCount(1);
            folder.setCoverPath(path);
            folderList.add(1, folder);
        }
    }

    private Cursor queryVideos(ContentResolver resolver) {
        return ContentResolverCompat.query(resolver, VIDEO_URI, VIDEO_PROJECTION, VIDEO_SELECTION, null, SORT_ORDER, null);
    }

    private void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Only the exact MIME "video/mp4" passes; width and height play no part.
     */
    private boolean isValidVideo(String mimeType, long duration, long size) {
        return "video/mp4".equals(mimeType) && duration > MIN_VIDEO_DURATION && size > MIN_VIDEO_SIZE;
    }
}
