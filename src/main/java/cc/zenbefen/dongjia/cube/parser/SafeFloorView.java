/*
 * Wraps bindStyle so any exception is printed and dropped, leaving whatever style steps finished
 * before the failure.
 */
package cc.zenbefen.dongjia.cube.parser;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.dongjia.cube.config.BoxStyle;

public class SafeFloorView extends BaseFloorView {
    public SafeFloorView(Context context) {
        super(context);
    }

    public void bindSafely(ConstraintLayout root, View child, BoxStyle boxStyle, boolean fixRatio) {
        try {
            bindStyle(root, child, boxStyle, fixRatio);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
