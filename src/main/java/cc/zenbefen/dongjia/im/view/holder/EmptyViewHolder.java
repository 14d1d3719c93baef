/*
 * Holds a row view that is never bound to any data.
 */
package cc.zenbefen.dongjia.im.view.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 不绑定任何内容的 ViewHolder
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View v) {
        super(v);
    }
}
