/*
 * Supplies the shared part of a shopping-cart goods row in a RecyclerView section and lets a
 * subclass plug in the inner part. onCreateViewHolder inflates the frame layout, asks the subclass
 * for a sub holder and nests its view in the frame's container; onBindViewHolder casts the item to
 * ShopCartWorksModel, fills cover, title, price, type label, selection and divider, then hands the
 * same model to bindSubHolder. Long press and the choose area report through the two listeners
 * given to the constructor, and a tap on the row opens product detail.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder.shopcart.frame;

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
import cc.zenbefen.dongjia.imageloader.ImageConfig;
import cc.zenbefen.dongjia.imageloader.ImageViewEx;
import cc.zenbefen.dongjia.shopcart.listener.InvalidGoodsListener;
import cc.zenbefen.dongjia.shopcart.listener.CraftsCallback;
import cc.zenbefen.dongjia.shopcart.util.SaleTypeLabel;
import cc.zenbefen.dongjia.tradeline.shopcart.model.ShopCartWorksModel;
import cc.zenbefen.dongjia.ui.GoodsDetails.ProductActivity;
import cc.zenbefen.dongjia.widget.BaseViewHolder2;

/**
 * 购物车商品的frame部分，包括选择、基本信息展示等，具体内容由子类的SubViewHolder提供
 */
public abstract class ShopCartGoodsFrameBinder<SubViewHolder extends ShopCartGoodsSubHolder> extends SectionAdapter {

    /**
     * Kept in the binder and reached by each FrameHolder through the binder reference it is given,
     * so all rows share one pair of listeners.
     */
    private InvalidGoodsListener<ShopCartWorksModel> invalidGoodsListener;
    private CraftsCallback<ShopCartWorksModel> craftsCallback;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object data) {
        // Both casts assume this adapter is only given holders from createFrameHolder and
        // ShopCartWorksModel items; anything else throws ClassCastException.
        FrameHolder vh = (FrameHolder) holder;
        ShopCartWorksModel model = (ShopCartWorksModel) data;
        bindFrame(vh, model);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createFrameHolder(inflater, parent);
    }

    @NonNull
    protected FrameHolder createFrameHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_shop_cart_goods, parent, false);
        // The sub holder is created with the same parent but is added to the frame's container
        // rather than to the RecyclerView.
        ShopCartGoodsSubHolder subViewHolder = createSubViewHolder(inflater, parent);
        return new FrameHolder(view, subViewHolder,this);
    }

    public ShopCartGoodsFrameBinder(InvalidGoodsListener<ShopCartWorksModel> invalidGoodsListener, CraftsCallback<ShopCartWorksModel> craftsCallback) {
        this.invalidGoodsListener = invalidGoodsListener;
        this.craftsCallback = craftsCallback;
    }

    /**
     * Must return an instance of SubViewHolder, because bindFrame casts the stored sub holder to
     * that type.
     */
    protected abstract ShopCartGoodsSubHolder createSubViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    protected abstract void bindSubHolder(SubViewHolder vh, ShopCartWorksModel model);

    protected void bindFrame(@NonNull FrameHolder vh, @NonNull ShopCartWorksModel model) {
        vh.model = model;
        vh.mIvCover.setImageWithConfig(new ImageConfig.Builder().url(ImageUrlUtils2.toImageUrl(model.getCover())).placeholder(R.drawable.ic_default_logo).centerCrop().build());


        vh.mTvGoodsTitle.setText(model.getTitle());

        vh.mTvPrice.setText(vh.getString(R.string.text_prefix_rmb, model.getPrice()));
        vh.mTvGoodsType.setText(SaleTypeLabel.labelOf(model.getType(), model.getSaleType()));

        // Selection state comes from isSelected, while canSelected enables both the icon and its
        // frame; a tap on a disabled mFlChoose does not reach its click listener, so onChooseClick
        // only fires for selectable items.
        vh.mIvChoose.setSelected(model.isSelected());
        vh.mIvChoose.setEnabled(model.canSelected());
        vh.mFlChoose.setEnabled(model.canSelected());

        vh.mViewDivider.setVisibility(model.isShowDivider() ? View.VISIBLE : View.GONE);

        // Runs last, after the frame views are filled, with the same model the frame holder keeps.
        bindSubHolder((SubViewHolder) vh.subHolder, model);
    }

    static class FrameHolder extends BaseViewHolder2 {

        @Bind(R.id.container)
        FrameLayout container;
        @Bind(R.id.iv_cover)
        ImageViewEx mIvCover;
        @Bind(R.id.tv_goods_title)
        TextView mTvGoodsTitle;
        @Bind(R.id.tv_price)
        TextView mTvPrice;
        @Bind(R.id.tv_goods_type)
        TextView mTvGoodsType;
        @Bind(R.id.iv_choose)
        ImageView mIvChoose;
        @Bind(R.id.view_divider)
        View mViewDivider;
        @Bind(R.id.fl_choose)
        FrameLayout mFlChoose;

        private ShopCartWorksModel model;

        private ShopCartGoodsSubHolder subHolder;

        FrameHolder(View itemView, ShopCartGoodsSubHolder sub, ShopCartGoodsFrameBinder binder) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The sub view must have no parent yet; ShopCartNormalGoodsViewBinder inflates it with
            // attachToRoot false, so it can be added here.
            container.addView(sub.itemView);
            this.subHolder = sub;
            this.subHolder.parentHolder = this;

            itemView.setOnLongClickListener(v -> onLongClick(binder, v));
            itemView.setOnClickListener(v -> openProductDetail(itemView, v));
            mFlChoose.setOnClickListener(v -> onChooseClick(binder, v));
        }

        boolean onLongClick(ShopCartGoodsFrameBinder binder, View clickView) {
            binder.invalidGoodsListener.onItemLongClick(getAdapterPosition(), model);
            // Returning true consumes the long press, so on release the click that opens
            // product detail does not run.
            return true;
        }

        void openProductDetail(View clickView, View rootView) {
            // The item id is passed to ProductActivity as a string, and the context comes from the
            // row's itemView.
            ProductActivity.start(clickView.getContext(),String.valueOf(model.getItemId()));
        }

        void onChooseClick(ShopCartGoodsFrameBinder binder, View clickView) {
            binder.craftsCallback.onItemChoose(getAdapterPosition(), model);
        }

    }
}
