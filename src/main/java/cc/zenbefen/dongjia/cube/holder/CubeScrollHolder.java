/*
 * Holds a scrolling grid floor. The constructor finds the container, a RecyclerView and a
 * ScrollIndicator, and the ScrollGridBinder from createPresenter binds the item's scroll config
 * and scroll items into them. Click listeners are passed on to the binder, and the holder's view
 * pool is also given to the inner RecyclerView.
 */
package cc.zenbefen.dongjia.cube.holder;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.cube.model.CubeItem;
import cc.zenbefen.dongjia.cube.parser.BaseFloorView;
import cc.zenbefen.dongjia.cube.parser.ScrollGridBinder;
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener;
import cc.zenbefen.dongjia.cube.widget.ScrollIndicator;

public class CubeScrollHolder extends CubeViewHolder {
    private ConstraintLayout container;
    private RecyclerView scrollView;
    private ScrollIndicator indicator;

    @Override
    public BaseFloorView createPresenter(Context context) {
        return createScrollRenderer(context);
    }

    public CubeScrollHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.constraintLayout);
        scrollView = itemView.findViewById(R.id.scroll);
        indicator = itemView.findViewById(R.id.indicator);
    }

    @Override
    public void bindListener(OnCubeItemClickListener listener) {
        ((ScrollGridBinder) presenter).setOnItemClickListener(listener);
    }

    public ScrollGridBinder createScrollRenderer(Context context) {
        return new ScrollGridBinder(context);
    }

    @Override
    public void bindData(Context context, CubeItem item) {
        // The cast to ScrollGridBinder and the bind share one catch, and a failure is only
        // printed.
        try {
            ((ScrollGridBinder) presenter).bind(container, scrollView, indicator, item.getScrollConfig(),
                    item.getScrollItems());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setRecycledPool(RecyclerView.RecycledViewPool pool) {
        super.setRecycledPool(pool);
        // The inner RecyclerView uses the same pool, so its item views can be reused by other
        // lists given that pool instead of each holder keeping its own.
        scrollView.setRecycledViewPool(pool);
    }

}
