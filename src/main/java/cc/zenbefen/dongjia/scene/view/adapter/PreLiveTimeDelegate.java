/*
 * Renders time rows in a pre-live notice list from NamedFlag items: the flag's name becomes the
 * time text, and its enabled flag decides whether the divider shows.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.NamedFlag;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class PreLiveTimeDelegate extends ViewHolderProvider<NamedFlag, PreLiveTimeDelegate.TimeViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup container) {
        View itemView = inflateItemView(container, R.layout.scene_item_pre_live_notice_time);
        return new TimeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TimeViewHolder holder, @NonNull NamedFlag time) {
        // Enabled items hide the divider and disabled ones show it; INVISIBLE keeps the divider's
        // space, so rows keep the same height either way.
        holder.divider.setVisibility(time.isEnabled() ? View.INVISIBLE : View.VISIBLE);
        holder.timeText.setText(time.getName());
    }

    static class TimeViewHolder extends RecyclerView.ViewHolder {

        private final View divider;
        private TextView timeText;

        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);

            // Both views are looked up once per holder; each bind then only changes visibility and
            // text.
            divider = itemView.findViewById(R.id.view);
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }
}
