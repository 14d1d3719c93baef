/*
 * Binds a Status value to the list's footer row, switching between a progress bar and an error
 * message. onCreateViewHolder inflates the row, StatusHolder looks up both views once, and each
 * onBindViewHolder only toggles their visibility.
 */
package cc.zenbefen.dongjia.homepage.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.vo.Status;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 列表底部的状态项：加载中显示进度，失败显示网络错误，成功时不显示内容。
 */
public class StatusBinder extends ItemViewBinder<Status, StatusBinder.StatusHolder> {

    @NonNull
    @Override
    protected StatusHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Attach is false because RecyclerView adds the row to its parent itself.
        return new StatusHolder(inflater.inflate(R.layout.homepage_item_loading, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull StatusHolder holder, @NonNull Status status) {
        // Any status other than LOADING or ERROR hides both views and leaves the row blank.
        holder.progressBar.setVisibility(status == Status.LOADING ? View.VISIBLE : View.GONE);
        holder.messageView.setVisibility(status == Status.ERROR ? View.VISIBLE : View.GONE);
        // Text is set only for ERROR; in every other state the view is GONE, so text left on a
        // recycled holder never shows.
        if (status == Status.ERROR) {
            holder.messageView.setText(R.string.network_error);
        }
    }

    static class StatusHolder extends RecyclerView.ViewHolder {
        final ProgressBar progressBar;
        final TextView messageView;

        StatusHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress_bar);
            messageView = itemView.findViewById(R.id.tv_message);
        }
    }
}
