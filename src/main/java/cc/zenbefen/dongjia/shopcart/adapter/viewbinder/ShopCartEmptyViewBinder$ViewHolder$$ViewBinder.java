/*
 * Finds the message and subtitle text views of the empty-cart row by id, casts each to TextView
 * and stores them on ShopCartEmptyViewBinder.ViewHolder. unbind sets both fields back to null.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class ShopCartEmptyViewBinder$ViewHolder$$ViewBinder<T extends ShopCartEmptyViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout lacking tv_empty_message makes this lookup fail when the holder is created.
    view = finder.findRequiredView(source, R.id.tv_empty_message, "field 'mTvMessage'");
    target.mTvMessage = finder.castView(view, R.id.tv_empty_message, "field 'mTvMessage'");
    view = finder.findRequiredView(source, R.id.tv_empty_subtitle, "field 'mTvSubtitle'");
    target.mTvSubtitle = finder.castView(view, R.id.tv_empty_subtitle, "field 'mTvSubtitle'");
  }

  @Override public void unbind(T target) {
    target.mTvMessage = null;
    target.mTvSubtitle = null;
  }
}
