/*
 * Looks up a child view by its id within the given parent view.
 */
package cc.zenbefen.dongjia.Utils;

import android.view.View;

public final class ViewFinder {

    private ViewFinder() {
    }

    public static View findView(View parent, int id) {
        return parent.findViewById(id);
    }
}
