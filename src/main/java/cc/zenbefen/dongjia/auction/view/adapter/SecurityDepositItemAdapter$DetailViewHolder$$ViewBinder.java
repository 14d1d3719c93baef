/*
 * Connects a SecurityDepositItemAdapter.DetailViewHolder to its row. bind finds each required view
 * by id and casts the three text fields to their declared type. unbind clears all four fields to
 * null.
 */
package cc.zenbefen.dongjia.auction.view.adapter;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class SecurityDepositItemAdapter$DetailViewHolder$$ViewBinder<T extends SecurityDepositItemAdapter.DetailViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.ivTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field \'ivTime\'"), R.id.tv_time, "field \'ivTime\'");
    target.tvStatis = finder.castView(finder.findRequiredView(source, R.id.tv_status, "field \'tvStatis\'"), R.id.tv_status, "field \'tvStatis\'");
    target.tvPrice = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field \'tvPrice\'"), R.id.tv_price, "field \'tvPrice\'");
    // divider is declared as a plain View, so the found view is assigned without a cast.
    target.divider = finder.findRequiredView(source, R.id.divider, "field \'divider\'");
  }

  @Override
  public void unbind(T target) {
    target.ivTime = null;
    target.tvStatis = null;
    target.tvPrice = null;
    target.divider = null;
  }
}
