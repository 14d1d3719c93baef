/*
 * Binds an offer row: bind finds seven views by id (the bid icon, the name, the content and the
 * status views), casts each to its field's type and stores it on the holder, and unbind clears all
 * seven fields again. A missing id in the offer layout makes binding fail with that field's
 * description.
 */
package cc.zenbefen.dongjia.zoo.auctionlive.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AuctionLiveChatLandAdapter$ContentOfferViewHolder$$ViewBinder<T extends AuctionLiveChatLandAdapter.ContentOfferViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // iv_valid is the only field this binder sets beyond those the comment binder sets.
    target.iv_valid = finder.castView((View) finder.findRequiredView(source, R.id.iv_valid, "field 'iv_valid'"), R.id.iv_valid, "field 'iv_valid'");
    target.tv_username = finder.castView((View) finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'"), R.id.tv_username, "field 'tv_username'");
    target.tv_content = finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
    target.ll_status = finder.castView((View) finder.findRequiredView(source, R.id.ll_status, "field 'll_status'"), R.id.ll_status, "field 'll_status'");
    target.iv_error = finder.castView((View) finder.findRequiredView(source, R.id.iv_error, "field 'iv_error'"), R.id.iv_error, "field 'iv_error'");
    target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
    target.tv_response_info = finder.castView((View) finder.findRequiredView(source, R.id.tv_response_info, "field 'tv_response_info'"), R.id.tv_response_info, "field 'tv_response_info'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, in the same order, so the holder keeps no views
    // afterwards.
    target.iv_valid = null;
    target.tv_username = null;
    target.tv_content = null;
    target.ll_status = null;
    target.iv_error = null;
    target.progressBar = null;
    target.tv_response_info = null;
  }
}
