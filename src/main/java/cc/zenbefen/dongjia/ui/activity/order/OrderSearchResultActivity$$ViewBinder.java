/*
 * Wires OrderSearchResultActivity to its layout for ButterKnife. bind finds the required views,
 * stores four of them in activity fields and attaches debounced click handlers; unbind clears
 * those four fields. The search text and the delete button both call editSearch with the clicked
 * view, so editSearch tells them apart by id.
 */
package cc.zenbefen.dongjia.ui.activity.order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class OrderSearchResultActivity$$ViewBinder<T extends cc.zenbefen.dongjia.ui.activity.order.OrderSearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and its click handler, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.edit_input_search, "field 'tvInputSearch' and method 'editSearch'");
    target.tvInputSearch = finder.<TextView>castView(view, R.id.edit_input_search, "field 'tvInputSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.editSearch(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.<PtrFrameLayout>castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'lvContent'");
    target.lvContent = finder.<ListView>castView(view, R.id.list, "field 'lvContent'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.<TextView>castView(view, R.id.tv_type, "field 'tvType'");
    // The change-type and back buttons are only given listeners; no field refers to them.
    view = finder.findRequiredView(source, R.id.btn_change_type, "method 'changeSearchType'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.changeSearchType();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_left, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_delete_edit, "method 'editSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.editSearch(p0);
        }
      });
  }

  /**
   * Listeners set in bind stay on the views after the fields are cleared.
   */
  @Override public void unbind(T target) {
    target.tvInputSearch = null;
    target.ptrFrameLayout = null;
    target.lvContent = null;
    target.tvType = null;
  }
}
