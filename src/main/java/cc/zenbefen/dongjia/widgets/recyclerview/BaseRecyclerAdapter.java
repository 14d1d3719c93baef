/*
 * Appends at most one state row after the data rows. It shows for the no-more state, or for the
 * empty state while getDataCount is zero. setState switches the state and reloads the whole list,
 * while the empty text, the empty image and the no-more text take effect only on the next bind.
 * Each content or item method forwards by default to its partner, so a subclass overrides one
 * method of each pair.
 */
package cc.zenbefen.dongjia.widgets.recyclerview;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list's rows (getDataCount of them, made and bound by the subclass) followed by one state row
 * when the list has one to show: empty (with its text and picture) or no more data. Subclasses
 * implement either the content pair (createContentHolder/bindContentHolder) or the item pair
 * (onCreateItemHolder/onBindItemHolder).
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int STATE_NONE = 0;
    static final int STATE_EMPTY = 1;
    static final int STATE_NO_MORE = 2;
    /**
     * Negative so it cannot clash with 0, the type every data row gets.
     */
    private static final int TYPE_STATE = -1;

    private int state = STATE_NONE;
    private String emptyText;
    private int emptyImage;
    private String noMoreText;

    public abstract int getDataCount();

    @NonNull
    public RecyclerView.ViewHolder createContentHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateItemHolder(parent, viewType);
    }

    public void bindContentHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateItemHolder(@NonNull ViewGroup parent, int viewType) {
        return createContentHolder(parent, viewType);
    }

    public void onBindItemHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindContentHolder(holder, position);
    }

    /**
     * Package-private, like the text setters, so only code in this package changes the state.
     */
    void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    void setEmptyImage(int emptyImage) {
        this.emptyImage = emptyImage;
    }

    void setNoMoreText(String noMoreText) {
        this.noMoreText = noMoreText;
    }

    private boolean hasStateRow() {
        // E.g. STATE_EMPTY with 3 data rows adds nothing, so the count stays 3; STATE_NO_MORE with
        // 3 data rows gives 4.
        return state == STATE_NO_MORE || (state == STATE_EMPTY && getDataCount() == 0);
    }

    @Override
    public int getItemCount() {
        return getDataCount() + (hasStateRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Data rows all report type 0, so createContentHolder always receives 0.
        return position >= getDataCount() ? TYPE_STATE : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_STATE) {
            TextView stateView = new TextView(parent.getContext());
            stateView.setGravity(Gravity.CENTER);
            stateView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(stateView) {
            };
        }
        return createContentHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_STATE) {
            TextView stateView = (TextView) holder.itemView;
            boolean empty = state == STATE_EMPTY;
            stateView.setText(empty ? emptyText : noMoreText);
            // The image goes above the empty text; the no-more row clears any image left from an
            // earlier empty bind.
            stateView.setCompoundDrawablesWithIntrinsicBounds(0, empty ? emptyImage : 0, 0, 0);
            return;
        }
        bindContentHolder(holder, position);
    }
}
