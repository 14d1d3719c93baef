/*
 * Copies the tab strip, red dot, pager and title bar views from the given source into a
 * MyAuctionActivity's fields, and sets all four fields back to null on unbind.
 */
package cc.zenbefen.dongjia.auction;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class MyAuctionActivity$$ViewBinder<T extends MyAuctionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup carries a description of the field so that a missing view can be reported by
    // name; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.iv_redPoint, "field 'iv_redPoint'");
    target.iv_redPoint = finder.castView(view, R.id.iv_redPoint, "field 'iv_redPoint'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    // mTitleLayout is declared as a plain View, so the found view is assigned without a cast.
    target.mTitleLayout = view;
  }

  @Override public void unbind(T target) {
    target.tabs = null;
    target.iv_redPoint = null;
    target.viewPager = null;
    target.mTitleLayout = null;
  }
}
