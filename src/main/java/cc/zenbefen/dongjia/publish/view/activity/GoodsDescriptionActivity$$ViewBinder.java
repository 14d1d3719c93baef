/*
 * Wires GoodsDescriptionActivity's three view fields to views found by id in the given source,
 * failing with a message naming the field when a required view is absent, and clears the same
 * fields on unbind so the views are no longer referenced.
 */
package cc.zenbefen.dongjia.publish.view.activity;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class GoodsDescriptionActivity$$ViewBinder<T extends cc.zenbefen.dongjia.publish.view.activity.GoodsDescriptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTitleLayout = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mEtDesc = finder.castView(finder.findRequiredView(source, R.id.et_desc, "field 'mEtDesc'"), R.id.et_desc, "field 'mEtDesc'");
    target.mTvLimit = finder.castView(finder.findRequiredView(source, R.id.tv_limit, "field 'mTvLimit'"), R.id.tv_limit, "field 'mTvLimit'");
  }

  @Override public void unbind(T target) {
    target.mTitleLayout = null;
    target.mEtDesc = null;
    target.mTvLimit = null;
  }
}
