/*
 * Wires the views of GoodsInvalidFragment's layout into its fields and click handlers, and clears
 * those fields again in unbind; bind must run after the layout is inflated and before the fields
 * are used.
 */
package cc.zenbefen.dongjia.shopcart.view;

import android.view.View;

import butterknife.ButterKnife;

public class GoodsInvalidFragment$$ViewBinder<T extends cc.zenbefen.dongjia.shopcart.view.GoodsInvalidFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws if the id is missing from source, and castView checks the view
    // against the field's type; the quoted text names the field or method in that error.
    view = finder.findRequiredView(source, cc.zenbefen.dongjia.R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, cc.zenbefen.dongjia.R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, cc.zenbefen.dongjia.R.id.item_crafts, "field 'mItemCrafts' and method 'toPersonalInfo'");
    target.mItemCrafts = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished handling
    // the first, so a quick double tap calls the handler once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.toPersonalInfo();
      }
    });
    view = finder.findRequiredView(source, cc.zenbefen.dongjia.R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
    view = finder.findRequiredView(source, cc.zenbefen.dongjia.R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, cc.zenbefen.dongjia.R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, cc.zenbefen.dongjia.R.id.tv_username, "field 'mTvUsername'");
    target.mTvUsername = finder.castView(view, cc.zenbefen.dongjia.R.id.tv_username, "field 'mTvUsername'");
    view = finder.findRequiredView(source, cc.zenbefen.dongjia.R.id.tv_ctf, "field 'mTvCtf'");
    target.mTvCtf = finder.castView(view, cc.zenbefen.dongjia.R.id.tv_ctf, "field 'mTvCtf'");
    // tv_connect only gets a click handler, so unbind has no field to clear for it.
    view = finder.findRequiredView(source, cc.zenbefen.dongjia.R.id.tv_connect, "method 'chatTo'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.chatTo();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mItemCrafts = null;
    target.mTitleLayout = null;
    target.mIvAvatar = null;
    target.mTvUsername = null;
    target.mTvCtf = null;
  }
}
