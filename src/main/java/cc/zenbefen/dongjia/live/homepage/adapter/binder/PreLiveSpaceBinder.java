/*
 * MultiType binder for PreLiveSpace rows: it inflates the space layout and, on each bind, sets the
 * row height from the item's dp value turned into pixels through DensityUtils.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.scene.datamodel.PreLiveSpace;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A blank row of the trailer list, as high as the item says (in dp).
 */
public class PreLiveSpaceBinder extends ItemViewBinder<PreLiveSpace, PreLiveSpaceBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.scene_item_pre_live_notice_space, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PreLiveSpace item) {
        // The height is set on every bind because holders are recycled and a row would otherwise
        // keep the previous item's height.
        holder.itemView.getLayoutParams().height = DensityUtils.dpToPx(item.getHeight());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
