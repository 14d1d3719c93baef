/*
 * Fills the holder's empty-message text view from the inflated row when ButterKnife.bind runs,
 * failing if the id is absent. It clears that reference again in unbind so the holder stops
 * holding the view.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder.shopcart;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class GoodsInvalidViewBinder$ViewHolder$$ViewBinder<T extends GoodsInvalidViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_empty_message, "field 'mTvEmptyMessage'");
    target.mTvEmptyMessage = finder.castView(view, R.id.tv_empty_message, "field 'mTvEmptyMessage'");
  }

  @Override
  public void unbind(T target) {
    target.mTvEmptyMessage = null;
  }
}
