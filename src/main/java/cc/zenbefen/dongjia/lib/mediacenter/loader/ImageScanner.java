/*
 * Reads image rows from external MediaStore, newest first by modification time, and keeps only
 * JPEG and PNG files larger than 1024 bytes. Each kept row is appended to the caller's entity list
 * as an image MediaEntity. The caller's folder list is filled at the same time, with an all-media
 * folder at index 0 and one folder per bucket. Existing folders are found with indexOf, which
 * compares bucket ids only. Both lists are changed in place, so entries from an earlier scan are
 * extended rather than replaced.
 */
package cc.zenbefen.dongjia.lib.mediacenter.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.ContentResolverCompat;

import cc.zenbefen.dongjia.lib.mediacenter.model.MediaEntity;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaFolder;

import java.io.File;
import java.util.List;

/**
 * description 图片扫描
 */
class ImageScanner {

    /**
     * The check is strict, so a file of exactly 1024 bytes is rejected.
     */
    private static long MIN_IMAGE_SIZE = 1024;

    private static int MIN_IMAGE_WIDTH = 1;
    private static int MIN_IMAGE_HEIGHT = 1;

    /**
     * Newest-first order matters: the first row seen for a new bucket becomes its cover, so each
     * cover is that bucket's most recently modified image.
     */
    private static final String SORT_ORDER = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
    private static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.SIZE
    };
    /**
     * A null selection returns every image row; filtering happens afterwards in isValidImage.
     */
    private static final String IMAGE_SELECTION = null;


    private Context context;

    ImageScanner(Context context) {
        this.context = context;
    }

    /**
     * For each row, the scan checks that it is valid, counts it into the all-media folder, adds it
     * as an entity, then counts it into its bucket folder. An exception stops the loop but keeps
     * what was already added, and the cursor is closed in finally either way.
     */
    void scanImages(List<MediaFolder> folderList, List<MediaEntity> entityList) {
        Cursor cursor = null;
        try {
            cursor = queryImages(this.context.getContentResolver());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                    String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                    int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                    long dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));

                    if (!isValidImage(mimeType, width, height, size)) {
                        continue;
                    }

                    // Runs before the bucket folder is added, so on an empty list the all-media
                    // folder lands at index 0 and bucket folders follow it.
                    updateAllFolder(path, folderList);

                    MediaEntity media = new MediaEntity(MediaEntity.TYPE_IMAGE);
                    media.setBucketId(bucketId);
                    media.setMimeType(mimeType);
                    media.setPath(path);
                    media.setWidth(width);
                    media.setHeight(height);
                    media.setSize(size);
                    media.setDateModified(dateModified);
                    entityList.add(media);

                    // A probe folder matched by bucket id alone, so its cover and name are kept
                    // only for the first image of a new bucket. For example, three valid images in
                    // bucket B give one folder B with imageCount 3 and the newest image as cover.
                    MediaFolder folder = new MediaFolder();
                    folder.setCoverPath(path);
                    folder.setBucketId(bucketId);
                    folder.setName(bucketName);
                    int index = folderList.indexOf(folder);
                    if (index >= 0) {
                        folder = folderList.get(index);
                        folder.incrementImageCount();
                    } else {
                        folder.setImageCount(1);
                        folderList.add(folder);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }   finally {
            Log.e("wxPhotoPath",
                    new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/WeiXin").toString());
            // closeCursor checks for null, which covers a query that threw before returning.
            closeCursor(cursor);
        }
    }

    private void resolveWeChatPath(Context context) {
        new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/WeiXin").toString();
    }

    /**
     * Finds the folder whose bucket id is MediaFolder.TYPE_ALL and raises its image count, or
     * creates it at the front with this path as cover. An existing all-media folder keeps its
     * cover, so only the first item ever counted sets it.
     */
    private void updateAllFolder(String path, List<MediaFolder> folderList) {
        MediaFolder folder = new MediaFolder();
        folder.setName("全部");
        folder.setBucketId(MediaFolder.TYPE_ALL);
        int index = folderList.indexOf(folder);
        if (index >= 0) {
            folder = folderList.get(index);
            folder.incrementImageCount();
        } else {
            folder.setImageCount(1);
            folder.setCoverPath(path);
            folderList.add(0, folder);
        }
    }

    private Cursor queryImages(ContentResolver resolver) {
        return ContentResolverCompat.query(resolver, IMAGE_URI, IMAGE_PROJECTION, IMAGE_SELECTION, null, SORT_ORDER, null);
    }

    private void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Validity depends only on the MIME type and the byte size.
     */
    private boolean isValidImage(String mimeType, int width, int height, long size) {
        return isImageMime(mimeType) && size > MIN_IMAGE_SIZE;
    }

    /**
     * Exact string matches, so a null MIME type or any other image type is rejected.
     */
    private boolean isImageMime(String mimeType) {
        return "image/jpg".equals(mimeType)
                || "image/jpeg".equals(mimeType)
                || "image/png".equals(mimeType);
    }
}
