/*
 * Resolves the nine views of a row for an auction awaiting payment and stores them in a
 * ContentPayWaitingViewHolder; unbind sets the same nine fields back to null. The holder's
 * constructor triggers bind through ButterKnife.bind, with the row's item view as the source.
 * MineFragmentAdapter.onBindViewHolder then fills these fields with entry data and click handlers.
 * This row has more fields than any other holder because it also shows the seller's avatar, name
 * and badge, the count, the final price and a pay button.
 */
package cc.zenbefen.dongjia.auction;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class MineFragmentAdapter$ContentPayWaitingViewHolder$$ViewBinder<T extends MineFragmentAdapter.ContentPayWaitingViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The avatar, name and badge views come first; the adapter later attaches a click handler only
    // to the avatar.
    view = finder.findRequiredView(source, R.id.iv_myauction_avatar, "field 'iv_myauction_avatar'");
    target.iv_myauction_avatar = finder.castView(view, R.id.iv_myauction_avatar, "field 'iv_myauction_avatar'");
    view = finder.findRequiredView(source, R.id.tv_myauction_name, "field 'tv_myauction_name'");
    target.tv_myauction_name = finder.castView(view, R.id.tv_myauction_name, "field 'tv_myauction_name'");
    view = finder.findRequiredView(source, R.id.iv_myauction_isCraftsmen, "field 'iv_myauction_isCraftsmen'");
    target.iv_myauction_isCraftsmen = finder.castView(view, R.id.iv_myauction_isCraftsmen, "field 'iv_myauction_isCraftsmen'");
    view = finder.findRequiredView(source, R.id.iv_myauction_cover, "field 'iv_myauction_cover'");
    target.iv_myauction_cover = finder.castView(view, R.id.iv_myauction_cover, "field 'iv_myauction_cover'");
    view = finder.findRequiredView(source, R.id.tv_myauction_title, "field 'tv_myauction_title'");
    target.tv_myauction_title = finder.castView(view, R.id.tv_myauction_title, "field 'tv_myauction_title'");
    view = finder.findRequiredView(source, R.id.tv_myauction_price, "field 'tv_myauction_price'");
    target.tv_myauction_price = finder.castView(view, R.id.tv_myauction_price, "field 'tv_myauction_price'");
    // Only the button reference is stored here. Its click handler, which calls onPayClick, is set
    // on every bind in the adapter.
    view = finder.findRequiredView(source, R.id.btn_myauction_pay, "field 'btn_myauction_pay'");
    target.btn_myauction_pay = finder.castView(view, R.id.btn_myauction_pay, "field 'btn_myauction_pay'");
    view = finder.findRequiredView(source, R.id.tv_myauction_count, "field 'tv_myauction_count'");
    target.tv_myauction_count = finder.castView(view, R.id.tv_myauction_count, "field 'tv_myauction_count'");
    // If any required id is missing from layout_myauction_content_paywaiting, bind stops at that
    // lookup with an error naming the field.
    view = finder.findRequiredView(source, R.id.tv_myauction_final_price, "field 'tv_myauction_final_price'");
    target.tv_myauction_final_price = finder.castView(view, R.id.tv_myauction_final_price, "field 'tv_myauction_final_price'");
  }

  @Override
  public void unbind(T target) {
    // Every one of the nine fields assigned in bind is cleared here. Keep the two lists in step
    // when holder fields change.
    target.iv_myauction_avatar = null;
    target.tv_myauction_name = null;
    target.iv_myauction_isCraftsmen = null;
    target.iv_myauction_cover = null;
    target.tv_myauction_title = null;
    target.tv_myauction_price = null;
    target.btn_myauction_pay = null;
    target.tv_myauction_count = null;
    target.tv_myauction_final_price = null;
  }
}
