/*
 * Single-method interface, so a lambda can act as the listener.
 */
package cc.zenbefen.dongjia.hanfu.listener;

import android.view.View;

/**
 * 滚动停下后选中一项
 */
public interface OnItemSelectedListener {
    void onItemSelected(View view, int position);
}
