/*
 * Fills the eight view fields of a BalanceOrderViewBinder.ViewHolder from its inflated view, and
 * nulls them on unbind.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class BalanceOrderViewBinder$ViewHolder$$ViewBinder<T extends BalanceOrderViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    // No castView here, because the field is typed as a plain View.
    target.mViewDivider = view;
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'");
    target.mIvCover = finder.castView(view, R.id.iv_cover, "field 'mIvCover'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'mTvOrderType'");
    target.mTvOrderType = finder.castView(view, R.id.tv_order_type, "field 'mTvOrderType'");
    // The week-return and non-week-return labels are bound separately; the holder's bind code
    // shows exactly one of them.
    view = finder.findRequiredView(source, R.id.tv_week_return, "field 'mTvWeekReturn'");
    target.mTvWeekReturn = finder.castView(view, R.id.tv_week_return, "field 'mTvWeekReturn'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_quantity, "field 'mTvQuantity'");
    target.mTvQuantity = finder.castView(view, R.id.tv_quantity, "field 'mTvQuantity'");
    view = finder.findRequiredView(source, R.id.tv_non_week_return, "field 'mTvNonWeekReturn'");
    target.mTvNonWeekReturn = finder.castView(view, R.id.tv_non_week_return, "field 'mTvNonWeekReturn'");
  }

  /**
   * Clears every reference so the holder no longer keeps the item's views.
   */
  @Override public void unbind(T target) {
    target.mViewDivider = null;
    target.mIvCover = null;
    target.mTvTitle = null;
    target.mTvOrderType = null;
    target.mTvWeekReturn = null;
    target.mTvPrice = null;
    target.mTvQuantity = null;
    target.mTvNonWeekReturn = null;
  }
}
