/*
 * Renders a home-page recommendation block as a two-column grid of auction tiles, each chosen from
 * the block's group style. Every inflated block holder gets the same RecommendItemAdapter and the
 * same RecycledViewPool. Binding a block therefore swaps the adapter's whole list and redraws it.
 * Inside the adapter, getItemViewType picks a tile type from the group's style and first block.
 * onCreateViewHolder maps that type to a layout and holder class. onBindViewHolder branches on the
 * holder class to fill titles, icons, avatar stacks, cover thumbnails and prices. Each tile click
 * is forwarded to the listener given to the constructor.
 */
package cc.zenbefen.dongjia.homepage.view.adapter;

import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.HomeData;
import cc.zenbefen.dongjia.homepage.datamodel.HomeSection;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.uitoy.widget.RoundCornerHelper;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.ArrayList;
import java.util.List;

//推荐

public class AuctionRecommendSection extends ViewHolderProvider<HomeSection, AuctionRecommendSection.RecommendBlockHolder> {

    /**
     * Public so code outside this class can refer to the zero-auction type; the inner adapter's
     * TYPE_ZERO is set to this same value, so changing it changes both.
     */
    public static final int VIEW_TYPE_ZERO_AUCTION = 4;

    /**
     * Avatar size in dp for the live tile, and also the width and height passed to every
     * loadThumbnail call in this class.
     */
    private static final int ITEM_SIZE = 32;

    /**
     * Created once per section, so every block holder shows this same adapter and the same item
     * list.
     */
    private RecommendItemAdapter adapter;
    /**
     * One pool for all inner grids, so a tile holder scrapped in one block can be reused by
     * another block of the same view type.
     */
    private RecyclerView.RecycledViewPool sharedPool = new RecyclerView.RecycledViewPool();

    /**
     * The listener is handed straight to the inner adapter, which is the only thing that calls it.
     */
    public AuctionRecommendSection(AuctionRecommendSection.OnItemClickListener listener) {
        adapter = new RecommendItemAdapter(listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_auction_recommend_block, parent, false);
        RecommendBlockHolder holder = new RecommendBlockHolder(view);
        // The adapter and pool are attached here at creation, not in bind, so rebinding only has
        // to change the adapter's data.
        holder.recycleView.setAdapter(adapter);
        holder.recycleView.setRecycledViewPool(sharedPool);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendBlockHolder holder, @NonNull HomeSection item) {
        // setItems only replaces the list reference and does not notify, so the full
        // notifyDataSetChanged after it is what makes the grid redraw.
        adapter.setItems(item.getData().getBlocks());
        adapter.notifyDataSetChanged();
    }

    /**
     * Callbacks for tile taps; in this class all three tile types call onItemClick with their
     * whole BlockGroup.
     */
    public interface OnItemClickListener {
        void onItemClick(HomeData.BlockGroup blockGroup);

        void onSubItemClick(HomeData.BlockGroup blockGroup, HomeData.BlockGroup.BlockItem item);
    }

    static class RecommendBlockHolder extends RecyclerView.ViewHolder {
        private RecyclerView recycleView;

        public RecommendBlockHolder(@NonNull View itemView) {
            super(itemView);
            this.recycleView = itemView.findViewById(R.id.recycleView);
            // Two spans per row, so adapter positions 0 and 1 share a row, 2 and 3 the next, and
            // so on.
            this.recycleView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
            recycleView.addItemDecoration(new SpacingDecoration());
        }
    }

