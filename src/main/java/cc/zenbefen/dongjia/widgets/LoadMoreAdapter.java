/*
 * Holds a list of items for a RecyclerView and adds one footer row after them that shows a load
 * status. Content rows are created and bound by subclass methods, while the footer uses a fixed
 * layout under view type 0. Load flags set by the caller through startLoading, markEnd, setHasMore
 * and resetLoadState decide both whether isLoadBlocked lets another load start and which status
 * the footer shows; after changing them the caller redraws the footer with refreshFooterStatus.
 * The list methods here change the data without notifying the RecyclerView.
 */
package cc.zenbefen.dongjia.widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.widgets.viewmodel.LoadStatus;

import java.util.ArrayList;
import java.util.List;

@Deprecated
@SuppressWarnings("unused")
public abstract class LoadMoreAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> items = new ArrayList<>();
    private boolean loading = false;
    private boolean hasMore = false;
    private boolean end = false;
    /**
     * View type 0 is reserved for the footer; getItemViewType rejects any content type equal to
     * it.
     */
    public static final int FOOTER_VIEW_TYPE = 0;

    public boolean isEnd() {
        return end;
    }


    public void resetLoadState() {
        end = false;
        loading = false;
    }


    public void markEnd() {
        end = true;
        loading = false;
    }


    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }


    public void startLoading() {
        loading = true;
    }


    public boolean isLoadBlocked() {
        // A new load is blocked while one is running, after markEnd, or while hasMore is false,
        // which is its starting value.
        return loading || isEnd() || !hasMore;
    }


    public void refreshLastItem() {
        // Whenever the list is non-empty the last position is the footer, so this redraws the
        // footer row, not the last content item.
        if (getItemCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }


    public void refreshFooterStatus() {
        // Same position as refreshLastItem; with an empty list there is no footer row, so nothing
        // is redrawn.
        if (getItemCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }


    public void setItems(List<T> items) {
        // The list is kept by reference, not copied; null becomes an empty list so later size and
        // indexOf calls have a list to work on.
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    public void addItems(List<T> items) {
        this.items.addAll(items);
    }

    public T getItem(int index) {
        // Indices outside the list, including the footer position, return null.
        if (index < items.size() && index >= 0) {
            return items.get(index);
        }
        return null;
    }


    public List<T> getItems() {
        return items;
    }


    public void removeItem(T item) {
        if (items != null) {
            items.remove(item);
        }
    }


    public int indexOfItem(T item) {
        return items.indexOf(item);
    }


    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == FOOTER_VIEW_TYPE) {
            View footerView = inflater.inflate(R.layout.widgets_item_load_status, parent, false);
            return new LoadMoreViewHolder(footerView);
        }
        return createContentViewHolder(inflater, parent, viewType);
    }


    public abstract VH createContentViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int contentType);


    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadMoreViewHolder) {
            // Loading wins over hasMore; end is not read here, so markEnd affects the footer only
            // through clearing loading.
            if (loading) {
                ((LoadMoreViewHolder) holder).bindStatus(LoadStatus.LOADING);
            } else if (hasMore) {
                ((LoadMoreViewHolder) holder).bindStatus(LoadStatus.WAIT_PULL);
            } else {
                ((LoadMoreViewHolder) holder).bindStatus(LoadStatus.NONE);
            }
        } else {
            // Unchecked cast: every holder that is not the footer is taken to come from
            // createContentViewHolder.
            bindContentViewHolder((VH) holder, position);
        }
    }


    public abstract void bindContentViewHolder(VH holder, int position);


    @Override
    public int getItemViewType(int position) {
        // The footer sits at position size; with 3 items the count is 4 and position 3 is the
        // footer.
        if (position == (getItemCount() - 1)) {
            return FOOTER_VIEW_TYPE;
        } else {
            // Subclass types must differ from 0 so content rows never share holders with the
            // footer; returning 0 throws IllegalArgumentException.
            int result = getContentViewType(position);
            if (result == FOOTER_VIEW_TYPE) {
                throw new IllegalArgumentException("viewType 0 已经被占中了，请换一个");
            }
            return result;
        }
    }


    @Override
    public int getItemCount() {
        // No items means no footer either, so an empty list shows no rows at all.
        if (items.size() > 0) {
            return items.size() + 1;
        } else {
            return 0;
        }
    }


    public int getContentViewType(int position) {
        // Default single content type, chosen to differ from the footer's 0.
        return 1;
    }
}
