/*
 * Binds the category screen's views: the tab strip, view pager, cover view and title layout are
 * each required by id. The first two are cast to their field types and the last two kept as plain
 * views, and unbind nulls all four.
 */
package cc.zenbefen.dongjia.ui.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class CraftsmanWorksSortActivity$$ViewBinder<T extends CraftsmanWorksSortActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    // No cast is needed since view_cover and mTitleLayout are declared as View.
    view = finder.findRequiredView(source, R.id.view_cover, "field 'view_cover'");
    target.view_cover = view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
  }

  @Override public void unbind(T target) {
    target.tabs = null;
    target.viewPager = null;
    target.view_cover = null;
    target.mTitleLayout = null;
  }
}
