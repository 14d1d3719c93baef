/*
 * Binds the new-product screen's toolbar, tabs, pager, drawer and filter text from the given
 * source onto the target. A debounced click on the filter text is routed to clickOpenDrawer. Every
 * lookup is required, so a missing id fails in bind. unbind clears all five fields but leaves the
 * filter's click listener in place.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class NewProductActivity$$ViewBinder<T extends cc.zenbefen.dongjia.homepage.view.NewProductActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Bindviews
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
        // Bindviews
        view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
        target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
        // The filter view is stored as a field and also gets the click handler. Setting the
        // listener marks it clickable, which the activity turns off right after binding.
        view = finder.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'clickOpenDrawer'");
        target.tvFilter = finder.castView(view, R.id.tv_filter, "field 'tvFilter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOpenDrawer();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.drawerLayout = null;
        target.tvFilter = null;
    }
}
