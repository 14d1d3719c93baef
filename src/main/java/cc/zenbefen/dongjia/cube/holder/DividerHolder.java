/*
 * Binds a divider floor by passing the item's DividerConfig, the root layout and the divider view
 * to a ColorFloorView renderer. Any exception thrown while binding is caught and printed, so one
 * bad floor cannot break the list.
 */
package cc.zenbefen.dongjia.cube.holder;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.cube.config.DividerConfig;
import cc.zenbefen.dongjia.cube.model.CubeItem;
import cc.zenbefen.dongjia.cube.parser.BaseFloorView;
import cc.zenbefen.dongjia.cube.parser.ColorFloorView;

@SuppressWarnings("unchecked")
public class DividerHolder extends CubeViewHolder {

    private ConstraintLayout layout;

    private View divider;

    public DividerHolder(View itemView) {
        super(itemView);

        layout = itemView.findViewById(R.id.constraintLayout);
        divider = itemView.findViewById(R.id.divider);
    }

    @Override
    public BaseFloorView createPresenter(Context context) {
        return createRenderer(context);
    }

    public ColorFloorView createRenderer(Context context) {
        return new ColorFloorView(context);
    }

    /**
     * The cast relies on presenter being the ColorFloorView returned by createRenderer. A null
     * config is passed through unchanged, so handling it is up to the renderer.
     */
    @Override
    public void bindData(Context context, CubeItem cubeItem) {
        try {
            DividerConfig config = cubeItem.getDividerConfig();
            ((ColorFloorView) presenter).bind(layout, divider, config);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
