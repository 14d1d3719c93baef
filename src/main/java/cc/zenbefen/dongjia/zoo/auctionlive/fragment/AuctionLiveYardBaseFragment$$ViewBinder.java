/*
 * Connects AuctionLiveYardBaseFragment's view fields to views in its layout and wires three of
 * those views to its click methods. bind looks up each id in source through the Finder, casts the
 * view to the field's declared type and stores it on the target. unbind sets the same fourteen
 * fields back to null. The fragment's own layout must contain every id listed here, because each
 * lookup is a required one.
 */
package cc.zenbefen.dongjia.zoo.auctionlive.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class AuctionLiveYardBaseFragment$$ViewBinder<T extends AuctionLiveYardBaseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field, and for clickable views also the method, so
   * a failed required lookup can say which binding broke. The cast repeats the id and field name
   * for the same reason.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_before, "field 'llBefore'");
    target.llBefore = finder.<LinearLayout>castView(view, R.id.ll_before, "field 'llBefore'");
    view = finder.findRequiredView(source, R.id.tv_auctionTm, "field 'tvAuctionTm'");
    target.tvAuctionTm = finder.<TextView>castView(view, R.id.tv_auctionTm, "field 'tvAuctionTm'");
    view = finder.findRequiredView(source, R.id.ll_on, "field 'llOn'");
    target.llOn = finder.<LinearLayout>castView(view, R.id.ll_on, "field 'llOn'");
    view = finder.findRequiredView(source, R.id.tv_curPrice, "field 'tvCurPrice'");
    target.tvCurPrice = finder.<TextView>castView(view, R.id.tv_curPrice, "field 'tvCurPrice'");
    view = finder.findRequiredView(source, R.id.tv_bidName, "field 'tvBidName'");
    target.tvBidName = finder.<TextView>castView(view, R.id.tv_bidName, "field 'tvBidName'");
    view = finder.findRequiredView(source, R.id.tv_over, "field 'tvOver'");
    target.tvOver = finder.<TextView>castView(view, R.id.tv_over, "field 'tvOver'");
    view = finder.findRequiredView(source, R.id.iv_craftsmen, "field 'ivCraftsmen'");
    target.ivCraftsmen = finder.<ImageView>castView(view, R.id.iv_craftsmen, "field 'ivCraftsmen'");
    view = finder.findRequiredView(source, R.id.tv_craftsman_name, "field 'tvCraftsmanName'");
    target.tvCraftsmanName = finder.<TextView>castView(view, R.id.tv_craftsman_name, "field 'tvCraftsmanName'");
    view = finder.findRequiredView(source, R.id.tv_craftsman_desc, "field 'tvCraftsmanDesc'");
    target.tvCraftsmanDesc = finder.<TextView>castView(view, R.id.tv_craftsman_desc, "field 'tvCraftsmanDesc'");
    // The offer button gets both a field and a click handler, so the found view is reused for the
    // listener instead of being looked up again.
    view = finder.findRequiredView(source, R.id.tv_offer, "field 'tvOffer' and method 'onClickOffer'");
    target.tvOffer = finder.<TextView>castView(view, R.id.tv_offer, "field 'tvOffer'");
    // The debouncing listener suppresses rapid repeated taps, so one tap starts one
    // login-and-offer flow rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickOffer();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_price, "field 'ivAddPrice' and method 'onClickAddPrice'");
    target.ivAddPrice = finder.<ImageView>castView(view, R.id.iv_add_price, "field 'ivAddPrice'");
    // Same debounced pattern as the offer button; each tap adds one price increment to the input.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickAddPrice();
      }
    });
    view = finder.findRequiredView(source, R.id.et_input_price, "field 'etInputPrice'");
    target.etInputPrice = finder.<EditText>castView(view, R.id.et_input_price, "field 'etInputPrice'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'deleteTextOnPrice'");
    target.ivDelete = finder.<ImageView>castView(view, R.id.iv_delete, "field 'ivDelete'");
    // Clears the typed price; the fragment's text watcher then hides this delete icon again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.deleteTextOnPrice();
      }
    });
    view = finder.findRequiredView(source, R.id.et_input_comment, "field 'etInputComment'");
    target.etInputComment = finder.<EditText>castView(view, R.id.et_input_comment, "field 'etInputComment'");
  }

  /**
   * Only clears the fields so the fragment no longer holds the views; the click listeners set in
   * bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.llBefore = null;
    target.tvAuctionTm = null;
    target.llOn = null;
    target.tvCurPrice = null;
    target.tvBidName = null;
    target.tvOver = null;
    target.ivCraftsmen = null;
    target.tvCraftsmanName = null;
    target.tvCraftsmanDesc = null;
    target.tvOffer = null;
    target.ivAddPrice = null;
    target.etInputPrice = null;
    target.ivDelete = null;
    target.etInputComment = null;
  }
}
