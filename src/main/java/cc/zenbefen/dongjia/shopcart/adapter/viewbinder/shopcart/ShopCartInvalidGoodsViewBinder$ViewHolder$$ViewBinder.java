/*
 * Connects the seven widgets of an invalid-goods cart row to the holder's fields when
 * ButterKnife.bind runs, and nulls them again in unbind.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder.shopcart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.imageloader.ImageViewEx;

public class ShopCartInvalidGoodsViewBinder$ViewHolder$$ViewBinder<T extends ShopCartInvalidGoodsViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_find_similar, "field 'mTvFindSimilar'");
    target.mTvFindSimilar = finder.castView(view, R.id.tv_find_similar, "field 'mTvFindSimilar'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'");
    target.mIvCover = finder.castView(view, R.id.iv_cover, "field 'mIvCover'");
    view = finder.findRequiredView(source, R.id.tv_works_title, "field 'mTvWorksTitle'");
    target.mTvWorksTitle = finder.castView(view, R.id.tv_works_title, "field 'mTvWorksTitle'");
    view = finder.findRequiredView(source, R.id.tv_goods_type, "field 'mTvGoodsType'");
    target.mTvGoodsType = finder.castView(view, R.id.tv_goods_type, "field 'mTvGoodsType'");
    view = finder.findRequiredView(source, R.id.tv_works_invalid_tips, "field 'mTvInvalidTips'");
    target.mTvInvalidTips = finder.castView(view, R.id.tv_works_invalid_tips, "field 'mTvInvalidTips'");
    view = finder.findRequiredView(source, R.id.iv_choose, "field 'mIvChoose'");
    target.mIvChoose = finder.castView(view, R.id.iv_choose, "field 'mIvChoose'");
    // The divider field is a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mViewDivider = view;
  }

  @Override
  public void unbind(T target) {
    target.mTvFindSimilar = null;
    target.mIvCover = null;
    target.mTvWorksTitle = null;
    target.mTvGoodsType = null;
    target.mTvInvalidTips = null;
    target.mIvChoose = null;
    target.mViewDivider = null;
  }
}
