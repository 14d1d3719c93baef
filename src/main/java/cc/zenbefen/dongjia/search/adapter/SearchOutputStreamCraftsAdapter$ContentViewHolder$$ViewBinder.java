/*
 * Binds eight views of the craftsman result row by id into ContentViewHolder's fields of the same
 * names, and nulls all eight on unbind. The bind and unbind lists cover the same fields, so adding
 * a view to the holder means adding it to both.
 */
package cc.zenbefen.dongjia.search.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class SearchOutputStreamCraftsAdapter$ContentViewHolder$$ViewBinder<T extends SearchOutputStreamCraftsAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with the quoted field description when an id is absent, so the row
    // layout must contain all eight ids.
    target.iv_avatar = finder.castView(finder.<ImageView>findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'"), R.id.iv_avatar, "field 'iv_avatar'");
    target.tv_name = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
    target.tv_desc = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_desc, "field 'tv_desc'"), R.id.tv_desc, "field 'tv_desc'");
    target.iv_craftsmen = finder.castView(finder.<ImageView>findRequiredView(source, R.id.iv_craftsmen, "field 'iv_craftsmen'"), R.id.iv_craftsmen, "field 'iv_craftsmen'");
    target.tv_others = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_others, "field 'tv_others'"), R.id.tv_others, "field 'tv_others'");
    target.ll_action = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.ll_action, "field 'll_action'"), R.id.ll_action, "field 'll_action'");
    target.iv_action = finder.castView(finder.<ImageView>findRequiredView(source, R.id.iv_action, "field 'iv_action'"), R.id.iv_action, "field 'iv_action'");
    target.tv_action = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_action, "field 'tv_action'"), R.id.tv_action, "field 'tv_action'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the holder's references to the row views.
    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_desc = null;
    target.iv_craftsmen = null;
    target.tv_others = null;
    target.ll_action = null;
    target.iv_action = null;
    target.tv_action = null;
  }
}
