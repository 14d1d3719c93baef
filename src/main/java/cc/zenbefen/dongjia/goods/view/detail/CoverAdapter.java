/*
 * Binds the media banner at the top of the detail page: a ViewPager over a per-holder
 * BannerPagerAdapter plus an "n/total" label. Each bind swaps in the new media list, drops the old
 * page listeners and adds one that updates the label. Through its reset callback, that listener
 * also returns to page 0 and notifies CoverResetListener.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.GoodsMediaData;
import cc.zenbefen.dongjia.goods.model.MediaInfoModel;
import cc.zenbefen.dongjia.goods.view.adapter.BannerPagerAdapter;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import java.util.List;
import java.util.Locale;

public class CoverAdapter extends SectionAdapter<GoodsMediaData, CoverAdapter.CoverViewHolder> {

	private CoverResetListener resetListener;
	private BannerPagerAdapter.OnHintClickListener viewerListener;

	public CoverAdapter(CoverResetListener l1, BannerPagerAdapter.OnHintClickListener l2) {
		this.resetListener = l1;
		this.viewerListener = l2;
	}

	@Override
	protected CoverViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
		return new CoverViewHolder(inflater.inflate(R.layout.goods_detail_cover, parent, false));
	}

	@Override
	protected void bindSection(CoverViewHolder holder, GoodsMediaData item) {
		//头部背景
		int totalCount = EmptyUtils.isEmpty(item.getMediaList()) ? 0 : item.getMediaList().size();
		// The label uses the pager's current page before any reset; page index 2 of a five-item
		// list shows "3/5".
		holder.indexText.setText(String.format(Locale.CHINA, "%d/%d", holder.pager.getCurrentItem() + 1, totalCount));
		if (EmptyUtils.isEmpty(item.getMediaList())) {
			holder.pager.setVisibility(View.GONE);
		} else {
			holder.pager.setVisibility(View.VISIBLE);
			List<MediaInfoModel> showList = item.getMediaList();
			holder.viewerAdapter.setMediaList(showList);
			holder.viewerAdapter.setShowHint(item.getSourceType() == 2);
			// Clearing first stops listeners from earlier binds, which hold their old lists, from
			// firing on this pager.
			holder.pager.clearOnPageChangeListeners();
			holder.viewerAdapter.setHintClickListener(viewerListener);

			holder.pager.addOnPageChangeListener(new BannerPagerAdapter.BannerPageChangeListener(showList.size() - 1, () -> {
				resetPager(holder);
			}, holder.viewerAdapter) {
				@Override
				public void onPageSelected(int position) {
					super.onPageSelected(position);
					// On page 0 the label hides only when the first media has type 2 and otherwise
					// keeps its state; every other page shows it.
					if (position == 0) {
						if (showList.get(0).getMediaType() == 2) {
							holder.indexText.setVisibility(View.GONE);
						}
					} else {
						holder.indexText.setVisibility(View.VISIBLE);
					}
					holder.indexText.setText(String.format(Locale.CHINA, "%d/%d", position + 1, showList.size()));
				}
			});
			// A rebound holder goes back to the first page, once the new list's listener is in
			// place, so the label shows this list's count.
			if (holder.pager.getCurrentItem() > 0) {
				holder.pager.setCurrentItem(0);
			}
		}
	}

	/**
	 * Runs from the page listener's callback and moves to page 0 before notifying resetListener.
	 */
	private void resetPager(CoverViewHolder holder) {
		holder.pager.setCurrentItem(0);
		this.resetListener.onReset();
	}

	public interface CoverResetListener {
		void onReset();
	}

	class CoverViewHolder extends RecyclerView.ViewHolder {

		ViewPager pager;
		TextView indexText;
		/**
		 * Created once per holder and set on the pager in the constructor; bindSection only
		 * replaces its list, hint flag and hint listener.
		 */
		private BannerPagerAdapter viewerAdapter;

		public CoverViewHolder(View itemView) {
			super(itemView);
			pager = itemView.findViewById(R.id.view_pager);
			indexText = itemView.findViewById(R.id.tv_index);
			viewerAdapter = new BannerPagerAdapter();
			// The adapter's indicator callback hides the index label.
			viewerAdapter.setIndicatorListener(() -> hideIndex());
			pager.setAdapter(viewerAdapter);
		}

		private void hideIndex() {
			this.indexText.setVisibility(View.GONE);
		}

		public BannerPagerAdapter getViewer() {
			return viewerAdapter;
		}

		public void setViewer(BannerPagerAdapter viewer) {
			this.viewerAdapter = viewer;
		}
	}

}
