/*
 * RecyclerView adapter for NotifyNews rows, built on LoadMoreAdapter, which relies on
 * createItemViewHolder, bindItem and getDataCount for the data rows. setItems copies the given
 * list into the adapter's own list, so the caller must still notify the adapter afterwards. Each
 * row shows mark, title, description and a rounded 60x60 thumbnail, plus a day label that
 * onItemRemoved hides when the previous row falls on the same day.
 */
package cc.zenbefen.dongjia.usermessage.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.usermessage.R;
import cc.zenbefen.dongjia.usermessage.util.TimeFormatter;
import cc.zenbefen.dongjia.usermessage.datamodel.NotifyNews;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class NotifyNewsAdapter extends LoadMoreAdapter {

    public interface OnItemClickListener {
        void onItemClick(NotifyNews item);
    }

    private List<NotifyNews> items = new ArrayList<>();

    private OnItemClickListener listener;

    /**
     * Clears before copying, so passing null empties the list; because of the copy, later changes
     * to the source list are not seen until setItems is called again.
     */
    public void setItems(List<NotifyNews> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return inflate(parent, viewType);
    }

    public NotifyViewHolder inflate(ViewGroup parent, int viewType) {
        return new NotifyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_item_notify_list, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindItem((NotifyViewHolder) holder, position);
    }

    public void bindItem(NotifyViewHolder holder, int position) {
        final NotifyNews item = items.get(position);
        holder.tvMark.setText(item.getMark());

        holder.tvTitle.setText(item.getTitle());
        holder.tvDesc.setText(item.getDesc());

        ImageLoader.with((View) holder.ivCover)
                .loadThumbnail(item.getCover(), 60, 60)
                .roundCorners(4.0f)
                .fitCenter()
                .into(holder.ivCover);

        // the date is shown only for the first item of each day
        if (onItemRemoved(position)) {
            holder.tvTime.setVisibility(View.GONE);
        } else {
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(TimeFormatter.formatRelativeDate(item.getTime()));
        }

        // The lambda captures this row's item, so a recycled holder gets a fresh listener on every
        // bind.
        holder.itemView.setOnClickListener(v -> onItemClicked(item, v));
    }

    private void onItemClicked(NotifyNews item, View v) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    /**
     * Compares the formatted day labels of this row and the previous one; for example, two items
     * from yesterday give the same label, so the second hides its date. Position 0 has no previous
     * row and returns false, so the first row always shows its date.
     */
    private boolean onItemRemoved(int position) {
        NotifyNews item = getItem(position);
        NotifyNews prevItem = getItem(position - 1);

        if (item == null || prevItem == null) {
            return false;
        }

        return TimeFormatter.formatRelativeDate(prevItem.getTime())
                .equals(TimeFormatter.formatRelativeDate(item.getTime()));
    }

    /**
     * Returns null outside the list bounds instead of throwing, which is how onItemRemoved handles
     * position minus one.
     */
    private NotifyNews getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    static class NotifyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvMark;
        private final TextView tvTitle;
        private final ImageView ivCover;
        private final TextView tvDesc;
        private final TextView tvTime;

        public NotifyViewHolder(View itemView) {
            super(itemView);
            this.tvMark = itemView.findViewById(R.id.tv_mark);
            this.tvTitle = itemView.findViewById(R.id.tv_title);
            this.ivCover = itemView.findViewById(R.id.iv_cover);
            this.tvDesc = itemView.findViewById(R.id.tv_desc);
            this.tvTime = itemView.findViewById(R.id.tv_time);
        }


    }
}
