/*
 * MultiType binder for PreLiveTime rows: the holder caches the divider and the time text, and each
 * bind writes the item's time and shows the divider unless the item is the first of its date.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.scene.datamodel.PreLiveTime;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A start time of the trailer list; the first time of a date shows no divider above it.
 */
public class PreLiveTimeBinder extends ItemViewBinder<PreLiveTime, PreLiveTimeBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.scene_item_pre_live_notice_time, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PreLiveTime item) {
        // INVISIBLE rather than GONE keeps the divider's space, so the first row of a date lays
        // out the same as the others.
        holder.divider.setVisibility(item.isFirst() ? View.INVISIBLE : View.VISIBLE);
        holder.timeText.setText(item.getTime());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final View divider;
        private final TextView timeText;

        ViewHolder(View itemView) {
            super(itemView);
            // The divider is the view with id view in the time layout.
            divider = itemView.findViewById(R.id.view);
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }
}
