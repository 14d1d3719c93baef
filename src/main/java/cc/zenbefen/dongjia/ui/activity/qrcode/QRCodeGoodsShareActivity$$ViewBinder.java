/*
 * Wires the goods share screen's views and click handlers into the activity. bind looks up each id
 * in source, casts the view to the field's type and stores it on the activity. It also attaches
 * listeners that call save or back. unbind nulls the same fields so the activity no longer holds
 * them.
 */
package cc.zenbefen.dongjia.ui.activity.qrcode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class QRCodeGoodsShareActivity$$ViewBinder<T extends QRCodeGoodsShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent, so a layout
    // missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'ivQRcode'");
    target.ivQRcode = finder.castView(view, R.id.iv_qrcode, "field 'ivQRcode'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'save'");
    // btnSave is declared as a plain View, so it is stored without a cast.
    target.btnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    // The close button is wired only to back and is kept in no field, which is why unbind has
    // nothing to clear for it.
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
    target.ivPic = null;
    target.tvTitle = null;
    target.ivQRcode = null;
    target.rlContent = null;
    target.btnSave = null;
    target.pbLoading = null;
  }
}
