/*
 * Looks up four views of ProductActivity by resource ID, stores them in its fields, and sends taps
 * on the add-to-cart text and the cart icon to addToShopCart and toShopCart. bind must run before
 * the activity reads these fields, and unbind sets them back to null.
 */
package cc.zenbefen.dongjia.ui.GoodsDetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class ProductActivity$$ViewBinder<T extends ProductActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted description when an ID is missing from the inflated
     * layout, so every view looked up here must exist in it.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_add_shop_cart, "field 'mTvAddShopCart' and method 'addToShopCart'");
        target.mTvAddShopCart = finder.castView(view, R.id.tv_add_shop_cart, "field 'mTvAddShopCart'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled on the main thread, so fast double taps call the target method once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View clickedView
                    ) {
                      target.addToShopCart();
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_shop_cart, "field 'mIvShopCart' and method 'toShopCart'");
        target.mIvShopCart = finder.castView(view, R.id.iv_shop_cart, "field 'mIvShopCart'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View clickedView
                    ) {
                      target.toShopCart();
                    }
                });
        // The badge and the container get no listener; the activity only shows, hides, fills or
        // animates them.
        view = finder.findRequiredView(source, R.id.tv_shop_cart_quantity, "field 'mTvShopCartQuantity'");
        target.mTvShopCartQuantity = finder.castView(view, R.id.tv_shop_cart_quantity, "field 'mTvShopCartQuantity'");
        view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
        target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    }

    /**
     * Drops the view references so the activity no longer points at its views.
     */
    @Override
    public void unbind(T target) {
        target.mTvAddShopCart = null;
        target.mIvShopCart = null;
        target.mTvShopCartQuantity = null;
        target.mContainer = null;
    }
}
