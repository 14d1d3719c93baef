/*
 * Holds typed references to the views of the buyer order detail footer layout, so callers can fill
 * in price, coupon, freight, staged-payment and privacy-phone rows without looking views up
 * themselves. Either inflate method inflates R.layout.order_view_buyer_order_detail_footer and
 * hands the root to bind. bind finds the twenty-two child views by id, stops at the first id that
 * is absent, and otherwise passes the root and all children to the private constructor. The
 * constructor is only reached from bind, so every field of a built instance refers to a view found
 * under the same root.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class BuyerOrderDetailFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and set once from the lookup in bind. The declared types must
   * match the layout, because a view of another class under the same id makes bind throw a
   * ClassCastException at its assignment.
   */
  @NonNull
  public final ImageView btnQuestion;

  @NonNull
  public final TextView btnServiceRateDetail;

  @NonNull
  public final LinearLayout layoutPrivacy;

  @NonNull
  public final LinearLayout layoutVip;

  @NonNull
  public final TextView parternSubtitle;

  @NonNull
  public final TextView tvCopyPrivacyPhone;

  @NonNull
  public final TextView tvFreight;

  @NonNull
  public final TextView tvOrderDescription;

  @NonNull
  public final LinearLayout tvParternLayout;

  @NonNull
  public final TextView tvParternStatus;

  @NonNull
  public final TextView tvPlatformCoupon;

  @NonNull
  public final TextView tvPrivacyPhone;

  @NonNull
  public final TextView tvRealPay;

  @NonNull
  public final TextView tvSale;

  @NonNull
  public final TextView tvSellerCoupon;

  @NonNull
  public final TextView tvShowAll;

  @NonNull
  public final TextView tvStepPayed;

  @NonNull
  public final TextView tvStepToPay;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final LinearLayout viewSale;

  @NonNull
  public final LinearLayout viewShowAll;

  @NonNull
  public final LinearLayout viewStepPayInfo;

  /**
   * Private, so instances come only from bind after every lookup has returned a non-null view; the
   * parameter order must line up with the new expression at the end of bind.
   */
  private BuyerOrderDetailFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnQuestion, @NonNull TextView btnServiceRateDetail,
      @NonNull LinearLayout layoutPrivacy, @NonNull LinearLayout layoutVip,
      @NonNull TextView parternSubtitle, @NonNull TextView tvCopyPrivacyPhone, @NonNull TextView tvFreight,
      @NonNull TextView tvOrderDescription, @NonNull LinearLayout tvParternLayout,
      @NonNull TextView tvParternStatus, @NonNull TextView tvPlatformCoupon,
      @NonNull TextView tvPrivacyPhone, @NonNull TextView tvRealPay, @NonNull TextView tvSale,
      @NonNull TextView tvSellerCoupon, @NonNull TextView tvShowAll, @NonNull TextView tvStepPayed,
      @NonNull TextView tvStepToPay, @NonNull TextView tvTotalPrice, @NonNull LinearLayout viewSale,
      @NonNull LinearLayout viewShowAll, @NonNull LinearLayout viewStepPayInfo) {
    this.rootView = rootView;
    this.btnQuestion = btnQuestion;
    this.btnServiceRateDetail = btnServiceRateDetail;
    this.layoutPrivacy = layoutPrivacy;
    this.layoutVip = layoutVip;
    this.parternSubtitle = parternSubtitle;
    this.tvCopyPrivacyPhone = tvCopyPrivacyPhone;
    this.tvFreight = tvFreight;
    this.tvOrderDescription = tvOrderDescription;
    this.tvParternLayout = tvParternLayout;
    this.tvParternStatus = tvParternStatus;
    this.tvPlatformCoupon = tvPlatformCoupon;
    this.tvPrivacyPhone = tvPrivacyPhone;
    this.tvRealPay = tvRealPay;
    this.tvSale = tvSale;
    this.tvSellerCoupon = tvSellerCoupon;
    this.tvShowAll = tvShowAll;
    this.tvStepPayed = tvStepPayed;
    this.tvStepToPay = tvStepToPay;
    this.tvTotalPrice = tvTotalPrice;
    this.viewSale = viewSale;
    this.viewShowAll = viewShowAll;
    this.viewStepPayInfo = viewStepPayInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout parameters from a parent
   * and the caller must add getRoot to a container itself.
   */
  @NonNull
  public static BuyerOrderDetailFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyerOrderDetailFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true, so the inflater returns the
    // layout's own root rather than the parent, and that root is what bind searches and casts.
    View root = inflater.inflate(R.layout.order_view_buyer_order_detail_footer, parent, false);
    // Adding happens only after inflation; with attachToParent true and parent null,
    // parent.addView throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyerOrderDetailFooterBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that when a lookup fails and control leaves the
    // block, the missing id is still known for the error message.
    int id;
    // Every lookup breaks out of this labeled block on null, so reaching the code after the block
    // means a view was missing, while a complete pass returns from inside it.
    missingId: {
      // Checks run in this fixed order, so only the first missing id is reported. For example, if
      // btn_question is present but btn_service_rate_detail is not, id still equals
      // R.id.btn_service_rate_detail when the break happens, and that name ends up in the message.
      id = R.id.btn_question;
      ImageView btnQuestion = rootView.findViewById(id);
      if (btnQuestion == null) {
        break missingId;
      }

      id = R.id.btn_service_rate_detail;
      TextView btnServiceRateDetail = rootView.findViewById(id);
      if (btnServiceRateDetail == null) {
        break missingId;
      }

      id = R.id.layout_privacy;
      LinearLayout layoutPrivacy = rootView.findViewById(id);
      if (layoutPrivacy == null) {
        break missingId;
      }

      id = R.id.layout_vip;
      LinearLayout layoutVip = rootView.findViewById(id);
      if (layoutVip == null) {
        break missingId;
      }

      id = R.id.partern_subtitle;
      TextView parternSubtitle = rootView.findViewById(id);
      if (parternSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_copy_privacy_phone;
      TextView tvCopyPrivacyPhone = rootView.findViewById(id);
      if (tvCopyPrivacyPhone == null) {
        break missingId;
      }

      id = R.id.tvFreight;
      TextView tvFreight = rootView.findViewById(id);
      if (tvFreight == null) {
        break missingId;
      }

      id = R.id.tv_order_description;
      TextView tvOrderDescription = rootView.findViewById(id);
      if (tvOrderDescription == null) {
        break missingId;
      }

      id = R.id.tv_partern_layout;
      LinearLayout tvParternLayout = rootView.findViewById(id);
      if (tvParternLayout == null) {
        break missingId;
      }

      id = R.id.tv_partern_status;
      TextView tvParternStatus = rootView.findViewById(id);
      if (tvParternStatus == null) {
        break missingId;
      }

      id = R.id.tv_platform_coupon;
      TextView tvPlatformCoupon = rootView.findViewById(id);
      if (tvPlatformCoupon == null) {
        break missingId;
      }

      id = R.id.tv_privacy_phone;
      TextView tvPrivacyPhone = rootView.findViewById(id);
      if (tvPrivacyPhone == null) {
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

      id = R.id.tv_step_payed;
      TextView tvStepPayed = rootView.findViewById(id);
      if (tvStepPayed == null) {
        break missingId;
      }

      id = R.id.tv_step_to_pay;
      TextView tvStepToPay = rootView.findViewById(id);
      if (tvStepToPay == null) {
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

      id = R.id.view_step_pay_info;
      LinearLayout viewStepPayInfo = rootView.findViewById(id);
      if (viewStepPayInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root given to bind is not a LinearLayout, even
      // if every child lookup succeeded.
      return new BuyerOrderDetailFooterBinding((LinearLayout) rootView, btnQuestion,
          btnServiceRateDetail, layoutPrivacy, layoutVip, parternSubtitle, tvCopyPrivacyPhone, tvFreight,
          tvOrderDescription, tvParternLayout, tvParternStatus, tvPlatformCoupon, tvPrivacyPhone, tvRealPay,
          tvSale, tvSellerCoupon, tvShowAll, tvStepPayed, tvStepToPay, tvTotalPrice, viewSale,
          viewShowAll, viewStepPayInfo);
    }
    // Turns the failing int id back into its resource name, in the form package:id/entry, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
