/*
 * Draws an editable shopping-cart goods row and turns its taps into callbacks. The four listeners
 * passed to the constructor are kept on the binder, and each ViewHolder keeps its binder and reads
 * the listener from it at click time. bindWorks copies the ShopCartWorksModel into the widgets and
 * stores it on the holder, so later clicks report that model with the holder's adapter position.
 * The quantity buttons only propose a new count to the QuantityListener.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder.shopcart;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.imageloader.ImageRequestBuilder;
import cc.zenbefen.dongjia.imageloader.ImageViewEx;
import cc.zenbefen.dongjia.shopcart.listener.ChooseListener;
import cc.zenbefen.dongjia.shopcart.listener.CraftsCallback;
import cc.zenbefen.dongjia.shopcart.listener.DeleteListener;
import cc.zenbefen.dongjia.shopcart.listener.QuantityListener;
import cc.zenbefen.dongjia.tradeline.shopcart.model.ShopCartWorksModel;
import cc.zenbefen.dongjia.widget.BaseViewHolder2;

public class ShopCartEditGoodsViewBinder extends SectionAdapter {
    /**
     * These callbacks handle select, delete, quantity change and cover tap; none is null-checked
     * before use.
     */
    private ChooseListener chooseListener;
    private DeleteListener deleteListener;
    private QuantityListener quantityListener;
    private CraftsCallback<ShopCartWorksModel> worksClickListener;


    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object o) {
        ShopCartWorksModel model = (ShopCartWorksModel) o;
        ViewHolder holder = (ViewHolder)viewHolder;
        bindWorks(holder, model);
    }

    public ShopCartEditGoodsViewBinder(ChooseListener chooseListener,
                                       DeleteListener deleteListener,
                                       QuantityListener quantityListener,
                                       CraftsCallback<ShopCartWorksModel> worksClickListener) {
        this.chooseListener = chooseListener;
        this.deleteListener = deleteListener;
        this.quantityListener = quantityListener;
        this.worksClickListener = worksClickListener;
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_shop_cart_edit_goods, parent, false);
        return new ViewHolder(itemView, this);
    }

    protected void bindWorks(@NonNull ViewHolder holder, @NonNull ShopCartWorksModel model) {
        // The model is stored first so the click handlers see the item this holder currently
        // shows, since recycled holders are rebound to other items.
        holder.model = model;

        holder.mViewDivider.setVisibility(model.isShowDivider() ? View.VISIBLE : View.GONE);
        // Add is enabled only while quantity is below the maximum, and reduce only while it is
        // above the minimum. A disabled view ignores taps, so with a maximum of 5, a quantity of 5
        // leaves only reduce active.
        holder.mTvAdd.setEnabled(model.getQuantity() < model.getMaxQuantity());
        holder.mTvReduce.setEnabled(model.getQuantity() > model.getMinQuantity());
        holder.mTvQuantity.setText(String.valueOf(model.getQuantity()));

        // A quantity over the maximum, for example 7 with a maximum of 5, is shown in red; equal
        // or lower counts stay black.
        @ColorRes int quantityColor = model.getQuantity() > model.getMaxQuantity() ? R.color.main_red : R.color.main_black;
        holder.mTvQuantity.setTextColor(holder.getColor(quantityColor));

        holder.mIvChoose.setSelected(model.isSelected());
        // The choose icon and its surrounding frame share the canSelected state, and the frame is
        // the view that receives the choose tap.
        holder.mIvChoose.setEnabled(model.canSelected());
        holder.mFlChoose.setEnabled(model.canSelected());
        holder.mTvPrice.setText(holder.getString(R.string.text_prefix_rmb, model.getPrice()));
        holder.mIvCover.setImageWithConfig(new ImageRequestBuilder.ImageConfigBuilder()
                .url(ImageUrlUtils2.formatUrl(model.getCover()))
                .placeholder(R.drawable.ic_default_logo)
                .applyDefaults().build());

        // Rows that cannot be selected hide the whole quantity area; the presell label shows only
        // for activity works.
        holder.mViewQuantity.setVisibility(model.canSelected() ? View.VISIBLE : View.GONE);
        holder.mTvPresell.setVisibility(model.isActivityWorks() ? View.VISIBLE : View.GONE);
    }


    static class ViewHolder extends BaseViewHolder2 {
        @Bind(R.id.iv_choose) ImageView mIvChoose;
        @Bind(R.id.iv_delete) ImageView mIvDelete;
        @Bind(R.id.iv_cover) ImageViewEx mIvCover;
        @Bind(R.id.tv_quantity_add) TextView mTvAdd;
        @Bind(R.id.tv_quantity_reduce) TextView mTvReduce;
        @Bind(R.id.tv_quantity_num) TextView mTvQuantity;
        @Bind(R.id.tv_price) TextView mTvPrice;
        @Bind(R.id.view_divider) View mViewDivider;
        @Bind(R.id.view_quantity) View mViewQuantity;//隐藏数量
        @Bind(R.id.tv_presell) TextView mTvPresell;
        @Bind(R.id.fl_choose) FrameLayout mFlChoose;

        private ShopCartWorksModel model;

        ViewHolder(View itemView, ShopCartEditGoodsViewBinder binder) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mIvCover.setOnClickListener(v -> onWorksClick(binder, v));
            mTvAdd.setOnClickListener(v -> onAddClick(binder, v));
            mTvReduce.setOnClickListener(v -> onReduceClick(binder, v));
            mFlChoose.setOnClickListener(v -> onChooseClick(binder, v));
            mIvDelete.setOnClickListener(v -> onDeleteClick(binder, v));
        }

        void onDeleteClick(ShopCartEditGoodsViewBinder binder, View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION while the item is pending
            // removal, and that value is passed on unchanged, as in every handler below.
            binder.deleteListener.onDelete(getAdapterPosition(), model);
        }

        /**
         * Proposes one more than the current count, so 3 becomes 4. The upper bound is kept by
         * bindWorks, which disables the add button once the count reaches the maximum.
         */
        void onAddClick(ShopCartEditGoodsViewBinder binder, View v) {
            final int oldQuantity = model.getQuantity();
            final int newQuantity = oldQuantity + 1;
            binder.quantityListener.onQuantityChanged(getAdapterPosition(), oldQuantity, newQuantity, model);
        }

        /**
         * Quantity 7 with maximum 5 gives 6, which exceeds 5, so 5 is proposed; quantity 3 with
         * maximum 5 gives 2. The lower bound relies on the reduce button being disabled at the
         * minimum.
         */
        void onReduceClick(ShopCartEditGoodsViewBinder binder, View v) {
            final int oldQuantity = model.getQuantity();
            // never go above the maximum when the current quantity already exceeds it
            final int newQuantity = (oldQuantity - 1) > model.getMaxQuantity() ? model.getMaxQuantity() : (oldQuantity - 1);
            binder.quantityListener.onQuantityChanged(getAdapterPosition(), oldQuantity, newQuantity, model);
        }

        void onWorksClick(ShopCartEditGoodsViewBinder binder, View v) {
            binder.worksClickListener.onCallback(getAdapterPosition(), model);
        }

        void onChooseClick(ShopCartEditGoodsViewBinder binder, View v) {
            binder.chooseListener.onChoose(getAdapterPosition(), model);
        }

    }
}
