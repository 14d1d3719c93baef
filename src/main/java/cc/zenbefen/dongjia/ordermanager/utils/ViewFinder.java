package cc.zenbefen.dongjia.ordermanager.utils;

import android.view.View;

/**
 * findViewById typed by the caller's variable.
 */
public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
