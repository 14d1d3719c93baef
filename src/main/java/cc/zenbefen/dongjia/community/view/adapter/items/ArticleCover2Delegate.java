/*
 * Binds a feed post in a two-image layout: the first two images side by side inside one rounded
 * container, plus the shared content preview, header and footer. The flow matches
 * ArticleCover1Delegate: createHolder runs once per view, bindItem does full binds, and
 * bindPayload lets the footer take partial updates. The static bindContent from that class is
 * reused. Clicks go to the three listeners given at construction, each with the holder's adapter
 * position read at click time.
 */
package cc.zenbefen.dongjia.community.view.adapter.items;

import android.graphics.Outline;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.CommonImageModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.widgets.DebouncedClickListener;
import cc.zenbefen.dongjia.widgets.ExpandableTextView;

import java.util.List;

public class ArticleCover2Delegate extends SectionAdapter {
	/**
	 * Images whose larger edge exceeds 600 px are requested as thumbnails bounded to 600 by 600;
	 * smaller ones load at full size.
	 */
	public static final int THUMBNAIL_SIZE = 600;
	private final FooterHolder.FooterListener footerListener;
	private final ArticleV2Delegate.ItemClickListener itemListener;

	private HeaderHolder.AvatarListener avatarListener;

	@Override
	protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
		// The casts assume only PostItemModel items and Cover2Holder holders reach this section;
		// anything else throws ClassCastException.
		bindItem((Cover2Holder) holder, (PostItemModel) item);
	}

	@Override
	protected void bindPayload(RecyclerView.ViewHolder holder, Object item, List payloads) {
		bindPayload((Cover2Holder) holder, (PostItemModel) item, payloads);
	}

	@Override
	protected RecyclerView.ViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
		return createCover2Holder(inflater, parent);
	}

	public ArticleCover2Delegate(FooterHolder.FooterListener footerListener,
								 ArticleV2Delegate.ItemClickListener itemListener,
								 HeaderHolder.AvatarListener avatarListener) {
		this.footerListener = footerListener;
		this.itemListener = itemListener;
		this.avatarListener = avatarListener;
	}

	protected void bindPayload(Cover2Holder holder, PostItemModel item, List<Object> payloads) {
		// A true result means the footer handled the payloads and nothing else is rebound.
		if (holder.footer.tryBindPayload(item, payloads)) {
			return;
		}
		super.bindPayload(holder, item, payloads);
	}

	protected Cover2Holder createCover2Holder(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.community_item_dynamic_cover2, parent, false);
		return new Cover2Holder(view);
	}

	protected void bindItem(Cover2Holder holder, PostItemModel item) {
		// The cover block needs at least two images: with zero or one it is hidden entirely, and
		// any image after the second is ignored.
		if (EmptyUtils.isNotEmpty(item.getImageList()) && item.getImageList().size() > 1) {
			holder.layoutCover.setVisibility(View.VISIBLE);
			CommonImageModel img1 = item.getImageList().get(0);
			CommonImageModel img2 = item.getImageList().get(1);
			bindCoverImage(img1, holder.cover1);
			bindCoverImage(img2, holder.cover2);
		} else {
			holder.layoutCover.setVisibility(View.GONE);
		}

		ArticleCover1Delegate.bindContent(holder.content, item);

		// Reattached on each bind so that the lambda captures the item now in this holder, not the
		// one bound before recycling.
		DebouncedClickListener.attach(holder.itemView).setClickListener((v) -> {
			onContentClick(holder, item, v);
		});
		holder.header.bind(item);
		holder.header.setClickListener((v) -> {
			onAvatarClick(holder, item, v);
		});
		holder.footer.bind(item);
		holder.footer.setLikeClickListener((v) -> {
			onLikeClick(holder, item, v);
		});
		holder.footer.setCommentClickListener((v) -> {
			onCommentClick(holder, item, v);
		});
		holder.footer.setShareClickListener((v) -> {
			onShareClick(holder, item, v);
		});
	}

	private void onContentClick(Cover2Holder holder, PostItemModel item, View v) {
		// Adapter position at click time; -1 (NO_POSITION) if the holder no longer has a position.
		itemListener.onItemClick(holder.getAdapterPosition(), item);
	}

	private void onAvatarClick(Cover2Holder holder, PostItemModel item, View v) {
		avatarListener.onAvatarClick(holder.getAdapterPosition(), item);
	}

	private void onLikeClick(Cover2Holder holder, PostItemModel item, View v) {
		footerListener.onLikeClick(holder.getAdapterPosition(), item);
	}

	private void onCommentClick(Cover2Holder holder, PostItemModel item, View v) {
		footerListener.onCommentClick(holder.getAdapterPosition(), item);
	}

	private void onShareClick(Cover2Holder holder, PostItemModel item, View v) {
		footerListener.onShareClick(holder.getAdapterPosition(), item);
	}

	/**
	 * Public and static so other delegates can reuse it. A null model or empty URL shows the
	 * default background drawable instead of loading, which also replaces any image a recycled
	 * view still held.
	 */
	public static void bindCoverImage(CommonImageModel img1, ImageView cover1) {
		if (img1 != null && !TextUtils.isEmpty(img1.getMediaUrl())) {
			ArticleImageHelper.loadImage(cover1, img1.getMediaUrl(), img1.getWidth(), img1.getHeight(), THUMBNAIL_SIZE);
		} else {
			cover1.setImageResource(R.drawable.community_bg_default);
		}
	}

	protected static class Cover2Holder extends RecyclerView.ViewHolder {
		private final ConstraintLayout layoutCover;
		private final ExpandableTextView content;
		private final ImageView cover1;
		private final ImageView cover2;
		private final HeaderHolder header;
		private final FooterHolder footer;

		public Cover2Holder(View itemView) {
			super(itemView);
			ArticleImageHelper.applyRoundCorners(itemView, 3);
			this.layoutCover = itemView.findViewById(R.id.layoutCover);
			// Clips the container rather than each image, so only the outer corners of the pair
			// are rounded, at 3 dp.
			this.layoutCover.setOutlineProvider(new ViewOutlineProvider() {
				@Override
				public void getOutline(View view, Outline outline) {
					outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtils.dp(3.0F));
				}
			});
			this.layoutCover.setClipToOutline(true);
			this.cover1 = itemView.findViewById(R.id.ivCover1);
			this.cover2 = itemView.findViewById(R.id.ivCover2);
			this.content = itemView.findViewById(R.id.tvContent);
			this.header = new HeaderHolder(itemView.findViewById(R.id.layoutHeader));
			this.footer = new FooterHolder(itemView.findViewById(R.id.layoutFooter));
		}
	}
}
