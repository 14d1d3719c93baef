/*
 * Attaches the title layout view to a PostSetsActivity on bind, failing if the layout lacks that
 * id, and clears the reference again on unbind.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class PostSetsActivity$$ViewBinder<T extends PostSetsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mTitleLayout = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
  }

  @Override public void unbind(T target) {
    target.mTitleLayout = null;
  }
}