    private static class SpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Even positions sit in the left column and get a right inset; odd ones get a left
            // inset. The two 2.5dp insets meet to give a 5dp gap, for example between positions 0
            // and 1.
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.right = DensityUtils.dp2px(2.5F);
            } else {
                outRect.left = DensityUtils.dp2px(2.5F);
            }
        }
    }

    static class RecommendItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_SINGLE = 1;
        /**
         * Chosen for style-1 groups whose first block has no avatars.
         */
        private static final int TYPE_LIVE_EMPTY = 2;

        private static final int TYPE_ZERO = VIEW_TYPE_ZERO_AUCTION;

        /**
         * Has no case in onCreateViewHolder, so tiles of this type fall through to the plain
         * TextView placeholder.
         */
        private static final int TYPE_LIVE = 6;

        private List<HomeData.BlockGroup> items = new ArrayList<>();
        private AuctionRecommendSection.OnItemClickListener listener;

        public RecommendItemAdapter(AuctionRecommendSection.OnItemClickListener listener) {
            this.listener = listener;
        }

        /**
         * Keeps the passed list itself rather than a copy; a null list becomes an empty one, so
         * getItemCount then returns 0 instead of throwing.
         */
        public void setItems(List<HomeData.BlockGroup> items) {
            if (items != null) {
                this.items = items;
            } else {
                this.items = new ArrayList<>();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Maps each view type to its own layout and holder; the holder class is what
            // onBindViewHolder later branches on.
            switch (viewType) {
                case TYPE_SINGLE: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_auction_recommend_auction_block_live_auction, parent, false);
                    return new LiveAuctionHolder(view);
                }

                case TYPE_LIVE_EMPTY: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_auction_recommend_auction_block_live_auction_empty, parent, false);
                    return new LiveEmptyHolder(view);
                }

                case TYPE_ZERO: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_auction_recommend_auction_block_zero, parent, false);
                    return new AuctionZeroHolder(view);
                }
            }

            // Reached for TYPE_LIVE and any other unmapped type; the bare TextView is later
            // painted white with no click handler.
            return new PlaceholderHolder(new TextView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            HomeData.BlockGroup data = items.get(position);

            if (holder instanceof LiveAuctionHolder) {
                LiveAuctionHolder live = (LiveAuctionHolder) holder;
                // getItemViewType returns this holder's type only when the group has blocks and
                // the first block has avatars, so get(0) and the avatar loop below have data.
                HomeData.BlockGroup.BlockItem blockItem = data.getBlocks().get(0);
                live.title.setText(blockItem.getTitle());
                live.subtitle.setText(blockItem.getSubtitle());

                // Recycled holders may still show an earlier tile's icon, so an empty icon
                // explicitly clears the drawable instead of leaving it as is.
                if (EmptyUtils.isEmpty3(blockItem.getIcon())) {
                    live.icon.setImageDrawable(null);
                } else {
                    ImageLoader.with(live.icon)
                            .load(blockItem.getIcon())
                            .into(live.icon);
                }

                // Avatars are added as child views, so old ones from a recycled holder must be
                // removed first or they would pile up.
                live.avatarContainer.removeAllViews();
                // Avatars are 32dp wide and placed 28dp apart, so each one overlaps the next by
                // 4dp; the left margins come out as 14, 42, 70 and 98dp.
                int offset = DensityUtils.dp2px(14);
                int size = DensityUtils.dp2px(ITEM_SIZE);
                int margin = DensityUtils.dp2px(ITEM_SIZE - 4);
                // Shows at most four avatars however long the list is.
                for (int i = 0, l = blockItem.getAvatarList().size(); i < l && i < 4; i++) {
                    String iconUrl = blockItem.getAvatarList().get(i);
                    ImageView iv = (ImageView) LayoutInflater.from(live.avatarContainer.getContext()).inflate(R.layout.homepage_auction_avatar_include, live.avatarContainer, false);
                    // Live state 2 gets the red ring; every other state gets the plain avatar
                    // stroke.
                    if (blockItem.getLiveState() == 2) {
                        iv.setBackgroundResource(R.drawable.ui_toy_ic_circle_stroke_red);
                    } else {
                        iv.setBackgroundResource(R.drawable.ui_toy_bg_avatar_stroke);
                    }
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
                    lp.leftMargin += offset;
                    offset += margin;
                    live.avatarContainer.addView(iv, lp);

                    ImageLoader.with(iv)
                            .circleCrop()
                            .loadThumbnail(iconUrl, ITEM_SIZE, ITEM_SIZE, true)
                            .into(iv);

                    // Negative z puts each later avatar behind the earlier ones, so the first
                    // avatar is drawn on top of the overlapping stack.
                    iv.setZ(-i);
                }

                // The hint is the block's count plus a state text for states 1 and 2; any other
                // state clears it so a recycled holder does not keep an old hint.
                if (blockItem.getLiveState() == 1) {
                    live.hint.setText(blockItem.getCount() + "名匠人预展中");
                } else if (blockItem.getLiveState() == 2) {
                    live.hint.setText(blockItem.getCount() + "名匠人直播中");
                } else {
                    live.hint.setText(null);
                }

                // Passes the whole group, not the single block, to the listener.
                live.itemView.setOnClickListener(v -> onLiveItemClick(data, v));

            } else if (holder instanceof LiveEmptyHolder) {
                LiveEmptyHolder empty = (LiveEmptyHolder) holder;
                HomeData.BlockGroup.BlockItem blockItem = data.getBlocks().get(0);
                empty.title.setText(blockItem.getTitle());
                empty.subtitle.setText(blockItem.getSubtitle());

                if (EmptyUtils.isEmpty3(blockItem.getIcon())) {
                    empty.icon.setImageDrawable(null);
                } else {
                    ImageLoader.with(empty.icon)
                            .load(blockItem.getIcon())
                            .into(empty.icon);
                }

                // Covers are loaded only when auctions exist: one auction fills cover1, two or
                // more fill cover1 and cover2, and further auctions are ignored.
                if (!EmptyUtils.isEmpty3(blockItem.getAuctions())) {
                    if (blockItem.getAuctions().size() == 1) {
                        ImageLoader.with(empty.cover1)
                                .loadThumbnail(blockItem.getAuctions().get(0).getCover(), ITEM_SIZE, ITEM_SIZE, true)
                                .into(empty.cover1);
                    } else if (blockItem.getAuctions().size() >= 2) {
                        ImageLoader.with(empty.cover1)
                                .loadThumbnail(blockItem.getAuctions().get(0).getCover(), ITEM_SIZE, ITEM_SIZE, true)
                                .into(empty.cover1);

                        ImageLoader.with(empty.cover2)
                                .loadThumbnail(blockItem.getAuctions().get(1).getCover(), ITEM_SIZE, ITEM_SIZE, true)
                                .into(empty.cover2);
                    }
                }

                empty.itemView.setOnClickListener(v -> onLiveEmptyClick(data, v));

            } else if (holder instanceof AuctionZeroHolder) {
                AuctionZeroHolder zero = (AuctionZeroHolder) holder;
                HomeData.BlockGroup.BlockItem blockItem = data.getBlocks().get(0);
                // Both rows, prices and the icon are reset first because the holder may be
                // recycled; the branches below only overwrite what the data provides.
                zero.layout1.setVisibility(View.VISIBLE);
                zero.layout2.setVisibility(View.VISIBLE);
                zero.title.setText(blockItem.getTitle());
                // Until real auctions fill them, both price rows show the text built for an amount
                // of 0.
                zero.price1.setText(buildCurrentPriceText(0));
                zero.price2.setText(buildCurrentPriceText(0));
                zero.icon.setVisibility(View.GONE);

                boolean hasData = EmptyUtils.isNotEmpty(blockItem.getAuctions());

                // The icon shows only when the block has both an icon and at least one auction;
                // otherwise it stays GONE from the reset above.
                if (EmptyUtils.isNotEmpty(blockItem.getIcon()) && hasData) {
                    zero.icon.setVisibility(View.VISIBLE);
                    ImageLoader.with(zero.icon)
                            .load(blockItem.getIcon())
                            .into(zero.icon);
                }

                // 展示藏品缩略图
                if (EmptyUtils.isNotEmpty(blockItem.getAuctions())) {
                    // One auction fills only the first row. Two or more fill both; any further
                    // auctions are ignored.
                    if (blockItem.getAuctions().size() == 1) {
                        HomeData.BlockGroup.BlockItem.BlockAuction auction = blockItem.getAuctions().get(0);
                        ImageLoader.with(zero.cover1)
                                .loadThumbnail(auction.getCover(), ITEM_SIZE, ITEM_SIZE, true)
                                .into(zero.cover1);

                        zero.price1.setText(buildCurrentPriceText(auction.getCurrentPrice()));
                        zero.price2.setText(buildCurrentPriceText(0));
                    } else if (blockItem.getAuctions().size() >= 2) {
                        HomeData.BlockGroup.BlockItem.BlockAuction a1 = blockItem.getAuctions().get(0);
                        ImageLoader.with(zero.cover1)
                                .loadThumbnail(a1.getCover(), ITEM_SIZE, ITEM_SIZE, true)
                                .into(zero.cover1);

                        zero.price1.setText(buildCurrentPriceText(a1.getCurrentPrice()));

                        HomeData.BlockGroup.BlockItem.BlockAuction a2 = blockItem.getAuctions().get(1);
                        ImageLoader.with(zero.cover2)
                                .loadThumbnail(a2.getCover(), ITEM_SIZE, ITEM_SIZE, true)
                                .into(zero.cover2);

                        zero.price2.setText(buildCurrentPriceText(a2.getCurrentPrice()));
                    }
                }

                zero.itemView.setOnClickListener(v -> onZeroItemClick(data, v));

            } else if (holder instanceof PlaceholderHolder) {
                // White background and a null click listener so a recycled placeholder never keeps
                // an earlier tile's look or click.
                holder.itemView.setBackgroundColor(0xFFFFFFFF);
                holder.itemView.setOnClickListener(null);
            }

        }

        /**
         * The live, empty-live and zero-auction handlers all forward the group to onItemClick in
         * the same way.
         */
        private void onLiveItemClick(HomeData.BlockGroup blockGroup, View view) {
            listener.onItemClick(blockGroup);
        }

        private void onLiveEmptyClick(HomeData.BlockGroup blockGroup, View view) {
            listener.onItemClick(blockGroup);
        }

        private void onZeroItemClick(HomeData.BlockGroup blockGroup, View view) {
            listener.onItemClick(blockGroup);
        }

        @Override
        public int getItemViewType(int position) {
            HomeData.BlockGroup blockGroup = items.get(position);
            // A group with no blocks always becomes TYPE_LIVE, which keeps the get(0) calls in the
            // bind branches safe.
            if (!EmptyUtils.isEmpty3(blockGroup.getBlocks())) {
                switch (blockGroup.getStyle()) {
                    case 1:
                        // Style 1 splits on the first block's avatar list: empty gives the
                        // empty-live tile, non-empty gives the avatar tile.
                        if (EmptyUtils.isEmpty3(blockGroup.getBlocks().get(0).getAvatarList())) {
                            return TYPE_LIVE_EMPTY;
                        } else {
                            return TYPE_SINGLE;
                        }
                    case 2:

                        // Leaves the switch and falls to TYPE_LIVE below, as does any style other
                        // than 1 and 3.
                        break;

                    case 3:
                        return TYPE_ZERO;

                }
            }

            return TYPE_LIVE;
        }

        @Override
        public int getItemCount() {
            // Size of the list from setItems, which is never null because of the null check there.
            return items.size();
        }

        /**
         * Builds the label text followed by "¥ " and the amount formatted by
         * MoneyUtils.formatAmountWan. A new builder is made on each call, so the result can be
         * handed to a TextView directly.
         */
        public SpannableStringBuilder buildCurrentPriceText(long amount) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append("当前");
            appendText(sb, "¥ " + MoneyUtils.formatAmountWan(amount));

            return sb;
        }
    }
    /**
     * Appends the text unchanged, with no span; buildCurrentPriceText routes the price part
     * through here.
     */
    public static void appendText(SpannableStringBuilder sb, String text) {
        sb.append(text);
    }

    /**
     * Holds the views of the live tile with no avatars; cover1 and cover2 are the two thumbnail
     * slots filled from the block's auctions.
     */
    static class LiveEmptyHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView subtitle;
        private ImageView icon;

        private ImageView cover1;
        private ImageView cover2;

        public LiveEmptyHolder(@NonNull View itemView) {
            super(itemView);
            // The rounded corners are applied once at creation, so rebinding never has to reapply
            // them.
            RoundCornerHelper.setCornerRadius(itemView, 2);
            title = itemView.findViewById(R.id.tvTitle);
            subtitle = itemView.findViewById(R.id.tvSubtitle);
            icon = itemView.findViewById(R.id.ivIcon);

            cover1 = itemView.findViewById(R.id.ivCover1);
            cover2 = itemView.findViewById(R.id.ivCover2);
        }
    }

    /**
     * Holds the views of the live tile; avatarContainer is a FrameLayout so the avatars can be
     * stacked by left margin and z-order.
     */
    static class LiveAuctionHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView subtitle;
        private ImageView icon;

        private FrameLayout avatarContainer;
        private TextView hint;

        public LiveAuctionHolder(@NonNull View itemView) {
            super(itemView);
            RoundCornerHelper.setCornerRadius(itemView, 2);

            title = itemView.findViewById(R.id.tvTitle);
            subtitle = itemView.findViewById(R.id.tvSubtitle);
            icon = itemView.findViewById(R.id.ivIcon);
            avatarContainer = itemView.findViewById(R.id.containerAvatar);
            hint = itemView.findViewById(R.id.tvHint);
        }
    }


    /**
     * Holds the zero-auction tile; layout1 and layout2 are the two auction rows, and cover, price
     * and row views are paired by their index.
     */
    static class AuctionZeroHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView icon;
        private TextView subtitle;

        private View layout1;
        private View layout2;

        private ImageView cover1;
        private ImageView cover2;


        private TextView price1;
        private TextView price2;

        public AuctionZeroHolder(@NonNull View itemView) {
            super(itemView);
            RoundCornerHelper.setCornerRadius(itemView, 2);

            title = itemView.findViewById(R.id.tvTitle);
            subtitle = itemView.findViewById(R.id.tvSubtitle);
            layout1 = itemView.findViewById(R.id.layout1);
            layout2 = itemView.findViewById(R.id.layout2);
            cover1 = itemView.findViewById(R.id.ivCover1);
            cover2 = itemView.findViewById(R.id.ivCover2);
            price1 = itemView.findViewById(R.id.tvPrice1);
            price2 = itemView.findViewById(R.id.tvPrice2);
            icon = itemView.findViewById(R.id.ivIcon);

        }
    }

    /**
     * Only wraps the bare TextView made for unmapped view types.
     */
    static class PlaceholderHolder extends RecyclerView.ViewHolder {
        public PlaceholderHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
