/*
 * Binds the seller order detail footer layout, R.layout.order_view_seller_order_detail_footer,
 * exposing an editable note field alongside price, coupon, freight, sale and show-all views. The
 * inflate methods create the layout and pass its root to bind. bind finds thirteen children by id
 * in a fixed order and builds the object only when every one is found; the first absent id aborts
 * the lookup with an exception naming it.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class SellerOrderDetailFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnServiceRateDetail;

  /**
   * The only EditText among these fields; the view at R.id.edit_note must be an EditText or a
   * subclass, otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText editNote;

  /**
   * Here layout_postal is held as a plain LinearLayout, whereas the buyer header binds the same id
   * as a nested PostalCheckBinding; the view class in each layout must match the type used in its
   * own binding.
   */
  @NonNull
  public final LinearLayout layoutPostal;

  @NonNull
  public final TextView tvCouponInfo;

  @NonNull
  public final TextView tvFreightInfo;

  @NonNull
  public final TextView tvPlatformCoupon;

  @NonNull
  public final TextView tvRealPay;

  @NonNull
  public final TextView tvSale;

  @NonNull
  public final TextView tvSellerCoupon;

  @NonNull
  public final TextView tvShowAll;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final LinearLayout viewSale;

  @NonNull
  public final LinearLayout viewShowAll;

  private SellerOrderDetailFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnServiceRateDetail, @NonNull EditText editNote,
      @NonNull LinearLayout layoutPostal, @NonNull TextView tvCouponInfo,
      @NonNull TextView tvFreightInfo, @NonNull TextView tvPlatformCoupon,
      @NonNull TextView tvRealPay, @NonNull TextView tvSale, @NonNull TextView tvSellerCoupon,
      @NonNull TextView tvShowAll, @NonNull TextView tvTotalPrice,
      @NonNull LinearLayout viewSale, @NonNull LinearLayout viewShowAll) {
    this.rootView = rootView;
    this.btnServiceRateDetail = btnServiceRateDetail;
    this.editNote = editNote;
    this.layoutPostal = layoutPostal;
    this.tvCouponInfo = tvCouponInfo;
    this.tvFreightInfo = tvFreightInfo;
    this.tvPlatformCoupon = tvPlatformCoupon;
    this.tvRealPay = tvRealPay;
    this.tvSale = tvSale;
    this.tvSellerCoupon = tvSellerCoupon;
    this.tvShowAll = tvShowAll;
    this.tvTotalPrice = tvTotalPrice;
    this.viewSale = viewSale;
    this.viewShowAll = viewShowAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerOrderDetailFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerOrderDetailFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is this footer's root, which is what bind
    // must search and cast.
    View root = inflater.inflate(R.layout.order_view_seller_order_detail_footer, parent, false);
    // Adding to the parent is a separate step, so parent must be non-null whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerOrderDetailFooterBinding bind(@NonNull View rootView) {
    // Set before each findViewById so that, after a break, it still holds the id whose view was
    // null.
    int id;
    missingId: {
      // Order decides which missing id is reported: if both btn_service_rate_detail and edit_note
      // are absent, the first lookup fails and only btn_service_rate_detail appears in the
      // message.
      id = R.id.btn_service_rate_detail;
      TextView btnServiceRateDetail = rootView.findViewById(id);
      if (btnServiceRateDetail == null) {
        break missingId;
      }

      id = R.id.edit_note;
      EditText editNote = rootView.findViewById(id);
      if (editNote == null) {
        break missingId;
      }

      id = R.id.layout_postal;
      LinearLayout layoutPostal = rootView.findViewById(id);
      if (layoutPostal == null) {
        break missingId;
      }

      id = R.id.tv_coupon_info;
      TextView tvCouponInfo = rootView.findViewById(id);
      if (tvCouponInfo == null) {
        break missingId;
      }

      id = R.id.tv_freight_info;
      TextView tvFreightInfo = rootView.findViewById(id);
      if (tvFreightInfo == null) {
        break missingId;
      }

      id = R.id.tv_platform_coupon;
      TextView tvPlatformCoupon = rootView.findViewById(id);
      if (tvPlatformCoupon == null) {
        break missingId;
      }

      id = R.id.tv_real_pay;
      TextView tvRealPay = rootView.findViewById(id);
      if (tvRealPay == null) {
        break missingId;
      }

      id = R.id.tv_sale;
      TextView tvSale = rootView.findViewById(id);
      if (tvSale == null) {
        break missingId;
      }

      id = R.id.tv_seller_coupon;
      TextView tvSellerCoupon = rootView.findViewById(id);
      if (tvSellerCoupon == null) {
        break missingId;
      }

      id = R.id.tv_show_all;
      TextView tvShowAll = rootView.findViewById(id);
      if (tvShowAll == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = rootView.findViewById(id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.view_sale;
      LinearLayout viewSale = rootView.findViewById(id);
      if (viewSale == null) {
        break missingId;
      }

      id = R.id.view_show_all;
      LinearLayout viewShowAll = rootView.findViewById(id);
      if (viewShowAll == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout fails with ClassCastException if bind was given a root of
      // another type, even after all thirteen lookups succeeded.
      return new SellerOrderDetailFooterBinding((LinearLayout) rootView, btnServiceRateDetail,
          editNote, layoutPostal, tvCouponInfo, tvFreightInfo, tvPlatformCoupon, tvRealPay, tvSale,
          tvSellerCoupon, tvShowAll, tvTotalPrice, viewSale, viewShowAll);
    }
    // getResourceName maps the int id back to its package:id/entry name, so the thrown message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
