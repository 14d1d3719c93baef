/*
 * Connects a NoticeDateViewHolder to its layout by storing the required tv_date view in the
 * holder's tv_date field, failing with the quoted description if it is missing, and nulls that
 * field on unbind.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.itemprovider;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class ForeshowDateItemProvider$NoticeDateViewHolder$$ViewBinder<T extends ForeshowDateItemProvider.NoticeDateViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
  }

  @Override
  public void unbind(T target) {
    target.tv_date = null;
  }
}
