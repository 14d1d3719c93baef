/*
 * Shows MenuConfig.MenuItem2 entries as rows with a title, an icon and an optional badge image,
 * and sends taps to an optional listener. setItems fills an internal list that the adapter owns,
 * getItems exposes that same list, and onBindViewHolder draws from it by position. Neither method
 * notifies RecyclerView, so callers trigger the refresh themselves.
 */
package cc.zenbefen.dongjia.user.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.GifLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.config.menu.MenuConfig;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.user.R;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    private final List<MenuConfig.MenuItem2> items = new ArrayList<>();
    @Nullable
    private OnMenuClickListener listener;

    public MenuAdapter(@Nullable OnMenuClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live internal list, not a copy, so edits made through it change what later binds
     * show.
     */
    public List<MenuConfig.MenuItem2> getItems() {
        return items;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_item_center_menu, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        MenuConfig.MenuItem2 item = items.get(position);
        holder.title.setText(item.getTitle());

        // GIF URLs are resolved through ImageUrlHelper and played with GifLoader. Other URLs go to
        // ImageLoader unchanged, with the load animation turned off. An empty icon loads nothing.
        if (EmptyUtils.isNotEmpty(item.getIcon())) {
            if (item.getIcon().endsWith(".gif")) {
                GifLoader.with(holder.icon).load(ImageUrlHelper.resolveUrl(item.getIcon())).into(holder.icon);
            } else {
                ImageLoader.with(holder.icon).load(item.getIcon()).noAnimation().into(holder.icon);
            }
        }

        // Highlighted items hide the badge view entirely. All other items keep it visible, even
        // when it ends up with no image.
        if (item.isHighlighted()) {
            holder.badge.setVisibility(View.GONE);
        } else {
            holder.badge.setVisibility(View.VISIBLE);
        }

        if (EmptyUtils.isNotEmpty(item.getBadge())) {
            if (item.getBadge().endsWith(".gif")) {
                GifLoader.with(holder.badge).load(ImageUrlHelper.resolveUrl(item.getBadge())).into(holder.badge);
            } else {
                ImageLoader.with(holder.badge).load(item.getBadge()).noAnimation().into(holder.badge);
            }
        } else {
            // Setting resource 0 clears any badge image that an earlier item left on a recycled
            // holder.
            holder.badge.setImageResource(0);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMenuClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The list is cleared first, so a null or empty argument leaves the adapter with no items.
     * Each entry is added as the result of its copy() rather than as the caller's object.
     */
    public void setItems(List<MenuConfig.MenuItem2> items) {
        this.items.clear();
        if (EmptyUtils.isNotEmpty(items)) {
            for (MenuConfig.MenuItem2 item : items) {
                this.items.add(item.copy());
            }
        }
    }


    static class MenuViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final TextView title;
        private final ImageView badge;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            badge = itemView.findViewById(R.id.iv_badge);
        }
    }

    public interface OnMenuClickListener {
        void onMenuClick(MenuConfig.MenuItem2 item);
    }
}
