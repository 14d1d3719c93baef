/*
 * Wires the views of the order detail screen to fields and click methods on the target. bind looks
 * up each required view in the source by resource id, casts it where the field type needs that,
 * and stores it on the target. Three views also get a debouncing click listener that calls
 * toggleExpand, toServiceRateDetail or contactBuyer on the target. unbind later sets the fourteen
 * view fields back to null.
 */
package cc.zenbefen.dongjia.ui.activity.order.craftsmen;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class CraftsmenOrderDetailActivity$$ViewBinder<T extends CraftsmenOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when the id is missing from the source, so
   * every listed view must exist in the layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mTitleLayout = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.layoutStatus = finder.findRequiredView(source, R.id.layout_status, "field 'layoutStatus'");
    target.tvStatus = finder.castView(finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
    target.layoutSubStatusContainer = finder.castView(finder.findRequiredView(source, R.id.layout_sub_status_container, "field 'layoutSubStatusContainer'"), R.id.layout_sub_status_container, "field 'layoutSubStatusContainer'");
    // One local is reused for each view that also carries a click method, since it is needed both
    // for the field and for the listener.
    View view;
    view = finder.findRequiredView(source, R.id.iv_expand, "field 'ivExpand' and method 'toggleExpand'");
    target.ivExpand = finder.castView(view, R.id.iv_expand, "field 'ivExpand'");
    // The listener captures the final target, so the click reaches whichever activity was bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleExpand();
      }
    });
    target.layoutGoodItems = finder.findRequiredView(source, R.id.layout_goods_item, "field 'layoutGoodItems'");
    target.editNote = finder.castView(finder.findRequiredView(source, R.id.edit_note, "field 'editNote'"), R.id.edit_note, "field 'editNote'");
    target.layoutPostal = finder.findRequiredView(source, R.id.layout_postal, "field 'layoutPostal'");
    target.layoutButtons = finder.findRequiredView(source, R.id.layout_buttons, "field 'layoutButtons'");
    target.tvHint = finder.castView(finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'"), R.id.tv_hint, "field 'tvHint'");
    target.tvUserNameBuyer = finder.castView(finder.findRequiredView(source, R.id.tv_username_buyer, "field 'tvUserNameBuyer'"), R.id.tv_username_buyer, "field 'tvUserNameBuyer'");
    target.tvUserComment = finder.castView(finder.findRequiredView(source, R.id.tv_user_comment, "field 'tvUserComment'"), R.id.tv_user_comment, "field 'tvUserComment'");
    target.ivOtype = finder.findRequiredView(source, R.id.iv_otype, "field 'ivOtype'");
    target.scrollView = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    // These two buttons are looked up only to attach listeners; no field keeps them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_service_rate_detail, "method 'toServiceRateDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toServiceRateDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_contact_buyer, "method 'contactBuyer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.contactBuyer();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTitleLayout = null;
    target.layoutStatus = null;
    target.tvStatus = null;
    target.layoutSubStatusContainer = null;
    target.ivExpand = null;
    target.layoutGoodItems = null;
    target.editNote = null;
    target.layoutPostal = null;
    target.layoutButtons = null;
    target.tvHint = null;
    target.tvUserNameBuyer = null;
    target.tvUserComment = null;
    target.ivOtype = null;
    target.scrollView = null;
  }
}
