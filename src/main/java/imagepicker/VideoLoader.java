package imagepicker;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import imagepicker.bean.CategoryItemBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads a video cursor (_data, duration) off the main thread and hands the items back on it;
 * the cursor is closed once read.
 */
public class VideoLoader {

    public interface LoadCallback<T> {
        void onLoaded(T result);

        void onError(String error);
    }

    private static volatile VideoLoader instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static VideoLoader getInstance() {
        if (instance == null) {
            synchronized (VideoLoader.class) {
                if (instance == null) {
                    instance = new VideoLoader();
                }
            }
        }
        return instance;
    }

    public void loadFromCursor(final Cursor cursor, final LoadCallback<List<CategoryItemBinder>> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<CategoryItemBinder> items = new ArrayList<>();
                    int pathIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    int durationIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                    while (cursor.moveToNext()) {
                        CategoryItemBinder item = new CategoryItemBinder();
                        item.setPath(pathIndex >= 0 ? cursor.getString(pathIndex) : null);
                        item.setDuration(durationIndex >= 0 ? cursor.getString(durationIndex) : null);
                        items.add(item);
                    }
                    cursor.close();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoaded(items);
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
