/*
 * Renders article posts as an item type of a SectionAdapter. Each row shows a cover image sized
 * from the first image's dimensions, a title, a HeaderHolder with the author and a FooterHolder
 * with like, comment and share buttons. Clicks go to three listeners passed in at construction,
 * each with the holder's adapter position read at click time. A partial rebind whose first payload
 * is the footer marker refreshes only the footer counts. Any other payload goes to the superclass.
 */
package cc.zenbefen.dongjia.community.view.adapter.items;

import android.graphics.Outline;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.CommonImageModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.widgets.DebouncedClickListener;

import java.util.List;

public class ArticleV2Delegate extends SectionAdapter {

    /**
     * Callback for a tap on the row body, with the adapter position and the bound post.
     */
    public interface ItemClickListener {
        void onItemClick(int position, PostItemModel model);
    }

    /**
     * Width-to-height ratio of a 9:16 portrait shape (9 / 16 = 0.5625); images narrower than this
     * are shown at 9:16.
     */
    public static final float PORTRAIT_RATIO = 0.5625F;

    private final FooterHolder.FooterListener footerListener;
    private final ItemClickListener itemListener;
    private final HeaderHolder.AvatarListener avatarListener;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((ArticleV2ViewHolder) holder, (PostItemModel) item);
    }

    @Override
    protected void onBindPayloads(RecyclerView.ViewHolder holder, Object item, List payloads) {
        bindWithPayloads((ArticleV2ViewHolder) holder, (PostItemModel) item, payloads);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup container) {
        return createHolder(inflater, container);
    }

    public ArticleV2Delegate(FooterHolder.FooterListener footerListener, ItemClickListener itemListener, HeaderHolder.AvatarListener avatarListener) {
        this.footerListener = footerListener;
        this.itemListener = itemListener;
        this.avatarListener = avatarListener;
    }

    protected ArticleV2ViewHolder createHolder(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.community_item_articlev2, container, false);
        return new ArticleV2ViewHolder(view);
    }

    protected void bindWithPayloads(ArticleV2ViewHolder holder, PostItemModel item, List<Object> payloads) {
        // When the footer handles the payload, the method returns early and skips the full bind;
        // otherwise the superclass decides how to handle the payloads.
        if (holder.footer.tryBindPayload(item, payloads)) return;
        super.onBindPayloads(holder, item, payloads);
    }

    protected void bindItem(ArticleV2ViewHolder holder, PostItemModel item) {
        // Only the first image of the post is used as the cover.
        if (EmptyUtils.isNotEmpty(item.getImageList())) {
            holder.cover.setVisibility(View.VISIBLE);
            CommonImageModel imageModel = item.getImageList().get(0);
            // 是否宽图
            ConstraintSet constraintSet = new ConstraintSet();
            // clone copies the container's current constraints, so applying the set changes only
            // the cover's ratio.
            constraintSet.clone(holder.container);
            // A width or height of 0 or less falls through to the 16:9 default, which also avoids
            // dividing by a zero height.
            if (imageModel.getWidth() > 0 && imageModel.getHeight() > 0) {
                float ratio = (float) imageModel.getWidth() / (float) imageModel.getHeight();
                // Example: a 300x800 image gives 0.375, below 0.5625, so the cover is shown at
                // 9:16 instead of its taller real shape. An 800x600 image gives 1.33 and keeps its
                // own ratio as "800:600".
                if (ratio < PORTRAIT_RATIO) {
                    constraintSet.setDimensionRatio(holder.cover.getId(), "9:16");
                } else {
                    constraintSet.setDimensionRatio(holder.cover.getId(), imageModel.getWidth() + ":" + imageModel.getHeight());
                }
            } else {
                constraintSet.setDimensionRatio(holder.cover.getId(), "16:9");
            }
            // The ratio is applied on every bind because holders are recycled; without this a row
            // would keep the previous post's cover shape.
            constraintSet.applyTo(holder.container);

            ImageLoader.with(holder.cover)
                    .error(R.drawable.community_bg_default)
                    .load(imageModel.getMediaUrl()).into(holder.cover);
        } else {
            // GONE removes the cover from the layout entirely, so it takes no space in text-only
            // posts.
            holder.cover.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.title.setText(item.getTitle());
        } else {
            // Setting an empty string stops a recycled holder from showing the previous post's
            // title.
            holder.title.setText("");
        }
        // Every listener captures the holder and item of this bind and is replaced on the next
        // bind, so a click always reports the post currently shown.
        DebouncedClickListener.attach(holder.itemView).setClickListener(v -> onContentClick(holder, item, v));

        holder.header.bind(item);
        holder.header.setClickListener(v -> onAvatarClick(holder, item, v));

        holder.footer.bind(item);
        holder.footer.setLikeClickListener(v -> onLikeClick(holder, item, v));
        holder.footer.setCommentClickListener(v -> onCommentClick(holder, item, v));
        holder.footer.setShareClickListener(v -> onShareClick(holder, item, v));
    }

    private void onContentClick(ArticleV2ViewHolder holder, PostItemModel item, View v) {
        // getAdapterPosition is read at click time, so it reflects moves since binding. It can be
        // RecyclerView.NO_POSITION, which is passed on unchanged.
        itemListener.onItemClick(holder.getAdapterPosition(), item);
    }

    private void onAvatarClick(ArticleV2ViewHolder holder, PostItemModel item, View v) {
        avatarListener.onAvatarClick(holder.getAdapterPosition(), item);
    }

    private void onLikeClick(ArticleV2ViewHolder holder, PostItemModel item, View v) {
        footerListener.onLikeClick(holder.getAdapterPosition(), item);
    }

    private void onCommentClick(ArticleV2ViewHolder holder, PostItemModel item, View v) {
        footerListener.onCommentClick(holder.getAdapterPosition(), item);
    }

    private void onShareClick(ArticleV2ViewHolder holder, PostItemModel item, View v) {
        footerListener.onShareClick(holder.getAdapterPosition(), item);
    }

    /**
     * Holds the row's views, plus header and footer helpers that bind the shared sub-layouts.
     */
    protected static class ArticleV2ViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout container;
        private final ImageView cover;
        private final View mask;
        private final TextView title;
        private final HeaderHolder header;
        private final FooterHolder footer;

        public ArticleV2ViewHolder(View view) {
            super(view);
            ArticleImageHelper.applyRoundCorners(view, 3);
            container = view.findViewById(R.id.constraintLayout);
            cover = view.findViewById(R.id.ivCover);
            mask = view.findViewById(R.id.ivMask);
            // One outline provider serves both mask and cover. It reads each view's size when the
            // outline is requested, so each view clips to a 3dp rounded rectangle of its own
            // bounds.
            ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                            DensityUtils.dpToPx(3.0F));
                }
            };
            mask.setOutlineProvider(viewOutlineProvider);
            // Without clipToOutline the rounded outline would only shape shadows, and the image
            // would still draw square corners.
            mask.setClipToOutline(true);
            cover.setOutlineProvider(viewOutlineProvider);
            cover.setClipToOutline(true);
            title = view.findViewById(R.id.tvTitle);

            // The header and footer wrap their own sub-layouts, so the same binding code applies
            // wherever those layouts appear.
            header = new HeaderHolder(view.findViewById(R.id.layoutHeader));
            footer = new FooterHolder(view.findViewById(R.id.layoutFooter));
        }
    }
}
