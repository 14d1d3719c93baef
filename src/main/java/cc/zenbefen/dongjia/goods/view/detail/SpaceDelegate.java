/*
 * Draws plain spacer rows in a goods detail list as a section adapter. Each item is a GridPosition
 * whose column value is used as the background color and whose row value is used as the height in
 * dp.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.model.GridPosition;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

public class SpaceDelegate extends SectionAdapter {

    protected SpaceViewHolder createViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.goods_item_detail_space, parent, false);

        return new SpaceViewHolder(itemView);
    }

    protected void bindViewHolder(SpaceViewHolder holder, GridPosition position) {
        // The column value is used directly as a color int.
        holder.itemView.setBackgroundColor(position.getColumn());
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // The row value is read as dp and converted to pixels, so a row of 10 gives the height of
        // 10 dp on this screen; the changed params are set back so the new height takes effect.
        layoutParams.height = DensityUtils.dpToPx((float) position.getRow());
        holder.itemView.setLayoutParams(layoutParams);
    }

    static class SpaceViewHolder extends RecyclerView.ViewHolder {
        public SpaceViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Any item that is not a GridPosition fails here with a ClassCastException.
        bindViewHolder((SpaceViewHolder) holder, (GridPosition) item);
    }
}
