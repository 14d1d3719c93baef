package garbebex.loader;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import garbebex.model.Folder;
import garbebex.model.MediaItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the pickers' media store cursors off the main thread and hands the items back on it. The
 * cursor is closed once read.
 */
public class MediaLoader {

    public interface Callback<T> {
        void onSuccess(T result);

        void onError(String errorMessage);
    }

    private static volatile MediaLoader instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MediaLoader getInstance() {
        if (instance == null) {
            synchronized (MediaLoader.class) {
                if (instance == null) {
                    instance = new MediaLoader();
                }
            }
        }
        return instance;
    }

    private interface Reader<T> {
        T read(Cursor cursor);
    }

    /**
     * Rows with _data, _id, width and height.
     */
    public void loadPhotos(Cursor cursor, Callback<List<MediaItem>> callback) {
        load(cursor, callback, new Reader<List<MediaItem>>() {
            @Override
            public List<MediaItem> read(Cursor c) {
                return readItems(c, false);
            }
        });
    }

    /**
     * Rows with _data, _id, width, height and duration.
     */
    public void loadVideos(Cursor cursor, Callback<List<MediaItem>> callback) {
        load(cursor, callback, new Reader<List<MediaItem>>() {
            @Override
            public List<MediaItem> read(Cursor c) {
                return readItems(c, true);
            }
        });
    }

    /**
     * One row a bucket: bucket_display_name, maxid (its newest image) and maxid_url (that
     * image's path).
     */
    public void loadFolders(Cursor cursor, Callback<List<Folder>> callback) {
        load(cursor, callback, new Reader<List<Folder>>() {
            @Override
            public List<Folder> read(Cursor c) {
                List<Folder> folders = new ArrayList<>();
                int nameIndex = c.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int idIndex = c.getColumnIndex("maxid");
                int pathIndex = c.getColumnIndex("maxid_url");
                while (c.moveToNext()) {
                    Folder folder = new Folder();
                    folder.setName(nameIndex >= 0 ? c.getString(nameIndex) : "");
                    if (idIndex >= 0) {
                        folder.setCoverId(c.getLong(idIndex));
                    }
                    if (pathIndex >= 0) {
                        folder.setCoverPath(c.getString(pathIndex));
                    }
                    folders.add(folder);
                }
                return folders;
            }
        });
    }

    private static List<MediaItem> readItems(Cursor c, boolean video) {
        List<MediaItem> items = new ArrayList<>();
        int pathIndex = c.getColumnIndex(MediaStore.MediaColumns.DATA);
        int idIndex = c.getColumnIndex(MediaStore.MediaColumns._ID);
        int widthIndex = c.getColumnIndex(MediaStore.MediaColumns.WIDTH);
        int heightIndex = c.getColumnIndex(MediaStore.MediaColumns.HEIGHT);
        int durationIndex = video ? c.getColumnIndex(MediaStore.Video.Media.DURATION) : -1;
        while (c.moveToNext()) {
            MediaItem item = new MediaItem();
            item.setPath(pathIndex >= 0 ? c.getString(pathIndex) : null);
            if (idIndex >= 0) {
                item.setId(c.getLong(idIndex));
            }
            if (widthIndex >= 0) {
                item.setWidth(c.getInt(widthIndex));
            }
            if (heightIndex >= 0) {
                item.setHeight(c.getInt(heightIndex));
            }
            if (durationIndex >= 0) {
                item.setDuration(c.getLong(durationIndex));
            }
            items.add(item);
        }
        return items;
    }

    private <T> void load(final Cursor cursor, final Callback<T> callback, final Reader<T> reader) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = reader.read(cursor);
                    cursor.close();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    cursor.close();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e.getMessage());
                        }
                    });
                }
            }
        });
    }
}
