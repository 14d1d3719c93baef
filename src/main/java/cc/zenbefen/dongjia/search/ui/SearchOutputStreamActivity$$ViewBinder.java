/*
 * Butter Knife binder for SearchOutputStreamActivity. bind finds the required drawer layout and
 * stores it in the activity's field, and unbind clears that field.
 */
package cc.zenbefen.dongjia.search.ui;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class SearchOutputStreamActivity$$ViewBinder<T extends cc.zenbefen.dongjia.search.ui.SearchOutputStreamActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
  }

  @Override
  public void unbind(T target) {
    target.drawerLayout = null;
  }
}
