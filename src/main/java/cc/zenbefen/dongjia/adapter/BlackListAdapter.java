/*
 * Shows a list of Black entries in rows inflated from BlacklistItemBinding, with each avatar
 * loaded through Glide from ImageUrlUtils.getAvatarUrl. The adapter owns its list. setItems
 * replaces it, addItems appends and remove drops one entry, and each sends its own RecyclerView
 * notification so rows redraw or animate. Taps on a row or on its remove view reach the
 * OnItemActionListener as positions, which the caller turns back into entries with getItem.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.database.greendao.Black;
import cc.zenbefen.dongjia.user.binding.BlacklistItemBinding;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rows of blocked users (avatar, name, remove button) for the older blacklist screen.
 */
public class BlackListAdapter extends RecyclerView.Adapter<BlackListAdapter.ViewHolder> {

    /**
     * Both callbacks get the adapter position at the moment of the tap, not the Black itself;
     * getItem maps it back to the entry.
     */
    public interface OnItemActionListener {
        void onItemClick(int position);

        void onUnblockClick(int position);
    }

    private final Context context;
    private final List<Black> items = new ArrayList<>();
    private OnItemActionListener onItemActionListener;

    public BlackListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemActionListener(OnItemActionListener onItemActionListener) {
        this.onItemActionListener = onItemActionListener;
    }

    /**
     * Replaces every loaded item.
     */
    public void setItems(List<Black> list) {
        // The list is emptied and refilled rather than swapped, so the field can stay final; a
        // null argument throws from addAll.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void addItems(Collection<Black> list) {
        // The old size is taken first so the notification names the new range exactly: with 10
        // rows and 5 added, rows 10 to 14 are reported inserted.
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void remove(Black black) {
        // The entry is found with indexOf, so by equals; an entry not in the list changes nothing
        // and sends no notification.
        int position = items.indexOf(black);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public Black getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(BlacklistItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Black black = items.get(position);
        holder.binding.tvItemUsername.setText(black.getUsername());
        Glide.with(context)
                .load(ImageUrlUtils.getAvatarUrl(black.getAvatar()))
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.ic_default)
                .into(holder.binding.civItemAvatar);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemActionListener != null) {
                    // The position is read when the tap happens, so it accounts for earlier
                    // removals; it can be RecyclerView.NO_POSITION if the row is no longer bound.
                    onItemActionListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.binding.tvItemRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemActionListener != null) {
                    // Uses the same click-time lookup as the row tap; this adapter does not remove
                    // anything here, and the listener decides what follows.
                    onItemActionListener.onUnblockClick(holder.getAdapterPosition());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final BlacklistItemBinding binding;

        ViewHolder(BlacklistItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
