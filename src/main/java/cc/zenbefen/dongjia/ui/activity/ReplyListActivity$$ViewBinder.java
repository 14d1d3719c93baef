/*
 * Binds the reply list screen's views and clicks to the activity. bind looks up four required
 * views by id and stores them in the target's fields, casting three of them to their widget types.
 * It also attaches debouncing click listeners that call addToShopCart and toShopCart. unbind nulls
 * those four fields afterwards.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class ReplyListActivity$$ViewBinder<T extends ReplyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mTitleLayout = (View) finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTvQuantity = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shop_cart_quantity, "field 'mTvQuantity'"), R.id.tv_shop_cart_quantity, "field 'mTvQuantity'");
    target.mContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'mContainer'"), R.id.container, "field 'mContainer'");
    // The add-to-cart view is both a field and a click source, so it is looked up once and reused
    // for the cast and the listener.
    view = (View) finder.findRequiredView(source, R.id.tv_add_shop_cart, "field 'mTvAddShopCart' and method 'addToShopCart'");
    target.mTvAddShopCart = (TextView) finder.castView(view, R.id.tv_add_shop_cart, "field 'mTvAddShopCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToShopCart();
      }
    });
    // The cart icon has no field on the target; only its click is bound.
    view = (View) finder.findRequiredView(source, R.id.iv_shop_cart, "method 'toShopCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShopCart();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are released here; the click listeners set in bind stay on their views.
    target.mTitleLayout = null;
    target.mTvQuantity = null;
    target.mContainer = null;
    target.mTvAddShopCart = null;
  }
}
