/*
 * Binds the market fragment's tab strip, pager, cart badge and category button from the given
 * source onto the target's fields, and routes three clicks to target methods. Every lookup is
 * required, so a layout missing any of these ids fails during bind rather than later. unbind
 * clears only the four fields.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class MarketFragment$$ViewBinder<T extends cc.zenbefen.dongjia.homepage.view.MarketFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up and then cast to its field's type, and the id is carried in a
     * description used for errors.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Bindviews
        view = finder.findRequiredView(source, R.id.tablayout, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.tablayout, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
        // Bindviews
        view = finder.findRequiredView(source, R.id.tv_shop_cart_quantity, "field 'shopCartBadge'");
        target.shopCartBadge = finder.castView(view, R.id.tv_shop_cart_quantity, "field 'shopCartBadge'");
        // The category button is both a field and a click target. Its field is a plain View, so it
        // is stored without a cast.
        view = finder.findRequiredView(source, R.id.btn_change_category, "field 'btnSwitch' and method 'changeCategory'");
        target.btnSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeCategory();
            }
        });
        // The left and right areas only get click handlers and are not kept on the target.
        // Debouncing stops rapid repeat taps from firing twice.
        view = finder.findRequiredView(source, R.id.view_left, "method 'turnSearchClassification'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.turnSearchClassification();
            }
        });
        view = finder.findRequiredView(source, R.id.view_right, "method 'turnShoppingCart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.turnShoppingCart();
            }
        });
    }

    /**
     * The click listeners stay on the views, so only the field references are released here.
     */
    @Override
    public void unbind(T target) {
        target.mTabLayout = null;
        target.mViewPager = null;
        target.shopCartBadge = null;
        target.btnSwitch = null;
    }
}
