/*
 * Binds the dialog's layout views to its fields. bind looks up each required view by id in the
 * given source and assigns it, casting where the field has a narrower type than View. unbind
 * clears the same nine fields. ButterKnife.bind and ButterKnife.unbind in OrderPageDialog lead to
 * these two calls.
 */
package cc.zenbefen.dongjia.im.orderpage;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class OrderPageDialog$$ViewBinder<T extends OrderPageDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source, so the layout must contain all
   * nine ids; the quoted string names the field in that failure. Fields declared as plain View
   * take the found view as is, and the others go through castView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.errorRefreshLayout, "field 'errorRefreshView'");
    target.errorRefreshView = finder.castView(view, R.id.errorRefreshLayout, "field 'errorRefreshView'");
    view = finder.findRequiredView(source, R.id.btn_check_more, "field 'btnCheckoutMore'");
    target.btnCheckoutMore = view;
    view = finder.findRequiredView(source, R.id.icon, "field 'iconArrow'");
    target.iconArrow = view;
    view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose'");
    target.tvClose = view;
    view = finder.findRequiredView(source, R.id.keyboard_space, "field 'keyBoardSpaceView'");
    target.keyBoardSpaceView = view;
    view = finder.findRequiredView(source, R.id.space_top, "field 'spaceTopView'");
    target.spaceTopView = view;
    view = finder.findRequiredView(source, R.id.title_diver, "field 'titleDiver'");
    target.titleDiver = view;
    view = finder.findRequiredView(source, R.id.title_dialog, "field 'titleDialog'");
    target.titleDialog = finder.castView(view, R.id.title_dialog, "field 'titleDialog'");
  }

  /**
   * After this runs every view field is null, so code that runs later, such as onDismiss, has to
   * allow for that.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.errorRefreshView = null;
    target.btnCheckoutMore = null;
    target.iconArrow = null;
    target.tvClose = null;
    target.keyBoardSpaceView = null;
    target.spaceTopView = null;
    target.titleDiver = null;
    target.titleDialog = null;
  }
}
