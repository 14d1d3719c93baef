/*
 * Binds a grid floor by passing the item's GridConfig and its CubeItemData list to a
 * GridFloorView, which owns the inner RecyclerView. Click handling is forwarded to that renderer.
 * The shared recycled-view pool is applied both to the base holder and to the grid's own
 * RecyclerView, so grid cells can be reused across floors. Exceptions during binding are caught
 * and printed.
 */
package cc.zenbefen.dongjia.cube.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cc.zenbefen.dongjia.cube.config.GridConfig;
import cc.zenbefen.dongjia.cube.model.CubeItem;
import cc.zenbefen.dongjia.cube.model.CubeItemData;
import cc.zenbefen.dongjia.cube.parser.BaseFloorView;
import cc.zenbefen.dongjia.cube.parser.GridFloorView;
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener;

@SuppressWarnings("unchecked")
public class RecyclerHolder extends CubeViewHolder {

    public RecyclerHolder(View itemView) {
        super(itemView);
    }

    @Override
    public BaseFloorView createPresenter(Context context) {
        return createRenderer(context);
    }

    /**
     * This relies on presenter already being the GridFloorView from createRenderer when the
     * listener is bound.
     */
    @Override
    public void bindListener(OnCubeItemClickListener listener) {
        ((GridFloorView)presenter).setItemClickListener(listener);
    }

    public GridFloorView createRenderer(Context context) {
        return new GridFloorView(context);
    }

    @Override
    public void bindData(Context context, CubeItem cubeItem) {
        try {
            GridConfig config = cubeItem.getGridConfig();
            List<CubeItemData> items = cubeItem.getItemDataList();

            ((GridFloorView) presenter).bindData(config, items);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Giving the inner grid the same pool lets grid cells from different grid floors be recycled
     * across each other, instead of each grid keeping its own cache.
     */
    @Override
    public void setRecycledPool(RecyclerView.RecycledViewPool recycledPool) {
        super.setRecycledPool(recycledPool);
        ((GridFloorView) presenter).getRecyclerView().setRecycledViewPool(recycledPool);
    }

}
