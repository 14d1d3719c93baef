/*
 * Finds the title bar by id and stores it in AddTagActivity's mTitleLayout as a plain View, with
 * no cast.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

// Generated code from Butter Knife. Do not modify!
public class AddTagActivity$$ViewBinder<T extends cc.zenbefen.dongjia.ui.activity.AddTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
  }

  @Override public void unbind(T target) {
    // Nulls the one field that bind set.
    target.mTitleLayout = null;
  }
}
