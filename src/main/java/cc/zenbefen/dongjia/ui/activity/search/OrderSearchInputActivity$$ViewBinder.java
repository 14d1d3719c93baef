/*
 * Wires the activity's views and click handlers once its layout is set. bind looks up each
 * required view in source through the Finder, stores it in the target's field, and attaches click
 * listeners that call back into the target. unbind clears the three fields again. bind must run
 * after the layout exists, since findRequiredView fails on a missing id.
 */
package cc.zenbefen.dongjia.ui.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class OrderSearchInputActivity$$ViewBinder<T extends OrderSearchInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.btn_change_type, "field 'btnChangeType' and method 'changeSearchType'");
    target.btnChangeType = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap runs
    // changeSearchType once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeSearchType();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_input_search, "field 'searchInputEdt'");
    target.searchInputEdt = finder.castView(view, R.id.edit_input_search, "field 'searchInputEdt'");
    // btn_left and iv_search bind only methods, so they get no field and unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.btn_left, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners set in bind stay on their views; only the field references are dropped.
    target.tvType = null;
    target.btnChangeType = null;
    target.searchInputEdt = null;
  }
}
