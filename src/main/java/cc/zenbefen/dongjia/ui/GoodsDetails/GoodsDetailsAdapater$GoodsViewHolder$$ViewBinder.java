/*
 * Binds the five child views of a recommended-goods row to GoodsViewHolder's fields, looking each
 * one up by its layout id. The holder constructor calls bind once; unbind clears the same fields
 * again.
 */
package cc.zenbefen.dongjia.ui.GoodsDetails;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.imageloader.ImageViewEx;

// Generated code from Butter Knife. Do not modify!
public class GoodsDetailsAdapater$GoodsViewHolder$$ViewBinder<T extends GoodsDetailsAdapater.GoodsViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView takes its own path when an id is absent rather than returning null, and the
   * quoted field name is the label for that case. castView then converts the found view to each
   * field's declared type, so mIvCover gets an ImageViewEx.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'");
    target.mIvCover = finder.castView(view, R.id.iv_cover, "field 'mIvCover'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'");
    target.mTvUsername = finder.castView(view, R.id.tv_username, "field 'mTvUsername'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity'");
    target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer holds the row's views.
   */
  @Override public void unbind(T target) {
    target.mIvCover = null;
    target.mTvTitle = null;
    target.mTvUsername = null;
    target.mTvCity = null;
    target.mTvPrice = null;
  }
}
