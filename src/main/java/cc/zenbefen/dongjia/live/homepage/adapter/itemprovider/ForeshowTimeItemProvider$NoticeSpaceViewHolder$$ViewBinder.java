/*
 * Connects a NoticeSpaceViewHolder to its layout by storing the required view and tv_time views in
 * mView and tv_time, and nulls both on unbind.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.itemprovider;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class ForeshowTimeItemProvider$NoticeSpaceViewHolder$$ViewBinder<T extends ForeshowTimeItemProvider.NoticeSpaceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view, "field 'mView'");
    // mView is a plain View field, so the found view is assigned directly with no castView step.
    target.mView = view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
  }

  @Override
  public void unbind(T target) {
    target.mView = null;
    target.tv_time = null;
  }
}
