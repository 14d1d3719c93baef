/*
 * Lists friends' activity entries in a load-more list. The base LoadMoreAdapter asks getDataCount
 * for the size and calls bindItem and createItemViewHolder, which forward to typed methods. Each
 * row shows the friend's avatar, name, text, relative time and an optional cover. Taps route
 * either to the entry's target address or to the friend's user page, started from the hosting
 * fragment's activity. Data comes in through setBeans and is read from that list in place.
 */
package cc.zenbefen.dongjia.community.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.FriendsDynamicBean;
import cc.zenbefen.dongjia.community.util.DateTimeUtil;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.util.List;

public class FriendsDynamicAdapter extends LoadMoreAdapter {
	private BaseFragmentX fragment;

	@Override
	public void bindItem(RecyclerView.ViewHolder holder, int position) {
		bindItem((FriendsDynamicViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		return inflateItemHolder(parent, viewType);
	}

	public FriendsDynamicAdapter(BaseFragmentX fragment) {
		this.fragment = fragment;
	}

	private List<FriendsDynamicBean> beans;

	/**
	 * The raw List is stored unchecked as FriendsDynamicBean items, so a wrong element type only
	 * fails later, when bindItem reads it. Call this before the adapter counts its data, since
	 * getDataCount calls beans.size().
	 */
	public void setBeans(List beans) {
		this.beans = beans;
	}

	public FriendsDynamicViewHolder inflateItemHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.community_item_follow_friends_dynamic, parent, false);
		return new FriendsDynamicViewHolder(view);
	}

	@Override
	public int getDataCount() {
		return beans.size();
	}

	public void bindItem(FriendsDynamicViewHolder holder, int position) {
		FriendsDynamicBean bean = beans.get(position);
		// A recycled row may carry the selection state of a previous bean, so that state is reset
		// before binding.
		holder.mainLayout.setSelected(false);
		ImageLoader.with(holder.avatarView)
				.loadThumbnail(bean.getAvatar(), 40, 40)
				.error(R.drawable.community_ic_avatar_normal_new)
				.circleCrop()
				.into(holder.avatarView);

		// The cover is made visible first because a recycled holder may have had it hidden by an
		// earlier row without a cover.
		holder.coverView.setVisibility(View.VISIBLE);
		if (!EmptyUtils.isEmpty(bean.getCover())) {
			// Content type 2 gets a circle-cropped cover; every other type is fit-centred into the
			// 60 by 60 thumbnail.
			if (bean.getContentType() == 2) {
				ImageLoader.with(holder.coverView)
						.loadThumbnail(bean.getCover(), 60, 60)
						.circleCrop()
						.error(R.drawable.community_ic_default)
						.into(holder.coverView);
			} else {
				ImageLoader.with(holder.coverView)
						.loadThumbnail(bean.getCover(), 60, 60)
						.fitCenter()
						.error(R.drawable.community_ic_default)
						.into(holder.coverView);
			}

			// The video badge shows only for content type 5. It is hidden in every other case,
			// including when there is no cover at all.
			if (bean.getContentType() == 5) {
				holder.videoIconView.setVisibility(View.VISIBLE);
			} else {
				holder.videoIconView.setVisibility(View.GONE);
			}
		} else {
			holder.videoIconView.setVisibility(View.GONE);
			holder.coverView.setVisibility(View.GONE);
		}

		holder.nicknameView.setText(bean.getUsername());
		holder.contentView.setText(bean.getContent());
		// createTime is passed to DateTimeUtil.formatTimeAgoMillis as a time in milliseconds to
		// build the relative label.
		holder.timeView.setText(DateTimeUtil.formatTimeAgoMillis(bean.getCreateTime()));
		holder.avatarView.setOnClickListener((v) -> onAvatarClick(bean, v));
		// Listeners are reassigned on every bind so a recycled row always acts on its current
		// bean.
		holder.mainLayout.setOnClickListener((v) -> onLayoutClick(holder, bean, v));

	}

	private void onLayoutClick(FriendsDynamicViewHolder holder, FriendsDynamicBean bean, View v) {
		holder.mainLayout.setSelected(false);
		Router.getInstance()
				.route(bean.getAddrType(), bean.getAddr())
				.start(fragment.getHostActivity());
	}

	private void onAvatarClick(FriendsDynamicBean bean, View v) {
		Router.getInstance()
				.openUserPage(bean.getUid())
				.start(fragment.getActivity());
	}

	protected class FriendsDynamicViewHolder extends RecyclerView.ViewHolder {
		ImageView avatarView;
		RelativeLayout mainLayout;
		LinearLayout contentLayout;
		TextView nicknameView;
		TextView contentView;
		TextView timeView;
		ImageView coverView;
		ImageView videoIconView;

		public FriendsDynamicViewHolder(@NonNull View itemView) {
			super(itemView);
			avatarView = itemView.findViewById(R.id.iv_head);
			mainLayout = itemView.findViewById(R.id.layout_main);
			contentLayout = itemView.findViewById(R.id.layout_content);
			nicknameView = itemView.findViewById(R.id.tv_nickname);
			contentView = itemView.findViewById(R.id.tv_content);
			timeView = itemView.findViewById(R.id.tv_time);
			coverView = itemView.findViewById(R.id.iv_cover);
			videoIconView = itemView.findViewById(R.id.iv_cover_video);
		}
	}
}
