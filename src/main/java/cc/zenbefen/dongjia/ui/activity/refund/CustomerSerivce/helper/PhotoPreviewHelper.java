package cc.zenbefen.dongjia.ui.activity.refund.CustomerSerivce.helper;

import android.app.Activity;
import android.content.Intent;

import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router2;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the photo preview on the request's pictures, with a delete button (TYPE 0); the list left
 * after deleting comes back in the result's PHOTO_LIST.
 */
public final class PhotoPreviewHelper {

    private static final String KEY_PHOTOS = "PHOTO_LIST";

    private PhotoPreviewHelper() {
    }

    public static Preview preview(Activity activity, int photoType, int position, List<String> paths) {
        return new Preview(Router2.from(activity)
                .putInt("PHOTO_TYPE", photoType)
                .putInt("CURRENT_INDEX", position)
                .putStringArrayList(KEY_PHOTOS, new ArrayList<>(paths))
                .putInt("TYPE", 0));
    }

    /**
     * The pictures left after the preview; empty when the result has none.
     */
    public static List<String> getResultImages(Intent data) {
        ArrayList<String> images = data == null ? null : data.getStringArrayListExtra(KEY_PHOTOS);
        return images == null ? new ArrayList<String>() : images;
    }

    public static class Preview {

        private final Router2 router;

        Preview(Router2 router) {
            this.router = router;
        }

        /**
         * Opens the preview route; the callback gets its result.
         */
        public void startForResult(String path, int requestCode, ActivityResultCallback2 callback) {
            router.goForResult(path, requestCode, callback);
        }
    }
}
