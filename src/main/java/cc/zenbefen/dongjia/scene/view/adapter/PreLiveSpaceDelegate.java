/*
 * Renders blank spacer rows whose height comes from a CountHolder, so the list can put gaps of
 * different sizes between notice rows.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.CountHolder;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class PreLiveSpaceDelegate extends ViewHolderProvider<CountHolder, PreLiveSpaceDelegate.SpaceViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup container) {
        View view = inflateItemView(container, R.layout.scene_item_pre_live_notice_space);
        return new SpaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpaceViewHolder holder, @NonNull CountHolder space) {
        // The count is read as dp, converted through DensityUtils.dpToPx and written into the
        // existing layout params, so every rebind overwrites the height a recycled holder had
        // before.
        int height = DensityUtils.dpToPx(space.getCount());
        holder.itemView.getLayoutParams().height = height;
    }

    static class SpaceViewHolder extends RecyclerView.ViewHolder {

        public SpaceViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
