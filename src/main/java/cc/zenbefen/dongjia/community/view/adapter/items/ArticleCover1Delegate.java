/*
 * Binds one feed post in a single-cover layout: an optional cover image shaped by the first
 * image's aspect ratio, a play icon, a three-line content preview, a header and a footer. The
 * section adapter calls createHolder once per view, then bindItem for full binds or bindPayload
 * for partial updates. The untyped overrides cast and hand off to typed overloads that do the
 * work. Every click goes back through one of the three listeners given at construction, with the
 * holder's adapter position read at click time.
 */
package cc.zenbefen.dongjia.community.view.adapter.items;

import android.graphics.Color;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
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

public class ArticleCover1Delegate extends SectionAdapter {
	/**
	 * Largest edge, in pixels, that loads at full size; a larger source is requested as a
	 * thumbnail bounded to 800 by 800 (see ArticleImageHelper.loadImage).
	 */
	public static final int MAX_IMAGE_SIZE = 800;
	/**
	 * Width-to-height limit of 0.5625; setCoverRatio clamps any narrower cover to 9:16.
	 */
	public static final float COVER_RATIO = 9 / 16f;
	private FooterHolder.FooterListener footerListener;
	private ArticleV2Delegate.ItemClickListener itemListener;
	private HeaderHolder.AvatarListener avatarListener;

