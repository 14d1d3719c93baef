/*
 * Connects a ForeshowSpaceNarrowViewHolder to its layout. bind looks up seven views by id (avatar,
 * tag icon, title, description, booking container, booking icon and booking text) and casts each
 * into the matching holder field. unbind sets all seven back to null.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.itemprovider;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class ForeshowContentItemProvider$ForeshowSpaceNarrowViewHolder$$ViewBinder<T extends ForeshowContentItemProvider.ForeshowSpaceNarrowViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every lookup is required: a missing id fails with the quoted field description, and castView
    // fails the same way if the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.iv_tag, "field 'iv_tag'");
    target.iv_tag = finder.castView(view, R.id.iv_tag, "field 'iv_tag'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.ll_book, "field 'll_book'");
    target.ll_book = finder.castView(view, R.id.ll_book, "field 'll_book'");
    view = finder.findRequiredView(source, R.id.iv_book, "field 'iv_book'");
    target.iv_book = finder.castView(view, R.id.iv_book, "field 'iv_book'");
    view = finder.findRequiredView(source, R.id.tv_book, "field 'tv_book'");
    target.tv_book = finder.castView(view, R.id.tv_book, "field 'tv_book'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the views once the binding is released.
    target.iv_avatar = null;
    target.iv_tag = null;
    target.tv_title = null;
    target.tv_desc = null;
    target.ll_book = null;
    target.iv_book = null;
    target.tv_book = null;
  }
}
