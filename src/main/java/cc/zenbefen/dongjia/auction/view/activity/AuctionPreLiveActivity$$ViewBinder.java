/*
 * Finds the title layout, refresh layout and recycler view by id in the source, failing if any is
 * missing. It assigns them to the activity's fields, and unbind clears all three.
 */
package cc.zenbefen.dongjia.auction.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

// Generated code from Butter Knife. Do not modify!
public class AuctionPreLiveActivity$$ViewBinder<T extends cc.zenbefen.dongjia.auction.view.activity.AuctionPreLiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    // The found view is cast to RefreshLayout; a different widget under this id fails with the
    // field name in the message.
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.mTitleLayout = null;
    target.mRefreshLayout = null;
    target.recyclerView = null;
  }
}