	@Override
	protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
		// The casts assume this section only receives PostItemModel items and holders made by
		// createHolder; anything else throws ClassCastException.
		bindItem((Cover1Holder) holder, (PostItemModel) item);
	}

	@Override
	protected void bindPayload(RecyclerView.ViewHolder holder, Object item, List payloads) {
		bindPayload((Cover1Holder) holder, (PostItemModel) item, payloads);
	}

	@Override
	protected RecyclerView.ViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
		return createCover1Holder(inflater, parent);
	}

	public ArticleCover1Delegate(FooterHolder.FooterListener footerListener,
								 ArticleV2Delegate.ItemClickListener itemListener,
								 HeaderHolder.AvatarListener avatarListener) {
		this.footerListener = footerListener;
		this.itemListener = itemListener;
		this.avatarListener = avatarListener;
	}

	protected Cover1Holder createCover1Holder(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.community_item_dynamic_cover1, parent, false);
		return new Cover1Holder(view);
	}

	protected void bindPayload(Cover1Holder holder, PostItemModel item, List<Object> payloads) {
		// If the footer consumes the payloads, only the footer is refreshed and the rest of the
		// row stays as bound; otherwise the superclass handles the update.
		if (holder.footer.tryBindPayload(item, payloads)) {
			return;
		}
		super.bindPayload(holder, item, payloads);
	}

	protected void bindItem(Cover1Holder holder, PostItemModel item) {
		// Only the first image is used; with no images the whole cover block is hidden.
		if (EmptyUtils.isNotEmpty(item.getImageList())) {
			holder.layoutCover.setVisibility(View.VISIBLE);
			CommonImageModel img = item.getImageList().get(0);
			if (!TextUtils.isEmpty(img.getMediaUrl())) {
				setCoverRatio(img, holder.layoutCover, holder.coverImage);
				ArticleImageHelper.loadImage(holder.coverImage, img.getMediaUrl(), img.getWidth(), img.getHeight(), MAX_IMAGE_SIZE);
			} else {
				holder.coverImage.setImageResource(R.drawable.community_bg_default);
			}
			// the play icon is shown only for posts of type 5
			holder.playIcon.setVisibility(item.getType() == 5 ? View.VISIBLE : View.GONE);
		} else {
			holder.layoutCover.setVisibility(View.GONE);
		}

		// Listeners are reattached on every bind because the lambdas capture this item; a recycled
		// holder would otherwise report the previous post.
		DebouncedClickListener.attach(holder.itemView).setClickListener((v) -> {
			onContentClick(holder, item, v);
		});
		bindContent(holder.content, item);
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

	private void onContentClick(Cover1Holder holder, PostItemModel item, View v) {
		// The position is read when clicked rather than at bind time, so it follows moves made
		// since binding; RecyclerView returns -1 (NO_POSITION) when the holder has no current
		// position.
		itemListener.onItemClick(holder.getAdapterPosition(), item);
	}

	private void onAvatarClick(Cover1Holder holder, PostItemModel item, View v) {
		avatarListener.onAvatarClick(holder.getAdapterPosition(), item);
	}

	private void onLikeClick(Cover1Holder holder, PostItemModel item, View v) {
		footerListener.onLikeClick(holder.getAdapterPosition(), item);
	}

	private void onCommentClick(Cover1Holder holder, PostItemModel item, View v) {
		footerListener.onCommentClick(holder.getAdapterPosition(), item);
	}

	private void onShareClick(Cover1Holder holder, PostItemModel item, View v) {
		footerListener.onShareClick(holder.getAdapterPosition(), item);
	}

	protected static class Cover1Holder extends RecyclerView.ViewHolder {
		private final ConstraintLayout layoutCover;
		private final ImageView coverImage;
		private final ImageView playIcon;
		private final ExpandableTextView content;
		private final HeaderHolder header;
		private final FooterHolder footer;

		public Cover1Holder(View itemView) {
			super(itemView);
			// Rounds the whole row and, separately, the cover image, both with a 3 dp radius;
			// clipToOutline makes the image's corners actually clip.
			ArticleImageHelper.applyRoundCorners(itemView, 3);
			this.layoutCover = itemView.findViewById(R.id.layoutCover);
			this.playIcon = itemView.findViewById(R.id.ivPlay);
			this.coverImage = itemView.findViewById(R.id.ivCover);
			this.coverImage.setOutlineProvider(new ViewOutlineProvider() {
				@Override
				public void getOutline(View view, Outline outline) {
					outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtils.dp(3.0F));
				}
			});
			this.coverImage.setClipToOutline(true);
			this.content = itemView.findViewById(R.id.tvContent);
			this.header = new HeaderHolder(itemView.findViewById(R.id.layoutHeader));
			this.footer = new FooterHolder(itemView.findViewById(R.id.layoutFooter));
		}
	}

	/**
	 * Shared with ArticleCover2Delegate. Null or empty formatted content hides the view; otherwise
	 * the view shows at most three lines with a fixed tail label, and disableToggle keeps the text
	 * from expanding in place.
	 */
	public static void bindContent(ExpandableTextView contentView, PostItemModel item) {
		if (!TextUtils.isEmpty(item.getContentFormat())) {
			contentView.setVisibility(View.VISIBLE);
			contentView.setVisibleLines(3);
			contentView.disableToggle();
			contentView.setTailColor(Color.parseColor("#456889"));
			contentView.setContent(item.getContentFormat(), "全文");
		} else {
			contentView.setVisibility(View.GONE);
		}
	}


	/**
	 * Cloning copies the parent's current constraints, so applyTo changes only the image's
	 * dimension ratio. Examples: 900x2000 gives 0.45, below 0.5625, so "9:16"; 1200x800 gives
	 * "1200:800"; a zero or negative size falls back to "1:1".
	 */
	private void setCoverRatio(CommonImageModel img, ConstraintLayout parent, View imageView) {
		ConstraintSet set = new ConstraintSet();
		set.clone(parent);
		if (img.getWidth() > 0 && img.getHeight() > 0) {
			float ratio = img.getWidth() * 1.0f / img.getHeight();
			if (ratio < COVER_RATIO) {
				set.setDimensionRatio(imageView.getId(), "9:16");
			} else {
				set.setDimensionRatio(imageView.getId(), img.getWidth() + ":" + img.getHeight());
			}
		} else {
			set.setDimensionRatio(imageView.getId(), "1:1");
		}
		set.applyTo(parent);
	}
}
