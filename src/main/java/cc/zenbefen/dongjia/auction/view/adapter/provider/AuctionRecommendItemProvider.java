/*
 * Renders one recommended auction item inside a sectioned list, placed in one of three columns. On
 * bind, the holder asks the SectionAdapter which section its position falls in and finds the
 * item's index among that section's items. That index picks the column placement, and an item with
 * id 0 is kept as an invisible spacer. Clicks on real items look up the same index again and hand
 * the adapter, position, index and item to the listener given to the constructor.
 */
package cc.zenbefen.dongjia.auction.view.adapter.provider;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.auction.data.model.AuctionRecommendItem;
import cc.zenbefen.dongjia.auction.view.adapter.SectionAdapter;
import cc.zenbefen.dongjia.auction.view.adapter.model.AuctionRecommendBlock;
import cc.zenbefen.dongjia.imageloader.ImageRequestBuilder;
import cc.zenbefen.dongjia.imageloader.view.ImageLoaderView;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.drakeet.multitype.ItemViewBinder;

public class AuctionRecommendItemProvider extends ItemViewBinder<AuctionRecommendItem, RecyclerView.ViewHolder> {

    public interface ItemClickListener{
        void onItemClick(RecyclerView.Adapter adapter, int position, int indexInSection, AuctionRecommendItem item);
    }

    /**
     * May be null; onClick then does nothing.
     */
    private ItemClickListener listener;

    public AuctionRecommendItemProvider(ItemClickListener listener){
        this.listener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_auction_recommend_item, parent, false);
        return new AuctionRecommendItemViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            @NonNull AuctionRecommendItem item) {
        if (holder instanceof AuctionRecommendItemViewHolder){
            ((AuctionRecommendItemViewHolder) holder).bind(item);
        }
    }

    /**
     * Not static, so each holder can read the provider's listener.
     */
    public class AuctionRecommendItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @Bind(R.id.layout_item)
        View layoutItem;
        @Bind(R.id.iv_cover)
        ImageLoaderView ivCover;
        @Bind(R.id.tv_offer_count)
        TextView tvOfferCount;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_type)
        TextView tvType;

        private Context context;
        /**
         * Cast to SectionAdapter once in the constructor; bind and onClick use it to map adapter
         * positions to sections.
         */
        private SectionAdapter adapter;
        /**
         * The item's position in its section's item list, from indexOf; it is -1 when the item is
         * not in that list.
         */
        private int indexInSection;
        private AuctionRecommendBlock section;
        private AuctionRecommendItem item;

        public AuctionRecommendItemViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

            adapter = (SectionAdapter) getAdapter();
        }

        /**
         * Needs a valid adapter position, which holds during binding. indexOf compares with equals
         * and returns the first match, so two equal items in one section get the same column.
         */
        public void bind(AuctionRecommendItem item){
            this.item = item;

            int sectionIndex = adapter.getSectionForPosition(getAdapterPosition());
            section = (AuctionRecommendBlock) adapter.getSection(sectionIndex);
            indexInSection = section.getItems().indexOf(item);

            if(item.getId() == 0){ // 空布局
                // INVISIBLE rather than GONE keeps the space this child takes up inside the row
                // view.
                layoutItem.setVisibility(View.INVISIBLE);
            }else {
                layoutItem.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams
                        = (RelativeLayout.LayoutParams) layoutItem.getLayoutParams();
                // The column is the index mod 3. A result of 0 aligns left with a 12 dp left
                // margin, 2 aligns right with a 12 dp right margin, and 1 is centered with no
                // margins. For index 5, 5 % 3 = 2, so it goes in the right column. An index of -1
                // gives -1 % 3 = -1 in Java and takes the centered branch.
                if(indexInSection % 3 == 0){ // item位于第几列
                    // Each branch sets all three rules and both margins, clearing the unused ones
                    // with 0, because a recycled holder keeps the params from its last bind.
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                    layoutParams.leftMargin = DensityUtils.dp2px(12);
                    layoutParams.rightMargin = 0;
                }else if(indexInSection % 3 == 2){
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = DensityUtils.dp2px(12);
                }else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                }

                ImageRequestBuilder b = ImageRequestBuilder.newBuilder()
                        .url(ImageUrlUtils2.getCoverUrl(item.getCover()))
                        .placeholder(R.drawable.ic_default)
                        .error(R.drawable.ic_default)
                        .centerCrop()
                        .build();
                ivCover.setImageWithConfig(b);

                tvTitle.setText(item.getTitle());
                // The offer count and the formatted price are passed as format arguments to their
                // strings.
                tvOfferCount.setText(context.getString(R.string.num_offer, item.getOfferCount()));
                tvPrice.setText(context.getString(R.string.auction_current_price_2, StringUtils.formatPrice(item.getPrice())));
                // Types 1 and 2 show the tag with their own strings; any other type hides the tag
                // and empties its text.
                if(item.getType() == 1){
                    tvType.setVisibility(View.VISIBLE);
                    tvType.setText(R.string.auction_type_lore);
                }else if(item.getType() == 2){
                    tvType.setVisibility(View.VISIBLE);
                    tvType.setText(R.string.auction_type_jump);
                }else {
                    tvType.setVisibility(View.GONE);
                    tvType.setText("");
                }
            }
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Spacers with id 0, and any id below zero, are not reported. The section index is
            // looked up again here rather than read from the field, so the listener gets the index
            // for the current adapter position.
            if(listener != null && item.getId() > 0){
                int sectionIndex = adapter.getSectionForPosition(getAdapterPosition());
                int indexInSection = ((AuctionRecommendBlock) adapter.getSection(sectionIndex)).getItems().indexOf(item);

                listener.onItemClick(adapter, getAdapterPosition(), indexInSection, item);
            }
        }

    }
}
