/*
 * Section adapter for a single footer row that reports list loading state. Each bind receives a
 * Status: LOADING shows the spinner with a loading message, and any other value hides the spinner
 * and shows emptyText.
 */
package cc.zenbefen.dongjia.ordermanager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.enums.Status;

public class LoadMoreAdapter extends SectionAdapter {
    /**
     * Default footer text; the one-argument constructor replaces it for the instance's lifetime.
     */
    private String emptyText = "没有更多";

    public LoadMoreAdapter() {
    }

    public LoadMoreAdapter(String emptyText) {
        this.emptyText = emptyText;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    /**
     * Casts blindly: the holder must come from createViewHolder and the data must be a Status, or
     * a ClassCastException is thrown.
     */
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder vh, Object data) {
        bindStatus((LoadingViewHolder) vh, (Status) data);
    }

    /**
     * Both this and bindStatus are protected, so a subclass can swap the layout or the binding
     * while keeping the cast in onBindViewHolder.
     */
    protected LoadingViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new LoadingViewHolder(inflater.inflate(R.layout.order_layout_item_load, parent, false));
    }

    protected void bindStatus(LoadingViewHolder holder, Status data) {
        // Any value other than LOADING, including null, takes the else branch.
        if (data == Status.LOADING) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.textView.setText("加载中...");
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.textView.setText(emptyText);
        }
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
            progressBar = itemView.findViewById(R.id.progress);
        }
    }
}
