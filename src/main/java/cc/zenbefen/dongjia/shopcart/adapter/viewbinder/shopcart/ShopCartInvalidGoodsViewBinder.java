/*
 * Draws a cart row for works that can no longer be bought and routes its taps. bindInvalidWorks
 * fills the title, invalid tips, sale-type label, divider and cover, and stores the model on the
 * holder. The holder is an inner class, so its long-press handler calls the enclosing binder's
 * listener directly. A plain tap opens the product page and the find-similar button opens similar
 * works, both keyed by the model's id.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder.shopcart;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.imageloader.ImageRequestBuilder;
import cc.zenbefen.dongjia.imageloader.ImageViewEx;
import cc.zenbefen.dongjia.shopcart.listener.InvalidGoodsListener;
import cc.zenbefen.dongjia.shopcart.util.SaleTypeLabel;
import cc.zenbefen.dongjia.shopcart.view.SimilarWorksActivity;
import cc.zenbefen.dongjia.tradeline.shopcart.model.InvalidWorksModel;
import cc.zenbefen.dongjia.ui.GoodsDetails.ProductActivity;
import cc.zenbefen.dongjia.widget.BaseViewHolder2;

public class ShopCartInvalidGoodsViewBinder extends SectionAdapter {
    /**
     * Called on every long press with the position and model; it is used without a null check, so
     * it must be supplied.
     */
    private InvalidGoodsListener<InvalidWorksModel> invalidListener;


    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object o) {
        InvalidWorksModel model = (InvalidWorksModel) o;
        ViewHolder holder = (ViewHolder)viewHolder;
        bindInvalidWorks(holder, model);
    }

    public ShopCartInvalidGoodsViewBinder(InvalidGoodsListener<InvalidWorksModel> invalidListener) {
        this.invalidListener = invalidListener;
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_shop_cart_invalid_goods, parent, false);
        return new ViewHolder(itemView);
    }

    protected void bindInvalidWorks(@NonNull ViewHolder holder, @NonNull InvalidWorksModel model) {
        holder.model = model;
        // The choose icon is disabled on every bind, so invalid rows always show it in the
        // disabled state.
        holder.mIvChoose.setEnabled(false);
        holder.mTvWorksTitle.setText(model.getTitle());
        holder.mTvInvalidTips.setText(model.getInvalidTips());
        holder.mTvGoodsType.setText(SaleTypeLabel.labelOf(model.getOrderType(), null));
        holder.mViewDivider.setVisibility(model.isShowDivider() ? View.VISIBLE : View.GONE);
        holder.mIvCover.setImageWithConfig(new ImageRequestBuilder.ImageConfigBuilder()
                .url(ImageUrlUtils2.formatUrl(model.getCover()))
                .placeholder(R.drawable.ic_default_logo)
                .applyDefaults().build());
    }

    /**
     * Unlike the edit-row holder, this one is not static, which lets it reach invalidListener
     * without receiving the binder as an argument.
     */
    class ViewHolder extends BaseViewHolder2 {
        @Bind(R.id.tv_works_title) TextView mTvWorksTitle;
        @Bind(R.id.tv_goods_type) TextView mTvGoodsType;
        @Bind(R.id.iv_choose) ImageView mIvChoose;
        @Bind(R.id.tv_works_invalid_tips) TextView mTvInvalidTips;
        @Bind(R.id.tv_find_similar) TextView mTvFindSimilar;
        @Bind(R.id.iv_cover) ImageViewEx mIvCover;
        @Bind(R.id.view_divider) View mViewDivider;

        InvalidWorksModel model;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Listeners are registered once per holder and read the model field when they fire, so
            // they act on whichever item was bound last.
            itemView.setOnLongClickListener(v -> onItemLongClick(v));
            itemView.setOnClickListener(v -> onProductClick(itemView, v));
            mTvFindSimilar.setOnClickListener(v -> onFindSimilarClick(itemView, v));
        }


        boolean onItemLongClick(View itemView) {
            invalidListener.onItemLongClick(getAdapterPosition(), model);
            // Returning true consumes the long press, so the view does not also handle the
            // touch as a click.
            return true;
        }

        void onProductClick(View itemView, View v) {
            // The product page takes the id as a string, while the similar-works screen below
            // takes it as returned by getId.
            ProductActivity.start(itemView.getContext(), String.valueOf(model.getId()));
        }

        void onFindSimilarClick(View itemView, View v) {
            SimilarWorksActivity.launch(itemView.getContext(), model.getId());
        }

    }
}
