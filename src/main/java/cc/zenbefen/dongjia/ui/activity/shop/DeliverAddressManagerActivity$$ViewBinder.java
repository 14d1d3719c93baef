/*
 * Binds the bottom, title and list views of DeliverAddressManagerActivity, and wires the add
 * button to its addAddress method.
 */
package cc.zenbefen.dongjia.ui.activity.shop;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class DeliverAddressManagerActivity$$ViewBinder<T extends DeliverAddressManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'mBottomLayout'");
    target.mBottomLayout = view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
    // The add button gets no field, only a listener. The debouncing listener ignores taps that
    // come right after one it has just accepted, so a quick double tap starts addAddress once.
    view = finder.findRequiredView(source, R.id.btn_add, "method 'addAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddress();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three fields are cleared; the add button keeps its listener.
    target.mBottomLayout = null;
    target.mTitleLayout = null;
    target.mRecyclerView = null;
  }
}
