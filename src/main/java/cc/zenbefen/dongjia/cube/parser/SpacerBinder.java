/*
 * Applies only the shared floor style to a Space view, using the plain box config; no content is
 * bound.
 */
package cc.zenbefen.dongjia.cube.parser;

import android.content.Context;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.dongjia.cube.config.PlainBoxConfig;

public class SpacerBinder extends BaseFloorView {

    public SpacerBinder(Context context) {
        super(context);
    }


    public void bind(ConstraintLayout parent, Space space, PlainBoxConfig boxConfig) throws Exception {
        super.bindStyle(parent, space, boxConfig, true);

    }
}
