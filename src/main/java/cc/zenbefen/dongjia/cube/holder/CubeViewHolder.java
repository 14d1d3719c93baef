/*
 * Base class for the cube list's view holders. The constructor builds the presenter as soon as the
 * item view exists, then calls onViewCreated on it once. Subclasses must supply createPresenter
 * and bindData. The remaining hooks do nothing unless a subclass overrides them.
 */
package cc.zenbefen.dongjia.cube.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.cube.model.CubeItem;
import cc.zenbefen.dongjia.cube.parser.BaseFloorView;
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener;
import cc.zenbefen.dongjia.cube.util.OnFloorItemClickListener;

@SuppressWarnings("unchecked")
public abstract class CubeViewHolder<P extends BaseFloorView> extends BaseViewHolder<P> {

    /**
     * createPresenter runs here, before any subclass field initializer or constructor body, so it
     * must not depend on subclass state. A null result skips onViewCreated.
     */
    public CubeViewHolder(@NonNull View itemView) {
        super(itemView);

        if (itemView.getContext() != null) {
            presenter = createPresenter(itemView.getContext());
        }
        if (null != presenter) {
            presenter.onViewCreated(itemView);
        }
    }

    public abstract P createPresenter(Context context);

    public void setRecycledPool(RecyclerView.RecycledViewPool recycledPool) {

    }

    public void bindListener(OnCubeItemClickListener clickListener) {
    }

    /**
     * Subclasses implement this, and the presenter may be null for holders whose createPresenter
     * returns null.
     */
    public abstract void bindData(Context context, CubeItem cubeItem);

    public void onAttach() {
    }

    public void onCubeEvent(OnFloorItemClickListener clickListener) {
    }

    public void onDetach() {
    }
}
