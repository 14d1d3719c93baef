/*
 * Binds a comment row: bind finds six views by id, casts each to its field's type and stores it on
 * the holder, and unbind nulls the same six fields so the holder drops its view references. Each
 * lookup is required, so the comment layout must contain every one of these ids, or binding fails
 * naming the missing field.
 */
package cc.zenbefen.dongjia.zoo.auctionlive.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AuctionLiveChatLandAdapter$ContentCommentViewHolder$$ViewBinder<T extends AuctionLiveChatLandAdapter.ContentCommentViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The ids tv_username and tv_content are also used by the other row binders, but each lookup
    // searches only within this row's source view.
    target.tv_username = finder.castView((View) finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'"), R.id.tv_username, "field 'tv_username'");
    target.tv_content = finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
    target.ll_status = finder.castView((View) finder.findRequiredView(source, R.id.ll_status, "field 'll_status'"), R.id.ll_status, "field 'll_status'");
    target.iv_error = finder.castView((View) finder.findRequiredView(source, R.id.iv_error, "field 'iv_error'"), R.id.iv_error, "field 'iv_error'");
    target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
    target.tv_response_info = finder.castView((View) finder.findRequiredView(source, R.id.tv_response_info, "field 'tv_response_info'"), R.id.tv_response_info, "field 'tv_response_info'");
  }

  @Override
  public void unbind(T target) {
    target.tv_username = null;
    target.tv_content = null;
    target.ll_status = null;
    target.iv_error = null;
    target.progressBar = null;
    target.tv_response_info = null;
  }
}
