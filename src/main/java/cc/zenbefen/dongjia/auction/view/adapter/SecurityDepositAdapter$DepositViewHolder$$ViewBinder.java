/*
 * Fills the three view fields of a SecurityDepositAdapter.DepositViewHolder from its inflated row
 * and clears them again. bind looks each view up by id and casts it to the field's type. unbind
 * sets every field to null so the holder stops referencing the row's views.
 */
package cc.zenbefen.dongjia.auction.view.adapter;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class SecurityDepositAdapter$DepositViewHolder$$ViewBinder<T extends SecurityDepositAdapter.DepositViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each lookup fails with the quoted field description when the id is missing from the row
    // layout.
    target.ivIcon = finder.castView(finder.findRequiredView(source, R.id.iv_icon, "field \'ivIcon\'"), R.id.iv_icon, "field \'ivIcon\'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field \'tvTitle\'"), R.id.tv_title, "field \'tvTitle\'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field \'recyclerView\'"), R.id.recycler_view, "field \'recyclerView\'");
  }

  @Override
  public void unbind(T target) {
    target.ivIcon = null;
    target.tvTitle = null;
    target.recyclerView = null;
  }
}
