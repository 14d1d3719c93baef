/*
 * Reads and writes the photo list passed between screens under the PHOTO_LIST extra. getPhotoList
 * pulls it from an Intent. The two builders fill a Router2 with the list, the start index and a
 * TYPE value: 3 for preview, 0 for selection.
 */
package cc.zenbefen.dongjia.goods.utils;

import android.app.Activity;
import android.content.Intent;

import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoListUtils {

    /**
     * Never returns null. A null intent, or a list that EmptyUtils.isEmpty3 rejects, gives a new
     * empty list.
     */
    public static ArrayList<String> getPhotoList(Intent intent) {
        if (intent == null) {
            return new ArrayList<>();
        }
        ArrayList<String> photoList = intent.getStringArrayListExtra("PHOTO_LIST");
        if (EmptyUtils.isEmpty3(photoList)) {
            return new ArrayList<>();
        } else {
            return photoList;
        }
    }

    /**
     * photos is cast to ArrayList, so any other List implementation throws ClassCastException. The
     * caller still has to navigate with the returned Router2.
     */
    public static Router2 buildPhotoPreview(Activity from, int index, List<String> photos) {
        return Router2.from(from)
                .putInt("PHOTO_TYPE", 0)
                .putInt("CURRENT_INDEX", index)
                .putStringArrayList("PHOTO_LIST", (ArrayList<String>) photos)
                .putInt("TYPE", 3);
    }

    /**
     * Same extras and cast as buildPhotoPreview; only TYPE differs, 0 instead of 3.
     */
    public static Router2 buildPhotoSelect(Activity from, int index, List<String> photos) {
        return Router2.from(from)
                .putInt("PHOTO_TYPE", 0)
                .putInt("CURRENT_INDEX", index)
                .putStringArrayList("PHOTO_LIST", (ArrayList<String>) photos)
                .putInt("TYPE", 0);
    }
}
