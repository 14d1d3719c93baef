/*
 * Lists auction categories as icon-and-title tiles in a RecyclerView. setCategories fills an
 * adapter-owned list, and each holder keeps the category it last bound. Tapping a tile logs its
 * position and hands that category's id to WebLauncher with code 7.
 */
package cc.zenbefen.dongjia.auction.view.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.auction.data.model.AuctionCategory;
import cc.zenbefen.dongjia.imageloader.view.ImageLoaderView;
import cc.zenbefen.dongjia.log.event.LogHub;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class AuctionCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private List<AuctionCategory> categories = new ArrayList<>();

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// context is only set here, so it stays null until the first holder is created. Holders
		// read it later in onClick.
		context = parent.getContext();
		ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_auction_category, parent, false);
		return new CategoryViewHolder(layout);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		AuctionCategory category = categories.get(position);
		if (holder instanceof CategoryViewHolder) {
			((CategoryViewHolder) holder).bind(position, category);
		}
	}

	@Override
	public int getItemCount() {
		return categories == null ? 0 : categories.size();
	}

	/**
	 * A null list is ignored and the current categories stay. Otherwise the list is copied in and
	 * every row is redrawn.
	 */
	public void setCategories(List<AuctionCategory> categories) {
		if (categories != null) {
			this.categories.clear();
			this.categories.addAll(categories);
			notifyDataSetChanged();
		}
	}

	public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		@Bind(R.id.iv_icon)
		ImageLoaderView ivIcon;
		@Bind(R.id.tv_title)
		TextView tvTitle;

		/**
		 * Set in bind and read in onClick, so a click acts on the category last bound to this
		 * recycled holder.
		 */
		private AuctionCategory category;

		public CategoryViewHolder(ViewGroup parent) {
			super(parent);
			ButterKnife.bind(this, parent);
			parent.setOnClickListener(this);
		}

		public void bind(int position,AuctionCategory category) {
			this.category = category;
			ivIcon.setImageUrl(ImageUrlUtils2.toImageUrl(category.getIcon()));
			tvTitle.setText(category.getTitle());
		}

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			// Logs the layout position before launching.
			LogHub.CategoryTrack.AuctionAttentionLogger.logClick(context,getLayoutPosition());

			new WebLauncher(context).launch(7, category.getCategoryId());
		}
	}
}
