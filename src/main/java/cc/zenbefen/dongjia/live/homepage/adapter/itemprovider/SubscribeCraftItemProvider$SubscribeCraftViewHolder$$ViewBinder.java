/*
 * Connects the subscribe-craft row holder's eight view fields to the views of an inflated layout
 * and releases them again. bind looks up each id in the source and throws with the quoted field
 * name if a view is absent. It then casts that view to the field's declared type and stores it on
 * the holder; unbind sets the same eight fields back to null.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.itemprovider;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class SubscribeCraftItemProvider$SubscribeCraftViewHolder$$ViewBinder<T extends SubscribeCraftItemProvider.SubscribeCraftViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each pair of lines finds a required view by
    // id and then casts it to the type of the matching holder field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = (View) finder.findRequiredView(source, R.id.iv_craftsmen, "field 'iv_craftsmen'");
    target.iv_craftsmen = finder.castView(view, R.id.iv_craftsmen, "field 'iv_craftsmen'");
    view = (View) finder.findRequiredView(source, R.id.tv_others, "field 'tv_others'");
    target.tv_others = finder.castView(view, R.id.tv_others, "field 'tv_others'");
    view = (View) finder.findRequiredView(source, R.id.ll_action, "field 'll_action'");
    target.ll_action = finder.castView(view, R.id.ll_action, "field 'll_action'");
    view = (View) finder.findRequiredView(source, R.id.iv_action, "field 'iv_action'");
    target.iv_action = finder.castView(view, R.id.iv_action, "field 'iv_action'");
    view = (View) finder.findRequiredView(source, R.id.tv_action, "field 'tv_action'");
    target.tv_action = finder.castView(view, R.id.tv_action, "field 'tv_action'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set, so the holder no longer references the row's views
    // once it is unbound.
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
