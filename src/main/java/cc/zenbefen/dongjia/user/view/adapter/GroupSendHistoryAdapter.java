/*
 * Lists past group-send messages on top of LoadMoreAdapter: the base class asks getDataCount for
 * the number of records and calls createItemViewHolder and bindItem, which inflate a history row
 * and fill it with a message's content, send count and send time. The record list belongs to the
 * adapter and changes only through replaceRecords and addRecords.
 */
package cc.zenbefen.dongjia.user.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.ChatMessage;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupSendHistoryAdapter extends LoadMoreAdapter {
    private final List<ChatMessage> records = new ArrayList<>();

    /**
     * Clears first, so a null or empty argument leaves the adapter with no records; the caller's
     * elements are copied in and the caller's list is not kept.
     */
    public void replaceRecords(List<ChatMessage> records) {
        this.records.clear();

        if (EmptyUtils.isNotEmpty(records)) {
            this.records.addAll(records);
        }
    }

    /**
     * Appends after the current records; null or empty input changes nothing.
     */
    public void addRecords(List<ChatMessage> records) {
        if (EmptyUtils.isNotEmpty(records)) {
            this.records.addAll(records);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHistoryViewHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindHistoryViewHolder((HistoryViewHolder) holder, position);
    }

    @Override
    public int getDataCount() {
        return records.size();
    }

    public GroupSendHistoryAdapter.HistoryViewHolder createHistoryViewHolder(ViewGroup parent, int viewType) {
        return new GroupSendHistoryAdapter.HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_group_send_history, parent, false));
    }

    public void bindHistoryViewHolder(HistoryViewHolder holder, int position) {
        holder.bindRecord(records.get(position));
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        private final TextView contentView;
        private final TextView countView;
        private final TextView timeView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            countView = itemView.findViewById(R.id.tv_send_counts);
            timeView = itemView.findViewById(R.id.tv_send_time);
        }

        private void bindRecord(ChatMessage record) {
            contentView.setText(record.getContent());
            // The send count is formatted into a string resource, and the time goes through
            // TimeUtils.formatDate with a pattern of year, month, day, hour and minute.
            countView.setText(itemView.getContext().getString(R.string.user_group_send_history_send_counts, record.getNumber()));
            timeView.setText(TimeUtils.formatDate("yyyy-MM-dd HH:mm", record.getSendTime()));
        }
    }
}
