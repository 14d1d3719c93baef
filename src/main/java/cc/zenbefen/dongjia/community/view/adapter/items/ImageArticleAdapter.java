/*
 * Connects the section adapter to the existing post view holder. Each row is a
 * PostImagesViewHolder inflated from the dynamic item layout. Binding hands everything to the
 * holder, along with the activity and a display mode fixed at construction.
 */
package cc.zenbefen.dongjia.community.view.adapter.items;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.widget.PostImagesViewHolder;
import cc.zenbefen.dongjia.community.widget.PostViewHolder;

public class ImageArticleAdapter extends SectionAdapter {
	private PostViewHolder.OnPostActionListener listener;
	private Activity activity;
	/**
	 * Passed unchanged to every bind; the holder decides what it means.
	 */
	private int mode;

	@Override
	protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
		bindPostItem((PostViewHolder) holder, (PostItemModel) item);
	}

	@Override
	protected RecyclerView.ViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
		return createPostHolder(inflater, parent);
	}

	public ImageArticleAdapter(Activity activity, int mode, PostViewHolder.OnPostActionListener onPostActionListener) {
		this.activity = activity;
		this.mode = mode;
		this.listener = onPostActionListener;
	}

	protected PostViewHolder createPostHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
		PostViewHolder holder = new PostImagesViewHolder(layoutInflater.inflate(R.layout.community_item_dynamic, viewGroup, false));
		// The action listener is set once, when the holder is created, so recycled holders keep it
		// and bind never needs to reset it.
		holder.setActionListener(listener);
		return holder;
	}

	protected void bindPostItem(PostViewHolder holder, PostItemModel item) {
		holder.bind(activity, item, mode);
	}

}
