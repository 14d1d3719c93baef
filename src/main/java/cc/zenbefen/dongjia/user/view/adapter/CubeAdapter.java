/*
 * Shows a list of CraftsmanStats as tiles, each with a title, an icon and at most one extra
 * marker, and passes taps to the listener given at construction. setItems keeps the caller's list
 * by reference and sends no change notification, so the caller refreshes the view afterwards.
 * onBindViewHolder reads that list by position on every bind, so later edits by the caller show up
 * at the next bind.
 */
package cc.zenbefen.dongjia.user.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.CraftsmanStats;

import java.util.ArrayList;
import java.util.List;

public class CubeAdapter extends RecyclerView.Adapter<CubeAdapter.CubeViewHolder> {

    private OnCubeClickListener listener;
    private List<CraftsmanStats> items = new ArrayList<>();

    public CubeAdapter (OnCubeClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CubeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_item_center_cube, parent, false);
        return new CubeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CubeViewHolder holder, int position) {
        CraftsmanStats item = items.get(position);
        holder.title.setText(item.getName());
        // The level value is passed straight to setImageResource, so it is treated as a drawable
        // resource id.
        holder.icon.setImageResource(item.getLevel());
        // Both markers are hidden first because holders are reused. Without this, a tile could
        // keep a badge or top icon left over from an item bound to it earlier.
        holder.topIcon.setVisibility(View.GONE);
        holder.badge.setVisibility(View.GONE);

        // A positive rating score takes priority over the deal count. The badge shows the score as
        // text capped at 99, e.g. 42 shows "42" and 150 shows "99+".
        if (item.getRatingScore() > 0) {
            String text = item.getRatingScore() > 99 ? "99+" : String.valueOf(item.getRatingScore());
            holder.badge.setText(text);
            holder.badge.setVisibility(View.VISIBLE);
        } else if (item.getDealCount() > 0) {
            holder.topIcon.setImageResource(item.getDealCount());
            holder.topIcon.setVisibility(View.VISIBLE);
            holder.topIcon.setPadding(
                    DensityUtils.dp(item.getShareCount()),
                    DensityUtils.dp(item.getFavorCount()),
                    DensityUtils.dp(item.getCommentCount()),
                    DensityUtils.dp(item.getViewCount())
            );
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCubeClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<CraftsmanStats> items) {
        this.items = items;
    }

    class CubeViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView badge;
        private ImageView topIcon;
        private ImageView icon;

        public CubeViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivIcon);
            title = itemView.findViewById(R.id.tvTitle);
            badge = itemView.findViewById(R.id.tvTopRedCount);
            topIcon = itemView.findViewById(R.id.ivTopIcon);
        }
    }

    public interface OnCubeClickListener {
        void onCubeClick(CraftsmanStats item);
    }
}
