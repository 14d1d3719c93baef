/*
 * Sets cart-list spacing by looking up each row's model, and sometimes the row after it, in the
 * MultiTypeAdapter's item list. A works row followed by a seller or cart item gets a bottom gap,
 * and a sort title gets a top gap. Recommendation rows alternate left and right insets, counted
 * from the first recommendation in the list. Every other row keeps the rect exactly as it was
 * passed in.
 */
package cc.zenbefen.dongjia.shopcart.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.shopcart.datamodel.CartItem;
import cc.zenbefen.dongjia.shopcart.datamodel.CartRecommendBeanV2;
import cc.zenbefen.dongjia.shopcart.datamodel.ShopCartSeller;
import cc.zenbefen.dongjia.shopcart.datamodel.ShopCartWorksModel;
import cc.zenbefen.dongjia.shopcart.datamodel.SortTitleModel;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 购物车列表间距: 10dp after a seller's last work, 10dp above the sort title, and the two
 * recommendation columns inset 12dp outside and 3dp inside.
 */
public class CartItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only a MultiTypeAdapter exposes the item list read below, so any other adapter leaves
        // the offsets untouched.
        if (!(parent.getAdapter() instanceof MultiTypeAdapter)) {
            return;
        }
        List<?> items = ((MultiTypeAdapter) parent.getAdapter()).getItems();
        // This is NO_POSITION (-1) for a view that is being removed or is not yet bound, and the
        // range check below skips it.
        int position = parent.getChildAdapterPosition(view);
        if (position < 0 || position >= items.size()) {
            return;
        }
        Object current = items.get(position);
        // The last row has no successor, so next is null and the first branch cannot match.
        Object next = position + 1 < items.size() ? items.get(position + 1) : null;
        if (current instanceof ShopCartWorksModel && (next instanceof ShopCartSeller || next instanceof CartItem)) {
            outRect.set(0, 0, 0, DensityUtils.dp2px(10f));
        } else if (current instanceof SortTitleModel) {
            outRect.set(0, DensityUtils.dp2px(10f), 0, 0);
        } else if (current instanceof CartRecommendBeanV2) {
            int first = 0;
            // Finds the first recommendation so that column parity is counted inside the
            // recommendation block. For example, if the first recommendation is at index 6, then
            // position 6 is the left column and 7 the right. The scan runs from the top for every
            // recommendation row on every layout pass.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof CartRecommendBeanV2) {
                    first = i;
                    break;
                }
            }
            // An even distance from the first recommendation gives the left column: 12dp outer
            // left and 3dp inner right. An odd distance mirrors that. Both get 6dp on top.
            if ((position - first) % 2 == 0) {
                outRect.set(DensityUtils.dp2px(12f), DensityUtils.dp2px(6f), DensityUtils.dp2px(3f), 0);
            } else {
                outRect.set(DensityUtils.dp2px(3f), DensityUtils.dp2px(6f), DensityUtils.dp2px(12f), 0);
            }
        }
    }
}
