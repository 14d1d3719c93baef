/*
 * Adapter base that adds one status row after the data. Subclasses supply the data count, item
 * types, holders and binding, while the final overrides send the last position to a holder chosen
 * by the current LoadMoreState. getItemCount adds one for that row, getItemViewType gives it the
 * state's negative type, onCreateViewHolder builds the matching holder and onBindViewHolder hands
 * it the state. updateState swaps the state and refreshes only the last row; with load-more
 * disabled, every call goes straight to the subclass methods.
 */
package cc.zenbefen.dongjia.widgets.recyclerview;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cc.zenbefen.dongjia.widgets.R;

import java.util.List;

public abstract class LoadMoreAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by updateState; LoadMoreHelper passes in its own instance, so its later edits show
     * on the next bind.
     */
    private LoadMoreState state = new LoadMoreState();
    private boolean loadMoreEnabled = true;
    /**
     * When true, state updates notify on a later main-thread turn instead of at once.
     */
    private boolean postUpdate = true;

    public LoadMoreAdapter() {

    }

    public abstract int getDataCount();

    public abstract void bindItem(VH holder, int position);

    /**
     * By default ignores payloads and does a full bind.
     */
    public void bindItem(VH holder, int position, List<Object> payloads) {
        bindItem(holder, position);
    }

    public int getItemType(int position) {
        return 0;
    }

    public abstract VH createItemViewHolder(@NonNull ViewGroup parent, int viewType);

    public void setPostUpdate(boolean postUpdate) {
        this.postUpdate = postUpdate;
    }

    /**
     * The last position, which is position 0 when there is no data, takes the state's type; e.g.
     * with 10 data items the count is 11 and position 10 is the status row. Subclass types from -1
     * to -7 would clash with state types, so they throw.
     */
    @Override
    public final int getItemViewType(int position) {
        if (!loadMoreEnabled) {
            return getItemType(position);
        }

        if (getDataCount() == 0 || position == getItemCount() - 1) {
            return state.getViewType();
        } else {
            int viewType = getItemType(position);
            if (viewType <= -1 && viewType >= -7) {
                throw new IllegalArgumentException("getItemType不能为-1到-7区间内的值");
            } else {
                return viewType;
            }
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (!loadMoreEnabled) {
            return createItemViewHolder(parent, viewType);
        }

        // A status holder is built when the type equals the current state's type; FOOTER_END
        // reaches the final else and gets the end footer.
        if (viewType == state.getViewType()) {
            if (state.getViewType() == LoadMoreState.LOADING) {
                return new LoadingViewHolder(inflate2(parent, R.layout.widgets_item_content_loading));
            } else if (state.getViewType() == LoadMoreState.EMPTY) {
                return new EmptyViewHolder(inflate2(parent, R.layout.widgets_item_content_empty));
            } else if (state.getViewType() == LoadMoreState.FOOTER_LOADING) {
                return new FooterLoadingViewHolder(inflate2(parent, R.layout.widgets_item_footer_loading));
            } else if (state.getViewType() == LoadMoreState.FOOTER_FAIL) {
                return new RetryViewHolder(inflate2(parent, R.layout.widgets_item_footer_fail));
            } else if (state.getViewType() == LoadMoreState.FOOTER_FAIL_EMPTY) {
                // Both empty-footer types share one layout and holder class.
                return new FooterEmptyViewHolder(inflate2(parent, R.layout.widgets_item_footer_empty));
            } else if (state.getViewType() == LoadMoreState.FOOTER_END_EMPTY) {
                return new FooterEmptyViewHolder(inflate2(parent, R.layout.widgets_item_footer_empty));
            } else {
                return new FooterEndViewHolder(inflate2(parent, R.layout.widgets_item_footer_end));
            }
        } else {
            return createItemViewHolder(parent, viewType);
        }
    }

    /**
     * RecyclerView binds through the payload overload below, which is also where full span is set;
     * this one runs only when called directly.
     */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!loadMoreEnabled) {
            bindItem((VH) holder, position);
            return;
        }

        // The cast holds because onCreateViewHolder builds every status row as a
        // BindableViewHolder subclass.
        if (isStateViewType(getItemViewType(position))) {
            ((BindableViewHolder) holder).bindState(state);
        } else {
            bindItem((VH) holder, position);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!loadMoreEnabled) {
            bindItem((VH) holder, position, payloads);
            return;
        }

        if (isStateViewType(getItemViewType(position))) {
            // In a StaggeredGridLayoutManager the status row spans all columns.
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
            ((BindableViewHolder) holder).bindState(state);
        } else {
            bindItem((VH) holder, position, payloads);
        }
    }

    /**
     * One extra position for the status row when load-more is on, so an empty list still shows one
     * row.
     */
    @Override
    public final int getItemCount() {
        if (!loadMoreEnabled)
            return getDataCount();

        return getDataCount() + 1;
    }

    private View inflate2(@NonNull ViewGroup parent, @LayoutRes int layoutRes) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(layoutRes, parent, false);
    }

    /**
     * Posting defers the notify to a later main-thread turn, so it does not run inside a layout or
     * scroll callback that triggered the update.
     */
    final void updateState(LoadMoreState state) {
        this.state = state;
        if (postUpdate) {
            new Handler(Looper.getMainLooper()).post(this::notifyFooterChanged);
        } else {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private void notifyFooterChanged() {
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Changes the count and type mapping without notifying; the list needs a refresh to match.
     */
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    // 加载状态的 viewType 占用 -1 到 -7
    private boolean isStateViewType(int viewType) {
        return viewType <= -1 && viewType >= -7;
    }
}
