/*
 * Fills goodsLayout and viewLine of BuyerOrderGoodsItemProvider.ViewHolder from their layout ids
 * through ButterKnife. Both are required, so a missing id fails the lookup, and unbind clears both
 * to null.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class BuyerOrderGoodsItemProvider$ViewHolder$$ViewBinder<T extends BuyerOrderGoodsItemProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.goodsLayout = (View) finder.findRequiredView(source, R.id.id_goods_layout, "field 'goodsLayout'");
        target.viewLine = (View) finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    }

    @Override
    public void unbind(T target) {
        target.goodsLayout = null;
        target.viewLine = null;
    }
}
