/*
 * Binds a ListLoadStatus to a status row made of an error icon, a progress bar and a message.
 * bindStatus shows only the progress bar for LOADING, and only the icon and message for EMPTY. The
 * other three statuses change nothing, so a recycled holder keeps its last look. createHolder and
 * bindStatus are protected, so a subclass can supply another layout or mapping.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;

/**
 * @function: 通用加载，错误处理
 * <p>
 * 根据{@link ListLoadStatus}来配置显示效果，可以自行配置
 */
public class ListStatusViewBinder
        extends me.drakeet.multitype.ItemViewBinder<ListStatusViewBinder.ListLoadStatus, RecyclerView.ViewHolder> {

    /**
     * Of these five values, this binder reacts only to LOADING and EMPTY, and FooterBinder
     * distinguishes only NO_MORE.
     */
    public enum ListLoadStatus {
        LOADING,
        EMPTY,
        WAIT_PULL,
        NO_MORE,
        FOOTER_LOADING,
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return createHolder(layoutInflater, parent);
    }

    protected LoadStatusHolder createHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View v = layoutInflater.inflate(R.layout.homepage_item_loading, parent, false);
        return new LoadStatusHolder(v);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull ListLoadStatus item) {
        // The cast holds while createHolder returns a LoadStatusHolder.
        bindStatus((LoadStatusHolder) holder, item);
    }

    protected void bindStatus(LoadStatusHolder holder, ListLoadStatus status) {
        if (status == ListLoadStatus.LOADING) {
            holder.errorIcon.setVisibility(View.GONE);
            holder.messageView.setVisibility(View.GONE);

            holder.progressBar.setVisibility(View.VISIBLE);
        } else if (status == ListLoadStatus.EMPTY) {
            holder.errorIcon.setVisibility(View.VISIBLE);
            holder.messageView.setVisibility(View.VISIBLE);

            holder.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the three status views once, at creation, by id.
     */
    class LoadStatusHolder extends RecyclerView.ViewHolder {

        private ImageView errorIcon;
        private ProgressBar progressBar;
        private TextView messageView;

        public LoadStatusHolder(@NonNull View itemView) {
            super(itemView);
            this.errorIcon = itemView.findViewById(R.id.iv_error);
            this.progressBar = itemView.findViewById(R.id.progress_bar);
            this.messageView = itemView.findViewById(R.id.tv_message);
        }
    }
}
