/*
 * Binds a category row holder's icon and title fields to their views by id and clears both on
 * unbind. A missing view or wrong view type makes bind throw.
 */
package cc.zenbefen.dongjia.auction.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AuctionCategoryAdapter$CategoryViewHolder$$ViewBinder<T extends AuctionCategoryAdapter.CategoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivIcon = finder.castView((View) finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'"), R.id.iv_icon, "field 'ivIcon'");
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvTitle = null;
  }
}
