/*
 * Assigns the offer row's validity icon, name, text, status container, error icon and spinner to
 * the holder's fields. It throws on the first id the layout lacks, and unbind nulls the same six
 * fields.
 */
package cc.zenbefen.dongjia.zoo.live.pure.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class LiveChatPortAdapter$ContentOfferViewHolder$$ViewBinder<T extends LiveChatPortAdapter.ContentOfferViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // iv_valid appears only in the offer layout. Reusing this binder with the comment layouts
    // would fail on this first lookup.
    view = finder.findRequiredView(source, R.id.iv_valid, "field 'iv_valid'");
    target.iv_valid = finder.castView(view, R.id.iv_valid, "field 'iv_valid'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.ll_status, "field 'll_status'");
    target.ll_status = finder.castView(view, R.id.ll_status, "field 'll_status'");
    view = finder.findRequiredView(source, R.id.iv_error, "field 'iv_error'");
    target.iv_error = finder.castView(view, R.id.iv_error, "field 'iv_error'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    // The fields are nulled in the same order they were bound, one for each assignment in bind.
    target.iv_valid = null;
    target.tv_username = null;
    target.tv_content = null;
    target.ll_status = null;
    target.iv_error = null;
    target.progressBar = null;
  }
}
