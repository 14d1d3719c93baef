/*
 * Binds one product-detail section made of a two-column attribute grid and a description block,
 * which holds a text and a vertical image list. bindSection fills the grid first and then the
 * description. Taps in either part go to the AttrClickListener with the holder's current adapter
 * position. One GoodAttributeAdapter and one DetailImageAdapter are reused for every bind, so each
 * bind replaces their data. While the FoldListener reports unfolded, the image list's height is
 * capped; the expand tip marks it folded and lets the list wrap all images.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.binding.AttrSectionBinding;
import cc.zenbefen.dongjia.goods.datamodel.GoodAttributeBean;
import cc.zenbefen.dongjia.goods.datamodel.MediaBean;
import cc.zenbefen.dongjia.goods.model.GoodsDetailInfo;
import cc.zenbefen.dongjia.goods.view.adapter.DetailImageAdapter;
import cc.zenbefen.dongjia.goods.view.adapter.attribute.GoodAttributeAdapter;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.uitoy.widget.RoundCornerHelper;

import java.util.List;

public class AttrSectionAdapter extends SectionAdapter<GoodsDetailInfo, AttrSectionAdapter.AttrViewHolder> {

	private AttrClickListener clickListener;

	private FoldListener foldListener;

	/**
	 * Shared by every holder this adapter binds, so bindAttrList resets its items, cap and
	 * listener on each bind.
	 */
	private GoodAttributeAdapter attrAdapter = new GoodAttributeAdapter();

	private DetailImageAdapter mediaAdapter = new DetailImageAdapter();


	public AttrSectionAdapter(AttrClickListener l, FoldListener fl) {
		super();
		this.clickListener = l;
		this.foldListener = fl;
	}

	@Override
	protected AttrViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
		return new AttrViewHolder(inflater.inflate(R.layout.goods_item_detail_attr_section, parent, false));
	}

	@Override
	protected void bindSection(AttrViewHolder holder, GoodsDetailInfo model) {
		bindAttrList(holder, model);
		bindDescription(holder, model);

	}

	private void bindAttrList(AttrViewHolder holder, GoodsDetailInfo model) {
		List<GoodAttributeBean> attrList = model.attributes;
		// An empty attribute list hides the whole attribute block and skips the adapter setup.
		if (attrList.isEmpty()) {
			holder.binding.layoutAttribute.setVisibility(View.GONE);
			return;
		} else {
			holder.binding.layoutAttribute.setVisibility(View.VISIBLE);
		}
		attrAdapter.setAttributes(attrList);
		attrAdapter.setMaxCount(10);
		holder.binding.rlAttributes.setAdapter(attrAdapter);

		// The mask shows from ten attributes up, the same count passed to setMaxCount: 12
		// attributes show it, 9 do not.
		holder.binding.maskAttribute.setVisibility(attrList.size() >= 10 ? View.VISIBLE : View.GONE);
		holder.binding.tvMoreAttribute.setOnClickListener(v -> {
			onAttrClick(holder, model, v);
		});

		// Tapping an attribute item reports the whole section, the same as the more button.
		attrAdapter.listener = (v2, p) -> {
			onAttrItemChanged(holder, model, v2, p);
		};
		attrAdapter.notifyDataSetChanged();

	}

	private void onAttrClick(
	  AttrViewHolder holder,
	  GoodsDetailInfo model,
	  View v
	) {
		clickListener.onSectionClick(
		  holder.getBindingAdapterPosition(),
		  model
		);

	}

	private void onAttrItemChanged(
	  AttrViewHolder holder,
	  GoodsDetailInfo model,
	  GoodAttributeAdapter v2,
	  int p
	) {
		clickListener.onSectionClick(
		  holder.getBindingAdapterPosition(),
		  model
		);

	}

	private void bindDescription(AttrViewHolder holder, GoodsDetailInfo model) {
		// The detail block hides only when both the title and the images are empty; either one
		// alone keeps it visible.
		if(EmptyUtils.isEmpty(model.title) && EmptyUtils.isEmpty(model.images)) {
			holder.binding.layoutDetail.setVisibility(View.GONE);
		} else {
			holder.binding.layoutDetail.setVisibility(View.VISIBLE);
		}
		// 藏品描述
		if(EmptyUtils.isNotEmpty(model.title)) {
			holder.binding.tvAuctionDetailContent.setVisibility(View.VISIBLE);
			holder.binding.tvAuctionDetailContent.setText(model.title);
		}else{
			holder.binding.tvAuctionDetailContent.setVisibility(View.GONE);
		}
		// 详情图片
		if(model.images.isEmpty()) {
			holder.binding.rlDetailImages.setVisibility(View.GONE);
			holder.binding.tvExpandImage.setVisibility(View.GONE);
		} else {
			holder.binding.rlDetailImages.setVisibility(View.VISIBLE);
			bindFoldableList(holder, model);
		}

	}

	private void bindFoldableList(AttrViewHolder holder, GoodsDetailInfo model) {
		// Resetting to WRAP_CONTENT first keeps a rebound holder from holding a fixed height left
		// by a previous list.
		collapseList(holder);

		holder.binding.tvExpandImage.setOnClickListener(v -> onFoldClick(holder, v));

		holder.binding.rlDetailImages.setAdapter(mediaAdapter);
		mediaAdapter.setItems(model.images);
		mediaAdapter.notifyDataSetChanged();
		// While unfolded, fitListHeight gives the list a fixed height; once folded, the list keeps
		// the wrap height set above.
		if (!foldListener.isFolded()) {
			fitListHeight(holder, model.images);
		}


		// 藏品描述
		holder.binding.tvAuctionDetailContent.setFoldText("查看全部");
		// These fold settings for the description text run only on this path, so only when there
		// are images.
		holder.binding.tvAuctionDetailContent.setTipClickable(true);
		holder.binding.tvAuctionDetailContent.setTipColor(Color.parseColor("#4A9BF8"));
		holder.binding.tvAuctionDetailContent.setShowMaxLine(5);

		holder.binding.rlDetailImages.setAdapter(mediaAdapter);
		mediaAdapter.setOnItemClickListener((p, v) -> {
			onMediaClick(model, holder, p, v);
		});
	}

	private void onFoldClick(AttrViewHolder holder, View v) {
		// Folding clears the fixed height and hides the tip, and the flag stops later binds from
		// capping the list again.
		collapseList(holder);
		foldListener.setFolded(true);
	}

	private void onMediaClick(GoodsDetailInfo model, AttrViewHolder holder, int p, View v) {
		// Positions outside the image list are dropped, so get is never called out of range.
		if (p >= 0 && p < model.images.size()) {
			this.clickListener.onItemClick(
			  holder.getBindingAdapterPosition(),
			  p,
			  model,
			  model.images.get(p)
			);
		}
	}

	private static void collapseList(AttrViewHolder holder) {
		ViewGroup.LayoutParams lp = holder.binding.rlDetailImages.getLayoutParams();
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		holder.binding.rlDetailImages.setLayoutParams(lp);
		holder.binding.tvExpandImage.setVisibility(View.GONE);
	}

	/**
	 * Adds up the images' display heights, each scaled to the screen width minus 24dp. If the sum
	 * reaches 1500dp, the list is capped at 1500dp and the expand tip shows; otherwise the list
	 * gets exactly the sum.
	 */
	private void fitListHeight(AttrViewHolder holder, List<MediaBean> images) {
		int maxImageHeight = DensityUtils.dpToPx(1500);
		int imageWidth = ScreenUtil.getScreenWidth() - DensityUtils.dpToPx(24);
		int totalHeight = 0;
		for (int i = 0; i < images.size(); i++) {
			MediaBean media = images.get(i);
			int h;
			if (media.getWidth() > 0 && media.getHeight() > 0) {
				// Keeps the aspect ratio: with imageWidth 1008px, a 1000x1500 image gives 1008 *
				// 1.5 = 1512px.
				h = (int) (imageWidth * (media.getHeight() * 1.0f / media.getWidth()));
			} else {
				// An image without a usable size counts as a square.
				h = imageWidth;
			}
			totalHeight += h;
			// Later images cannot lower the sum, so the loop stops. With a 4500px cap, three
			// 1512px images reach 4536 and end it.
			if (totalHeight >= maxImageHeight) {
				break;
			}
		}

		ViewGroup.LayoutParams lp = holder.binding.rlDetailImages.getLayoutParams();
		if (totalHeight >= maxImageHeight && totalHeight > 0) {
			lp.height = maxImageHeight;
			holder.binding.tvExpandImage.setVisibility(View.VISIBLE);
		} else {
			lp.height = totalHeight;
			holder.binding.tvExpandImage.setVisibility(View.GONE);
		}

		holder.binding.rlDetailImages.setLayoutParams(lp);
	}

	public class AttrViewHolder extends RecyclerView.ViewHolder {

		AttrSectionBinding binding;
		public AttrViewHolder(View itemView) {
			super(itemView);
			binding = AttrSectionBinding.bind(itemView);
			RoundCornerHelper.applyCornerRadius(itemView, 2f);

			binding.rlAttributes.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
			int left = DensityUtils.dpToPx(15);
			int right = DensityUtils.dpToPx(5);
			binding.rlAttributes.addItemDecoration(new RecyclerView.ItemDecoration() {
				@Override
				public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
					super.getItemOffsets(outRect, view, parent, state);
					// Even positions form the left column of the two-span grid and get 15dp
					// outside and 5dp toward the middle; odd positions mirror this, so position 3
					// gets 5dp left and 15dp right.
					boolean isLeft = parent.getChildAdapterPosition(view) % 2 == 0;
					if (isLeft) {
						outRect.left = left;
						outRect.right = right;
					} else {
						outRect.right = left;
						outRect.left = right;
					}
				}
			});

			binding.rlDetailImages.setLayoutManager(new LinearLayoutManager(itemView.getContext()));

			RoundCornerHelper.applyCornerRadius(binding.layoutAttribute, 2);
			RoundCornerHelper.applyCornerRadius(binding.layoutDetail, 2);
		}
	}


	/**
	 * onItemClick receives the section position with the image index and bean; onSectionClick
	 * receives only the section position and model.
	 */
	public interface AttrClickListener {
		void onItemClick(int page, int position, GoodsDetailInfo model, MediaBean item);

		void onSectionClick(int page, GoodsDetailInfo model);
	}


	/**
	 * Keeps the fold state outside the holders; bindFoldableList reads it and onFoldClick only
	 * ever passes true.
	 */
	public interface FoldListener {

		boolean isFolded();

		void setFolded(boolean expanded);
	}
}
