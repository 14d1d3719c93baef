/*
 * Wires the shop share screen's views and click handlers. bind finds each id in source, casts the
 * view and stores it on the activity. It hooks save and back to their buttons through listeners
 * that drop rapid repeat clicks. unbind nulls each stored field.
 */
package cc.zenbefen.dongjia.ui.activity.qrcode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class QRCodeShopShareActivity$$ViewBinder<T extends QRCodeShopShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Any missing id makes findRequiredView throw with the field description, so binding stops at
    // the first absent view.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.iv_craftsmen, "field 'ivCraftsmen'");
    target.ivCraftsmen = finder.castView(view, R.id.iv_craftsmen, "field 'ivCraftsmen'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'ivQRcode'");
    target.ivQRcode = finder.castView(view, R.id.iv_qrcode, "field 'ivQRcode'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'save'");
    // Stored without a cast because the field is typed as View.
    target.btnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    // Close is bound only to back and has no field, so unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.btn_close, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here. The click listeners set in bind stay attached to their
    // views.
    target.ivAvatar = null;
    target.ivCraftsmen = null;
    target.ivQRcode = null;
    target.rlContent = null;
    target.tvDesc = null;
    target.btnSave = null;
    target.pbLoading = null;
  }
}
