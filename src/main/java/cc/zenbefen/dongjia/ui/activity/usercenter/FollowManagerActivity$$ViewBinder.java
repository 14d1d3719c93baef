/*
 * Binds FollowManagerActivity's title view, refresh layout and list by id from the given source.
 * The last two are cast to their declared field types, and a missing id fails the required lookup.
 * unbind releases all three fields by setting them to null.
 */
package cc.zenbefen.dongjia.ui.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class FollowManagerActivity$$ViewBinder<T extends FollowManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleLayout = null;
    target.refreshLayout = null;
    target.list = null;
  }
}
