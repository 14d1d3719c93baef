/*
 * Renders a post card with a three-image cover block, text content, a header and a footer, and
 * routes its clicks to three listener interfaces. createItemView inflates the card into a
 * PostCoverHolder, which rounds the cover block and wraps the header and footer views in
 * HeaderHolder and FooterHolder. bindItem casts the item to PostItemModel and bindHolder refills
 * every view and reattaches every click handler. Partial updates reach bindItemWithPayloads, where
 * the footer may consume the payload before the base class handles it.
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
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.CommonImageModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.widgets.DebouncedClickListener;
import cc.zenbefen.dongjia.widgets.ExpandableTextView;

import java.util.List;

public class PostCoverAdapter extends SectionAdapter {

    public static final int PAGE_TYPE_LAYOUT = 2;
    public static final int IMAGE_TYPE_LAYOUT = 3;

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_MULTI_IMAGE = 2;

    /**
     * Size hint passed to ArticleImageHelper.loadImage. The first cover uses the large value and
     * the other two use the small one.
     */
    public static final int SMALL_IMAGE_SIZE = 400;
    public static final int LARGE_IMAGE_SIZE = 800;

    /**
     * Receives like, comment and share clicks from the footer.
     */
    private FooterHolder.FooterListener itemClickListener;
    /**
     * Receives clicks on the whole card through onItemClick.
     */
    private ArticleV2Delegate.ItemClickListener avatarClickListener;
    /**
     * Receives clicks on the header through onAvatarClick.
     */
    private HeaderHolder.AvatarListener actionListener;

    public PostCoverAdapter(FooterHolder.FooterListener itemClickListener, ArticleV2Delegate.ItemClickListener avatarClickListener, HeaderHolder.AvatarListener actionListener) {
        this.itemClickListener = itemClickListener;
        this.avatarClickListener = avatarClickListener;
        this.actionListener = actionListener;
    }

    @Override
    protected RecyclerView.ViewHolder createItemView(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    protected PostCoverHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        final View view = inflater.inflate(R.layout.community_item_dynamic_cover3, parent, false);
        return new PostCoverHolder(view);
    }

    protected void bindPayloads(PostCoverHolder holder, PostItemModel model, List<Object> payloads) {
        // When the footer accepts the payload (returns true), the rest of the card is not rebound,
        // so covers and content stay as they are.
        if (holder.footer.tryBindPayload(model, payloads)) {
            return;
        }

        super.bindItemWithPayloads(holder, model, payloads);
    }

    /**
     * Every view's state is set on each call, in both branches, because holders are recycled
     * between posts.
     */
    protected void bindHolder(PostCoverHolder holder, PostItemModel model) {
        //--------- cover -----------------
        if (EmptyUtils.isNotEmpty(model.getImageList()) && model.getImageList().size() > 2) {
            // Reached only with at least three images; a null list or one with fewer than three
            // hides the whole cover block rather than showing partial covers.
            holder.layoutCover.setVisibility(View.VISIBLE);
            loadCoverImage(model.getImageList().get(0), holder.cover1, LARGE_IMAGE_SIZE);

            loadCoverImage(model.getImageList().get(1), holder.cover2, SMALL_IMAGE_SIZE);

            loadCoverImage(model.getImageList().get(2), holder.cover3, SMALL_IMAGE_SIZE);

            // Worked example: 5 images show "+2图" over the third cover, 4 show "+1图", and exactly
            // 3 hide the mask.
            if (model.getImageList().size() > 3) {
                holder.maskText.setVisibility(View.VISIBLE);
                holder.maskText.setText("+" + (model.getImageList().size() - 3) + "图");
            } else {
                holder.maskText.setVisibility(View.GONE);
            }

        } else {
            holder.layoutCover.setVisibility(View.GONE);
        }

        ArticleCover1Delegate.bindContent(holder.content, model);

        // A new listener is attached on every bind so the lambda captures the current model; the
        // holder is captured so the position is read at click time.
        DebouncedClickListener.attach(holder.itemView).setClickListener(v -> {
            this.onItemClicked(holder, model, v);
        });

        holder.header.bind(model);
        holder.header.setClickListener(v -> {
            this.onAvatarClicked(holder, model, v);
        });

        holder.footer.bind(model);
        holder.footer.setLikeClickListener(v -> {
            this.onLikeClicked(holder, model, v);
        });
        holder.footer.setCommentClickListener(v -> {
            this.onCommentClicked(holder, model, v);
        });
        holder.footer.setShareClickListener(v -> {
            this.onShareClicked(holder, model, v);
        });

    }

    private void onItemClicked(PostCoverHolder holder, PostItemModel model, View view) {
        // getAdapterPosition is read when the click happens and can be RecyclerView.NO_POSITION
        // (-1) if the holder has been removed since binding.
        this.avatarClickListener.onItemClick(holder.getAdapterPosition(), model);
    }

    private void onAvatarClicked(PostCoverHolder holder, PostItemModel model, View view) {
        this.actionListener.onAvatarClick(holder.getAdapterPosition(), model);
    }

    private void onLikeClicked(PostCoverHolder holder, PostItemModel model, View view) {
        this.itemClickListener.onLikeClick(holder.getAdapterPosition(), model);
    }

    private void onCommentClicked(PostCoverHolder holder, PostItemModel model, View view) {
        this.itemClickListener.onCommentClick(holder.getAdapterPosition(), model);
    }

    private void onShareClicked(PostCoverHolder holder, PostItemModel model, View view) {
        this.itemClickListener.onShareClick(holder.getAdapterPosition(), model);
    }

    protected static class PostCoverHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout layoutCover;
        private final TextView maskText;
        private final ImageView cover1;
        private final ImageView cover2;
        private final ImageView cover3;
        private final ExpandableTextView content;
        private final HeaderHolder header;
        private final FooterHolder footer;

        public PostCoverHolder(View itemView) {
            super(itemView);

            // The card corners are rounded once per holder rather than on each bind.
            ArticleImageHelper.applyRoundCorners(itemView, 3);

            layoutCover = itemView.findViewById(R.id.layoutCover);
            // The outline is computed from the view's size each time it is requested, so the 3dp
            // rounding follows resizes; setClipToOutline below makes the cover images clip to it.
            layoutCover.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int corner = DensityUtils.dpToPx(3.0F);
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), corner);
                }
            });
            layoutCover.setClipToOutline(true);

            //-------------图
            maskText = itemView.findViewById(R.id.tvMask);
            cover1 = itemView.findViewById(R.id.ivCover1);
            cover2 = itemView.findViewById(R.id.ivCover2);
            cover3 = itemView.findViewById(R.id.ivCover3);
            content = itemView.findViewById(R.id.tvContent);

            //-------------头
            header = new HeaderHolder(itemView.findViewById(R.id.layoutHeader));

            //-------------尾
            footer = new FooterHolder(itemView.findViewById(R.id.layoutFooter));

        }

    }

    /**
     * Public and static so other adapters can share it. A null image or an empty URL requests no
     * URL and only sets the default background placeholder.
     */
    public static void loadCoverImage(CommonImageModel image, ImageView iv, int size) {

        if (image == null || TextUtils.isEmpty(image.getMediaUrl())) {
            ImageLoader.with(iv)
                    .placeholder(R.drawable.community_bg_default)
                    .into(iv);
            return;
        }

        // The image's own width and height go with the size hint, LARGE_IMAGE_SIZE or
        // SMALL_IMAGE_SIZE, to the helper.
        ArticleImageHelper.loadImage(iv, image.getMediaUrl(), image.getWidth(), image.getHeight(), size);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        // The holder must come from createHolder and the item must be a PostItemModel, or the
        // casts throw.
        bindHolder((PostCoverHolder) holder, (PostItemModel) item);
    }

    @Override
    protected void bindItemWithPayloads(RecyclerView.ViewHolder holder, Object item, List payloads) {
        // The raw payload list is passed through unchanged for the footer to inspect.
        bindPayloads((PostCoverHolder) holder, (PostItemModel) item, payloads);
    }
}
