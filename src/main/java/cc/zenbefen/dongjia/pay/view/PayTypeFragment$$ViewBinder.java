/*
 * Binds the pay-type fragment's title bar, list and limit-tips views from the inflated layout,
 * then nulls them on unbind. findRequiredView fails when the id is missing, and its description
 * string names the field in that error.
 */
package cc.zenbefen.dongjia.pay.view;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class PayTypeFragment$$ViewBinder<T extends PayTypeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    // castView converts the found view to the field's declared type.
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_limit_tips, "field 'mTvTips'");
    target.mTvTips = finder.castView(view, R.id.tv_limit_tips, "field 'mTvTips'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the fragment from holding views after they are torn down.
    target.mTitleLayout = null;
    target.mRecyclerView = null;
    target.mTvTips = null;
  }
}
