/*
 * Binds the four quantity-row views of ShopCartNormalGoodsViewBinder.ViewHolder to their layout
 * ids and clears them again. ButterKnife.bind(this, itemView) in the holder's constructor leads
 * here, and unbind drops the references.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder.shopcart;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class ShopCartNormalGoodsViewBinder$ViewHolder$$ViewBinder<T extends ShopCartNormalGoodsViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when an id is missing from the layout, with the quoted text
        // naming the field in the error; castView then casts the found view to the field's
        // TextView type.
        view = finder.findRequiredView(source, R.id.tv_quantity_reduce, "field 'mTvReduce'");
        target.mTvReduce = finder.castView(view, R.id.tv_quantity_reduce, "field 'mTvReduce'");
        view = finder.findRequiredView(source, R.id.tv_quantity_add, "field 'mTvAdd'");
        target.mTvAdd = finder.castView(view, R.id.tv_quantity_add, "field 'mTvAdd'");
        view = finder.findRequiredView(source, R.id.tv_quantity_num, "field 'mTvQuantity'");
        target.mTvQuantity = finder.castView(view, R.id.tv_quantity_num, "field 'mTvQuantity'");
        view = finder.findRequiredView(source, R.id.tv_limit_tips, "field 'mTvLimitTips'");
        target.mTvLimitTips = finder.castView(view, R.id.tv_limit_tips, "field 'mTvLimitTips'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields means the holder stops referencing the views; using them after this
        // throws NullPointerException.
        target.mTvReduce = null;
        target.mTvAdd = null;
        target.mTvQuantity = null;
        target.mTvLimitTips = null;
    }
}
