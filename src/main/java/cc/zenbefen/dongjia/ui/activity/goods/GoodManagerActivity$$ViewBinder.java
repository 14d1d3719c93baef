/*
 * Looks up the activity's two tab views and title bar in the given source, stores them in the
 * target's fields, and wires both tabs to the target's selectTab. Unbind clears those fields so
 * the activity no longer holds the views.
 */
package cc.zenbefen.dongjia.ui.activity.goods;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class GoodManagerActivity$$ViewBinder<T extends GoodManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_left, "field 'tabLeft' and method 'selectTab'");
    target.tabLeft = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_right, "field 'tabRight' and method 'selectTab'");
    target.tabRight = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
  }

  @Override public void unbind(T target) {
    target.tabLeft = null;
    target.tabRight = null;
    target.mTitleLayout = null;
  }
}
