/*
 * Applies only the box style to a column list holder's root layout. With fixRatio false, the null
 * child is never touched.
 */
package cc.zenbefen.dongjia.cube.parser;

import android.content.Context;

import cc.zenbefen.dongjia.cube.config.BoxStyle;
import cc.zenbefen.dongjia.cube.holder.ColumnListHolder;

/**
 * 简单到没有逻辑
 */
public class SimpleFloorView extends BaseFloorView {
    public SimpleFloorView(Context context) {
        super(context);
    }

    public void bind(ColumnListHolder holder, BoxStyle boxStyle) throws Exception {
        bindStyle(holder.rootLayout, null, boxStyle, false);
    }
}
