/*
 * Shows a fixed price-section layout that needs no data from its PlaceholderBean. The only setup
 * is rounding the item's corners when the holder is created.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.PlaceholderBean;
import cc.zenbefen.dongjia.uitoy.widget.RoundCornerHelper;

public class PriceAdapter extends SectionAdapter<PlaceholderBean, PriceAdapter.PriceHolder> {
    @NonNull
    @Override
    protected PriceHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new PriceHolder(inflater.inflate(R.layout.goods_activity_price_item, parent, false));
    }

    /**
     * Left empty because everything shown comes from the layout itself.
     */
    @Override
    protected void bindItem(@NonNull PriceHolder holder, PlaceholderBean item) {
    }

    public static class PriceHolder extends RecyclerView.ViewHolder {
        public PriceHolder(@NonNull View itemView) {
            super(itemView);
            // The corner radius of 2.0 is applied once per holder, so recycled views keep it
            // without any work at bind time.
            RoundCornerHelper.applyRadius(itemView, 2.0F);
        }
    }
}
