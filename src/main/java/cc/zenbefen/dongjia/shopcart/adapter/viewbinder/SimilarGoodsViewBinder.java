/*
 * Shows a card for a similar good (cover, title, sale type label and price) and opens its product
 * page when tapped, logging the click first. bindGoods stores the item on the holder for the click
 * handler. It also shows or hides a spacer depending on the row's position in the whole adapter.
 * No listener is passed in; the holder handles navigation itself through the row view's context.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.imageloader.ImageRequestBuilder;
import cc.zenbefen.dongjia.imageloader.ImageViewEx;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.shopcart.util.SaleTypeLabel;
import cc.zenbefen.dongjia.tradeline.shopcart.model.SimilarGoodsItem;
import cc.zenbefen.dongjia.ui.GoodsDetails.ProductActivity;
import cc.zenbefen.dongjia.widget.BaseViewHolder2;

public class SimilarGoodsViewBinder extends SectionAdapter {


    @Override
    @NonNull
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        SimilarGoodsItem similarGoodsItem = (SimilarGoodsItem) item;
        bindGoods((SimilarGoodsViewBinder.ViewHolder) holder, similarGoodsItem);
    }

    @NonNull
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_similar_goods, parent, false);
        return new ViewHolder(itemView);
    }

    protected void bindGoods(@NonNull ViewHolder holder, @NonNull SimilarGoodsItem item) {
        // The item must be stored on the holder because the click handler reads the goods id from
        // it.
        holder.item = item;
        // No spacer before the first and after the last item
        if (getPosition(holder) == 0 || getPosition(holder) == getAdapter().getItemCount() - 1) {
            // With 5 rows in the adapter, positions 0 and 4 hide the spacer and 1 to 3 show it;
            // "last" is measured against getAdapter().getItemCount(), the whole adapter's count,
            // not just this section's.
            holder.mSpaceView.setVisibility(View.GONE);
        } else {
            // The spacer is made visible again explicitly, because a recycled holder may have
            // hidden it while showing a first or last row.
            holder.mSpaceView.setVisibility(View.VISIBLE);
        }

        holder.mTvTitle.setText(item.getTitle());
        // The sale type is turned into display text by SaleTypeLabel.labelOf, which is given null
        // as its second argument.
        holder.mTvType.setText(SaleTypeLabel.labelOf(item.getType(), null));
        holder.mTvPrice.setText(holder.getString(R.string.text_prefix_rmb, item.getPrice()));
        // The cover is loaded from the URL formatted by ImageUrlUtils2, with ic_default_logo as
        // placeholder and center-crop scaling.
        holder.mIvCover.setImageWithConfig(new ImageRequestBuilder.ImageConfigBuilder().url(ImageUrlUtils2.formatImageUrl(item.getCover()))
                .placeholder(R.drawable.ic_default_logo)
                .centerCrop()
                .build());
    }

    static class ViewHolder extends BaseViewHolder2 {

        @Bind(R.id.fl_space)
        View mSpaceView;
        @Bind(R.id.iv_works_cover)
        ImageViewEx mIvCover;
        @Bind(R.id.tv_works_title)
        TextView mTvTitle;
        @Bind(R.id.tv_works_type)
        TextView mTvType;
        @Bind(R.id.tv_works_price)
        TextView mTvPrice;

        /**
         * The goods last bound to this holder; null until the first bindGoods call.
         */
        SimilarGoodsItem item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> onItemClick(view, v));
        }

        void onItemClick(View view, View clickedView) {
            // The click is logged with the goods id before the product screen starts; both calls
            // use the row's context, and ProductActivity receives the id as a string.
            LogHub.SimilarGoods.INSTANCE.logClick(view.getContext(), item.getGoodsId());
            ProductActivity.start(view.getContext(), String.valueOf(item.getGoodsId()));
        }
    }
}
