/*
 * Fills a content row's holder: bind looks up the cover image and the title, follow, comment and
 * price text views by id, requires each to exist, and casts each to its field's type. unbind sets
 * all five fields back to null so the holder no longer holds the views.
 */
package cc.zenbefen.dongjia.ui.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class CraftsmanWorksAdapter$ContentViewHolder$$ViewBinder<T extends CraftsmanWorksAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent from
    // the inflated row layout.
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'iv_cover'");
    target.iv_cover = finder.castView(view, R.id.iv_cover, "field 'iv_cover'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tv_follow'");
    target.tv_follow = finder.castView(view, R.id.tv_follow, "field 'tv_follow'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tv_comment'");
    target.tv_comment = finder.castView(view, R.id.tv_comment, "field 'tv_comment'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
  }

  @Override public void unbind(T target) {
    target.iv_cover = null;
    target.tv_title = null;
    target.tv_follow = null;
    target.tv_comment = null;
    target.tv_price = null;
  }
}
