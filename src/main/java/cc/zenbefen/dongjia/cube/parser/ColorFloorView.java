/*
 * Binds a divider floor: applies the box style with the ratio rule on, then sets the divider
 * child's height from dp and fills it with the configured color.
 */
package cc.zenbefen.dongjia.cube.parser;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.dongjia.cube.config.DividerConfig;
import cc.zenbefen.dongjia.cube.util.DensityUtils;

public class ColorFloorView extends BaseFloorView {
    public ColorFloorView(Context context) {
        super(context);
    }

    public void bind(ConstraintLayout root, View child, DividerConfig dividerConfig) throws Exception {
        bindStyle(root, child, dividerConfig, true);

        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        // Changes the existing params in place. parseColor below throws on a malformed color.
        layoutParams.height = DensityUtils.dpToPxRounded(context, dividerConfig.getDividerSize());
        child.setBackgroundColor(Color.parseColor(dividerConfig.getDividerColor()));
    }
}
