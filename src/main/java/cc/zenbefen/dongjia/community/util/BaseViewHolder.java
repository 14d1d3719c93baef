/*
 * Base for RecyclerView holders that fill their item view from one item of type T, given the
 * hosting Activity.
 */
package cc.zenbefen.dongjia.community.util;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Activity activity, T item);
}
