/*
 * Reports a click with its view and position; CylinderAdapter passes the image index, and
 * ShareHelper passes a null view and 0.
 */
package cc.zenbefen.dongjia.hanfu.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
