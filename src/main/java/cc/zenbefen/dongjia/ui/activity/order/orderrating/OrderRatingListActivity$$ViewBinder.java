/*
 * Connects OrderRatingListActivity's annotated view fields to its inflated layout. bind looks up
 * each view by id in source, casts it to the field's type and assigns it to target. unbind clears
 * the same four fields so the activity stops holding its views.
 */
package cc.zenbefen.dongjia.ui.activity.order.orderrating;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.RefreshLayout;
import cc.zenbefen.dongjia.widget.common.TitleLayout;

public class OrderRatingListActivity$$ViewBinder<T extends OrderRatingListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the given field description when the id is absent, so all four
    // ids must exist in the activity's layout.
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    target.mRefreshLayout = (RefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
    target.titleLayout = (TitleLayout) finder.castView((View) finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'"), R.id.titleLayout, "field 'titleLayout'");
    target.btnSend = (View) finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.titleLayout = null;
    target.btnSend = null;
  }
}
