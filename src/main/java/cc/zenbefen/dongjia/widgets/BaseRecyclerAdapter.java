package cc.zenbefen.dongjia.widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.widgets.viewmodel.LoadStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with a trailing footer row showing the load status, and the refresh and
 * load-more flags its page keeps while a request runs.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the footer row; item types must not use it.
     */
    public static final int FOOTER_VIEW_TYPE = 0;

    private List<T> items = new ArrayList<>();
    private boolean refreshing;
    private boolean loadingMore;
    private boolean hasMore;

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
    }

    public void finishLoading() {
        refreshing = false;
        loadingMore = false;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Rebinds the footer row so it shows the current load status.
     */
    public void updateLoadingState() {
        if (getItemCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    public T getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == FOOTER_VIEW_TYPE) {
            View footerView = inflater.inflate(R.layout.widgets_item_load_status, parent, false);
            return new LoadMoreViewHolder(footerView);
        }
        return onCreateItemViewHolder(inflater, parent, viewType);
    }

    public abstract VH onCreateItemViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, int type);

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadMoreViewHolder) {
            if (loadingMore) {
                ((LoadMoreViewHolder) holder).bindStatus(LoadStatus.LOADING);
            } else if (hasMore) {
                ((LoadMoreViewHolder) holder).bindStatus(LoadStatus.WAIT_PULL);
            } else {
                ((LoadMoreViewHolder) holder).bindStatus(LoadStatus.NONE);
            }
        } else {
            onBindItemViewHolder((VH) holder, position);
        }
    }

    public abstract void onBindItemViewHolder(@NonNull VH holder, int position);

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return FOOTER_VIEW_TYPE;
        }
        return getItemType(position);
    }

    public int getItemType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        return items.size() > 0 ? items.size() + 1 : 0;
    }
}
