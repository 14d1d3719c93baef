/*
 * Attaches the eleven widgets of an editable cart goods row to the holder's fields when
 * ButterKnife.bind runs, and nulls each of them in unbind. Each lookup uses findRequiredView, so a
 * layout missing any of these ids fails the whole bind with an exception. castView converts the
 * found view to the field's declared widget type.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder.shopcart;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.imageloader.ImageViewEx;

public class ShopCartEditGoodsViewBinder$ViewHolder$$ViewBinder<T extends ShopCartEditGoodsViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups follow the holder's field order; the string argument only names the field in the error
   * raised when a view is missing or has the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_choose, "field 'mIvChoose'");
    target.mIvChoose = finder.castView(view, R.id.iv_choose, "field 'mIvChoose'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete'");
    target.mIvDelete = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'");
    target.mIvCover = finder.castView(view, R.id.iv_cover, "field 'mIvCover'");
    view = finder.findRequiredView(source, R.id.tv_quantity_add, "field 'mTvAdd'");
    target.mTvAdd = finder.castView(view, R.id.tv_quantity_add, "field 'mTvAdd'");
    view = finder.findRequiredView(source, R.id.tv_quantity_reduce, "field 'mTvReduce'");
    target.mTvReduce = finder.castView(view, R.id.tv_quantity_reduce, "field 'mTvReduce'");
    view = finder.findRequiredView(source, R.id.tv_quantity_num, "field 'mTvQuantity'");
    target.mTvQuantity = finder.castView(view, R.id.tv_quantity_num, "field 'mTvQuantity'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    // The divider and quantity container are plain View fields, so the found view is assigned
    // directly without a cast.
    view = finder.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mViewDivider = view;
    view = finder.findRequiredView(source, R.id.view_quantity, "field 'mViewQuantity'");
    target.mViewQuantity = view;
    view = finder.findRequiredView(source, R.id.tv_presell, "field 'mTvPresell'");
    target.mTvPresell = finder.castView(view, R.id.tv_presell, "field 'mTvPresell'");
    view = finder.findRequiredView(source, R.id.fl_choose, "field 'mFlChoose'");
    target.mFlChoose = finder.castView(view, R.id.fl_choose, "field 'mFlChoose'");
  }

  @Override
  public void unbind(T target) {
    target.mIvChoose = null;
    target.mIvDelete = null;
    target.mIvCover = null;
    target.mTvAdd = null;
    target.mTvReduce = null;
    target.mTvQuantity = null;
    target.mTvPrice = null;
    target.mViewDivider = null;
    target.mViewQuantity = null;
    target.mTvPresell = null;
    target.mFlChoose = null;
  }
}
