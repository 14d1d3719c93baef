/*
 * Binds a spacer view plus the cover, title, sale type and price views of a similar-goods card
 * onto SimilarGoodsViewBinder.ViewHolder. unbind clears all five fields.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.imageloader.ImageViewEx;

public class SimilarGoodsViewBinder$ViewHolder$$ViewBinder<T extends SimilarGoodsViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_space, "field 'mSpaceView'");
    // The spacer is stored without castView because its field is declared as a plain View, which
    // any view type fits.
    target.mSpaceView = view;
    view = finder.findRequiredView(source, R.id.iv_works_cover, "field 'mIvCover'");
    target.mIvCover = finder.castView(view, R.id.iv_works_cover, "field 'mIvCover'");
    view = finder.findRequiredView(source, R.id.tv_works_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_works_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_works_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_works_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_works_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_works_price, "field 'mTvPrice'");
  }

  @Override public void unbind(T target) {
    target.mSpaceView = null;
    target.mIvCover = null;
    target.mTvTitle = null;
    target.mTvType = null;
    target.mTvPrice = null;
  }
}
