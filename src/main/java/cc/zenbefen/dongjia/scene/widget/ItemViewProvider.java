/*
 * Declares an item count and a factory for the view at each index under a given parent.
 */
package cc.zenbefen.dongjia.scene.widget;

import android.view.View;
import android.view.ViewGroup;

public interface ItemViewProvider {
    int getItemCount();
    View createItemView(ViewGroup parent, int index);
}
