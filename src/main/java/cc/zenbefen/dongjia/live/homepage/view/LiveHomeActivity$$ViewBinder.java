/*
 * Binds LiveHomeActivity's toolbar, tab layout and view pager from a source through ButterKnife's
 * Finder, and nulls the same three fields in unbind. Each id is looked up as a required view and
 * cast to the field's type, so a missing or mistyped view fails with the quoted field name.
 */
package cc.zenbefen.dongjia.live.homepage.view;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class LiveHomeActivity$$ViewBinder<T extends LiveHomeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'"), R.id.tabLayout, "field 'mTabLayout'");
        target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields set in bind.
        target.mToolbar = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
