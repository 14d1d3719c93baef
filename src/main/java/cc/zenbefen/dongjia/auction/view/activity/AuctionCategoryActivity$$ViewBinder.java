/*
 * Looks up the title layout and recycler view in the source by id, failing if either is missing.
 * It stores them on the activity, and unbind nulls both fields so the activity no longer holds the
 * views.
 */
package cc.zenbefen.dongjia.auction.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

// Generated code from Butter Knife. Do not modify!
public class AuctionCategoryActivity$$ViewBinder<T extends cc.zenbefen.dongjia.auction.view.activity.AuctionCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    // castView checks the found view against the field's RecyclerView type and reports the field
    // name on mismatch.
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.mTitleLayout = null;
    target.recyclerView = null;
  }
}
