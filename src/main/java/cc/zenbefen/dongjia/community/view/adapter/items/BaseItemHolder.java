/*
 * Wraps an item view and the RecyclerView holder it belongs to, and offers position queries and
 * resource lookups through the view's context.
 */
package cc.zenbefen.dongjia.community.view.adapter.items;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class BaseItemHolder<R extends RecyclerView.ViewHolder> {
	public final View itemView;
	/**
	 * The constructor does not set this; it must be assigned before any position method runs,
	 * since those methods dereference it.
	 */
	public R viewHolder;

	public BaseItemHolder(View itemView) {
		this.itemView = itemView;
	}

	public R getViewHolder() {
		return viewHolder;
	}

	public final int adapterPosition() {
		return getViewHolder().getAdapterPosition();
	}

	public final int layoutPosition() {
		return getViewHolder().getLayoutPosition();
	}

	public final int oldPosition() {
		return getViewHolder().getOldPosition();
	}

	public final boolean isRecyclable() {
		return getViewHolder().isRecyclable();
	}

	/**
	 * The resource helpers resolve through the item view's context, so they work even before
	 * viewHolder is set.
	 */
	public Context getContext() {
		return itemView.getContext();
	}

	public String getString(int resId) {
		return getContext().getString(resId);
	}

	public String getString(int resId, Object... args) {
		return getContext().getString(resId, args);
	}

	public int getColor(int colorId) {
		return ContextCompat.getColor(getContext(), colorId);
	}
}
