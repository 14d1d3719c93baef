package cc.zenbefen.dongjia.widgets;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter with a trailing footer row showing the load status (LoadMoreAdapter), and the
 * refresh and load-more flags its page keeps while a request runs.
 */
@SuppressWarnings("deprecation")
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends LoadMoreAdapter<T, VH> {

    private boolean refreshing;
    private boolean loadingMore;

    public boolean isRefreshing() {
        return refreshing;
    }

    public void startRefreshing() {
        refreshing = true;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void startLoadingMore() {
        loadingMore = true;
        startLoading();
    }

    public void finishLoading() {
        refreshing = false;
        loadingMore = false;
        resetLoadState();
    }

    /**
     * Rebinds the footer row so it shows the current load status.
     */
    public void updateLoadingState() {
        refreshFooterStatus();
    }

    @Override
    public final VH createContentViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int contentType) {
        return onCreateItemViewHolder(inflater, parent, contentType);
    }

    public abstract VH onCreateItemViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, int type);

    @Override
    public final void bindContentViewHolder(VH holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    public abstract void onBindItemViewHolder(@NonNull VH holder, int position);

    @Override
    public int getContentViewType(int position) {
        return getItemType(position);
    }

    public int getItemType(int position) {
        return 1;
    }
}
