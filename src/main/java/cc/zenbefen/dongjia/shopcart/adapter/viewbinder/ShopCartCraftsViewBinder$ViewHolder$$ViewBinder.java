/*
 * Binds the choose icon, craftsman name, avatar image and choose frame of a craftsman header row
 * onto ShopCartCraftsViewBinder.ViewHolder by id. Each is cast to its field's declared type.
 * unbind resets all four fields to null.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.imageloader.ImageViewEx;

public class ShopCartCraftsViewBinder$ViewHolder$$ViewBinder<T extends ShopCartCraftsViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_choose, "field 'mIvChoose'");
    target.mIvChoose = finder.castView(view, R.id.iv_choose, "field 'mIvChoose'");
    view = finder.findRequiredView(source, R.id.tv_craftsman_name, "field 'mTvCraftsmanName'");
    target.mTvCraftsmanName = finder.castView(view, R.id.tv_craftsman_name, "field 'mTvCraftsmanName'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    // fl_choose must be a FrameLayout in the layout, because the holder stores it as one and
    // attaches the selection click handler to it.
    view = finder.findRequiredView(source, R.id.fl_choose, "field 'mFlChoose'");
    target.mFlChoose = finder.castView(view, R.id.fl_choose, "field 'mFlChoose'");
  }

  @Override public void unbind(T target) {
    target.mIvChoose = null;
    target.mTvCraftsmanName = null;
    target.mIvAvatar = null;
    target.mFlChoose = null;
  }
}
