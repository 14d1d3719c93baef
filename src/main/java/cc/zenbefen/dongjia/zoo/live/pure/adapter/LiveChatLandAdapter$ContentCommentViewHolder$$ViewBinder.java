/*
 * Fills the six view fields of a comment row holder from its inflated layout, and releases them on
 * unbind. bind runs one findRequiredView and castView pair per field, in the order the fields are
 * declared.
 */
package cc.zenbefen.dongjia.zoo.live.pure.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class LiveChatLandAdapter$ContentCommentViewHolder$$ViewBinder<T extends LiveChatLandAdapter.ContentCommentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. If the layout lacks one of these ids, ButterKnife throws an error
   * naming the field in the quoted description, so a layout edit that drops tv_response_info or a
   * status view breaks holder creation.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.tv_response_info, "field 'tv_response_info'");
    target.tv_response_info = finder.castView(view, R.id.tv_response_info, "field 'tv_response_info'");
  }

  /**
   * Nulling every field lets the holder stop referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.tv_username = null;
    target.tv_content = null;
    target.ll_status = null;
    target.iv_error = null;
    target.progressBar = null;
    target.tv_response_info = null;
  }
}
