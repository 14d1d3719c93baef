/*
 * Binds the subscription host's tab strip and pager. bind finds the views with ids tabLayout and
 * viewPager in the source, which here is the inflated content view, and casts them into the two
 * fields; a missing view fails the bind. unbind nulls both fields.
 */
package cc.zenbefen.dongjia.live.homepage.view;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.live.homepage.widget.LiveSubscribeTabLayout;

public class LiveHomeSubscribeFragment$$ViewBinder<T extends cc.zenbefen.dongjia.live.homepage.view.LiveHomeSubscribeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
