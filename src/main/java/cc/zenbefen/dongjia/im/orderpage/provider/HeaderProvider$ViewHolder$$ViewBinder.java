/*
 * Finds the four header views by resource id and stores them, cast to their widget types, in the
 * fields of a HeaderProvider ViewHolder; unbind clears them again.
 */
package cc.zenbefen.dongjia.im.orderpage.provider;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class HeaderProvider$ViewHolder$$ViewBinder<T extends HeaderProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws an exception naming the quoted field if the id is missing from source, so
   * the header layout must contain all four ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivAvatar = (android.widget.ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_craftsman_avatar, "field 'ivAvatar'"), R.id.iv_craftsman_avatar, "field 'ivAvatar'");
    target.ivUsername = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_craftsman_name, "field 'ivUsername'"), R.id.tv_craftsman_name, "field 'ivUsername'");
    target.tvStatus = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
    target.tvWeChat = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_from_wechat, "field 'tvWeChat'"), R.id.tv_from_wechat, "field 'tvWeChat'");
  }

  /**
   * Sets every field that bind filled back to null, so the holder keeps no references to the
   * views.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.ivUsername = null;
    target.tvStatus = null;
    target.tvWeChat = null;
  }
}
