/*
 * Base holder for rows that redraw themselves from a LoadMoreState passed to bindState; it is
 * package-private, so only this package can subclass it.
 */
package cc.zenbefen.dongjia.widgets.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

abstract class BindableViewHolder extends RecyclerView.ViewHolder {

    BindableViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    abstract void bindState(LoadMoreState state);
}
