/*
 * Reads every image in the external media store, newest first, and groups the images into buckets
 * by folder display name, so the folder with the newest image comes first. One process-wide
 * instance caches the result; later calls reuse it until refresh is true, and each call returns a
 * new list holding the same bucket objects. Both public methods are synchronized, so concurrent
 * callers share a single load.
 */
package com.brivazo.tt.utils.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从媒体库读出相册（按文件夹分组的图片），结果缓存，refresh 为 true 时重新读取
 */
public class AlbumHelper {

    /**
     * Created lazily, under getHelper's lock.
     */
    private static AlbumHelper instance;

    private final Context context;
    private List<ImageBucket> buckets;

    private AlbumHelper(Context context) {
        // The application context is kept, so the singleton never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AlbumHelper getHelper(Context context) {
        if (instance == null) {
            instance = new AlbumHelper(context);
        }
        return instance;
    }

    /**
     * A new list is returned each time, so callers can reorder or remove buckets without touching
     * the cache; the buckets and items inside it are shared.
     */
    public synchronized List<ImageBucket> getImageBuckets(boolean refresh) {
        if (buckets == null || refresh) {
            buckets = load();
        }
        return new ArrayList<>(buckets);
    }

    private List<ImageBucket> load() {
        // Insertion order is kept, and with DATE_ADDED descending each folder is placed where its
        // newest image first appears.
        Map<String, ImageBucket> map = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                // Images with a null folder name are grouped together under the null key.
                String bucketName = cursor.getString(2);
                ImageBucket bucket = map.get(bucketName);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = bucketName;
                    map.put(bucketName, bucket);
                }
                ImageItem item = new ImageItem();
                item.setImageId(cursor.getString(0));
                item.setImagePath(cursor.getString(1));
                // The thumbnail path is the full image path; no separate thumbnail is looked up.
                item.setThumbnailPath(cursor.getString(1));
                bucket.imageList.add(item);
                // count stays equal to imageList's size because both change together here.
                bucket.count++;
            }
        } catch (Exception e) {
            // 没有读取媒体库的权限时相册为空
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // When the store is empty or the query fails, an empty list is returned and cached, and
        // later calls without refresh keep returning it.
        return new ArrayList<>(map.values());
    }
}
