/*
 * Binds the rating screen's recycler view, refresh layout, send button and title bar by id, casts
 * each except the send button, and clears all four on unbind.
 */
package cc.zenbefen.dongjia.ui.activity.order.orderrating;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class OrderRatingEditActivity$$ViewBinder<T extends OrderRatingEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    // No cast is needed because btnSend is declared as a plain View.
    target.btnSend = view;
    view = finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.titleLayout, "field 'titleLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.btnSend = null;
    target.titleLayout = null;
  }
}
