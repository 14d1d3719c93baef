/*
 * Draws each OrderListFooter item as an empty spacer row. inflateHolder builds a plain View in
 * code, with no layout file, sized to full width and 10dp high. bindItem does nothing because the
 * item carries nothing to show.
 */
package cc.zenbefen.dongjia.im.orderpage.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter.model.OrderListFooter;

/**
 * 一个订单的几行之后留出 10dp 的间隔
 */
public class OrderFooterProvider extends SectionAdapter<OrderListFooter, OrderFooterProvider.ViewHolder> {

    @Override
    protected ViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        View space = new View(parent.getContext());
        // Converts dp to pixels with the screen density; for example, density 3.0 gives 30px. The
        // cast drops any fraction.
        int height = (int) (10 * parent.getResources().getDisplayMetrics().density);
        // RecyclerView.LayoutParams are used because the spacer is a direct child of the
        // RecyclerView.
        space.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new ViewHolder(space);
    }

    @Override
    protected void bindItem(@NonNull ViewHolder holder, @NonNull OrderListFooter item) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }
}
