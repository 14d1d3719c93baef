/*
 * Binds the goods result row's cover image, title, name and price views by id into
 * ContentViewHolder's matching fields, and nulls all four on unbind.
 */
package cc.zenbefen.dongjia.search.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class SearchOutputStreamGoodsAdapter$ContentViewHolder$$ViewBinder<T extends SearchOutputStreamGoodsAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // Every lookup is required, so a layout missing any of these four ids fails binding with that
    // field's description.
    target.iv_cover = finder.castView(finder.<ImageView>findRequiredView(source, R.id.iv_cover, "field 'iv_cover'"), R.id.iv_cover, "field 'iv_cover'");
    target.tv_title = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.tv_name = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
    target.tv_price = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_price, "field 'tv_price'"), R.id.tv_price, "field 'tv_price'");
  }

  @Override
  public void unbind(T target) {
    target.iv_cover = null;
    target.tv_title = null;
    target.tv_name = null;
    target.tv_price = null;
  }
}
