/*
 * Holds a view with no content. createPresenter returns null, so the base constructor skips
 * onViewCreated, and bindData ignores every item.
 */
package cc.zenbefen.dongjia.cube.holder;

import android.content.Context;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.cube.model.CubeItem;
import cc.zenbefen.dongjia.cube.parser.BaseFloorView;

public class EmptyViewHolder extends CubeViewHolder<BaseFloorView> {


    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Accepts a binding and keeps only its root view.
     */
    public EmptyViewHolder(ViewBinding viewBinding) {
        super(viewBinding.getRoot());
    }

    @Override
    public BaseFloorView createPresenter(Context context) {
        return null;
    }

    @Override
    public void bindData(Context context, CubeItem cubeItem) {

    }
}
