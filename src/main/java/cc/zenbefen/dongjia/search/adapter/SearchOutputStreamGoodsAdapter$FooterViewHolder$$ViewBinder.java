/*
 * Binds the footer row's tv_footer text view into FooterViewHolder, failing if the layout lacks
 * that id, and clears the field on unbind.
 */
package cc.zenbefen.dongjia.search.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class SearchOutputStreamGoodsAdapter$FooterViewHolder$$ViewBinder<T extends SearchOutputStreamGoodsAdapter.FooterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.tv_footer = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_footer, "field 'tv_footer'"), R.id.tv_footer, "field 'tv_footer'");
  }

  @Override
  public void unbind(T target) {
    target.tv_footer = null;
  }
}
