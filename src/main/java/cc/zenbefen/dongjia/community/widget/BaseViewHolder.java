/*
 * View holder base that keeps one boolean flag: markFlagged sets it, while bindData, resetState
 * and clearFlag each clear it, so binding new data starts unflagged; subclasses supply the content
 * view and how views refresh.
 */
package cc.zenbefen.dongjia.community.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    private boolean flagged = false;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract View getContentView();

    public abstract void refreshViews();

    public void bindData(T data) {
        flagged = false;
    }

    public void resetState() {
        flagged = false;
    }

    public void markFlagged() {
        flagged = true;
    }

    public void clearFlag() {
        flagged = false;
    }

    public boolean isFlagged() {
        return flagged;
    }

}
