/*
 * Holds typed references to each view that bind requires in the coupon detail layout, so callers
 * reach widgets through fields instead of repeated lookups. inflate builds
 * R.layout.order_activity_buyer_coupon_detail and hands its root to bind. bind looks up each id in
 * a fixed order and wraps the layout_progress subtree in a nested CouponProgressBinding. It calls
 * the private constructor only after every lookup succeeds. The first absent id stops the lookups
 * and becomes the message of a NullPointerException, so a binding is either complete or never
 * created. All fields are final and set once, so an instance holds no changing state.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

/**
 * Implements ViewBinding, so getRoot returns the inflated LinearLayout. Every view field is
 * public, final and non-null once constructed.
 */
public final class CouponDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as LinearLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bgStatus;

  @NonNull
  public final TextView btnFooter1;

  @NonNull
  public final TextView btnFooter2;

  @NonNull
  public final View cuttingLine1;

  @NonNull
  public final View cuttingLine2;

  @NonNull
  public final View cuttingLine3;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ScrollView layoutContent;

  @NonNull
  public final ConstraintLayout layoutCoupon;

  @NonNull
  public final ConstraintLayout layoutFooter;

  @NonNull
  public final LinearLayout layoutOrderCloseTime;

  @NonNull
  public final LinearLayout layoutOrderCreateTime;

  @NonNull
  public final LinearLayout layoutOrderNum;

  @NonNull
  public final LinearLayout layoutOrderPayTime;

  @NonNull
  public final LinearLayout layoutOrderSuccessTime;

  /**
   * This is not a View but a nested binding built from the layout_progress view, so that subtree's
   * children are reached through this object's own fields.
   */
  @NonNull
  public final CouponProgressBinding layoutProgress;

  @NonNull
  public final TextView tvCouponRefund;

  @NonNull
  public final TextView tvCouponSumPay;

  @NonNull
  public final TextView tvLimitAmount;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvOrderCloseTime;

  @NonNull
  public final TextView tvOrderCreateTime;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvOrderNumDesc;

  @NonNull
  public final TextView tvOrderPayTime;

  @NonNull
  public final TextView tvOrderSuccessTime;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceIcon;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusDesc;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private, so it is reached only from bind after every lookup has returned non-null; no
   * half-filled instance can exist. The argument order must match the call in bind exactly: most
   * arguments share the type TextView, so a swapped pair still compiles and silently binds the
   * wrong widgets.
   */
  private CouponDetailBinding(@NonNull LinearLayout rootView, @NonNull View bgStatus,
      @NonNull TextView btnFooter1, @NonNull TextView btnFooter2, @NonNull View cuttingLine1,
      @NonNull View cuttingLine2, @NonNull View cuttingLine3, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivCover, @NonNull ScrollView layoutContent,
      @NonNull ConstraintLayout layoutCoupon, @NonNull ConstraintLayout layoutFooter,
      @NonNull LinearLayout layoutOrderCloseTime, @NonNull LinearLayout layoutOrderCreateTime,
      @NonNull LinearLayout layoutOrderNum, @NonNull LinearLayout layoutOrderPayTime,
      @NonNull LinearLayout layoutOrderSuccessTime, @NonNull CouponProgressBinding layoutProgress,
      @NonNull TextView tvCouponRefund, @NonNull TextView tvCouponSumPay,
      @NonNull TextView tvLimitAmount, @NonNull TextView tvNum, @NonNull TextView tvOrderCloseTime,
      @NonNull TextView tvOrderCreateTime, @NonNull TextView tvOrderNum,
      @NonNull TextView tvOrderNumDesc, @NonNull TextView tvOrderPayTime,
      @NonNull TextView tvOrderSuccessTime, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceIcon, @NonNull TextView tvReport, @NonNull TextView tvStatus,
      @NonNull TextView tvStatusDesc, @NonNull TextView tvTip, @NonNull TextView tvTitle,
      @NonNull TextView tvType, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.bgStatus = bgStatus;
    this.btnFooter1 = btnFooter1;
    this.btnFooter2 = btnFooter2;
    this.cuttingLine1 = cuttingLine1;
    this.cuttingLine2 = cuttingLine2;
    this.cuttingLine3 = cuttingLine3;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.layoutContent = layoutContent;
    this.layoutCoupon = layoutCoupon;
    this.layoutFooter = layoutFooter;
    this.layoutOrderCloseTime = layoutOrderCloseTime;
    this.layoutOrderCreateTime = layoutOrderCreateTime;
    this.layoutOrderNum = layoutOrderNum;
    this.layoutOrderPayTime = layoutOrderPayTime;
    this.layoutOrderSuccessTime = layoutOrderSuccessTime;
    this.layoutProgress = layoutProgress;
    this.tvCouponRefund = tvCouponRefund;
    this.tvCouponSumPay = tvCouponSumPay;
    this.tvLimitAmount = tvLimitAmount;
    this.tvNum = tvNum;
    this.tvOrderCloseTime = tvOrderCloseTime;
    this.tvOrderCreateTime = tvOrderCreateTime;
    this.tvOrderNum = tvOrderNum;
    this.tvOrderNumDesc = tvOrderNumDesc;
    this.tvOrderPayTime = tvOrderPayTime;
    this.tvOrderSuccessTime = tvOrderSuccessTime;
    this.tvPrice = tvPrice;
    this.tvPriceIcon = tvPriceIcon;
    this.tvReport = tvReport;
    this.tvStatus = tvStatus;
    this.tvStatusDesc = tvStatusDesc;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the XML root's layout_ attributes are not resolved against any
   * container.
   */
  @NonNull
  public static CouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params.
    // Attaching is done by addView below, which keeps the inflater's return value the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.order_activity_buyer_coupon_detail, parent, false);
    // Passing true for attachToParent needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree whose root is a LinearLayout containing all required ids.
   * It throws NullPointerException naming the first missing id, or ClassCastException if the root
   * or a found view has a different class.
   */
  @NonNull
  public static CouponDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    // Every lookup sits inside this labelled block, and break jumps past the return to the error
    // path below. id is assigned before each findViewById, so on a break it names the view just
    // searched.
    missingId: {
      // The lookup order decides which id is reported. For example, if both bg_status and tv_tip
      // are absent, only bg_status appears in the message.
      id = R.id.bg_status;
      View bgStatus = rootView.findViewById(id);
      if (bgStatus == null) {
        break missingId;
      }

      id = R.id.btn_footer1;
      // findViewById is generic, so the declared type here acts as the cast. A view of an
      // incompatible class under btn_footer1 throws ClassCastException instead of taking the
      // missing-id path.
      TextView btnFooter1 = rootView.findViewById(id);
      if (btnFooter1 == null) {
        break missingId;
      }

      id = R.id.btn_footer2;
      TextView btnFooter2 = rootView.findViewById(id);
      if (btnFooter2 == null) {
        break missingId;
      }

      id = R.id.cuttingLine1;
      View cuttingLine1 = rootView.findViewById(id);
      if (cuttingLine1 == null) {
        break missingId;
      }

      id = R.id.cuttingLine2;
      View cuttingLine2 = rootView.findViewById(id);
      if (cuttingLine2 == null) {
        break missingId;
      }

      id = R.id.cuttingLine3;
      View cuttingLine3 = rootView.findViewById(id);
      if (cuttingLine3 == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layout_content;
      // findViewById searches the whole subtree under rootView, including the root itself, not
      // just its direct children.
      ScrollView layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_coupon;
      ConstraintLayout layoutCoupon = rootView.findViewById(id);
      if (layoutCoupon == null) {
        break missingId;
      }

      // This id and the cuttingLine ids are spelled in camel case in R. The XML id must keep
      // exactly that spelling, or R.id has no such field and compilation fails.
      id = R.id.layoutFooter;
      ConstraintLayout layoutFooter = rootView.findViewById(id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.layout_order_close_time;
      LinearLayout layoutOrderCloseTime = rootView.findViewById(id);
      if (layoutOrderCloseTime == null) {
        break missingId;
      }

      id = R.id.layout_order_create_time;
      LinearLayout layoutOrderCreateTime = rootView.findViewById(id);
      if (layoutOrderCreateTime == null) {
        break missingId;
      }

      id = R.id.layout_order_num;
      LinearLayout layoutOrderNum = rootView.findViewById(id);
      if (layoutOrderNum == null) {
        break missingId;
      }

      id = R.id.layout_order_pay_time;
      LinearLayout layoutOrderPayTime = rootView.findViewById(id);
      if (layoutOrderPayTime == null) {
        break missingId;
      }

      id = R.id.layout_order_success_time;
      LinearLayout layoutOrderSuccessTime = rootView.findViewById(id);
      if (layoutOrderSuccessTime == null) {
        break missingId;
      }

      // Looked up as a plain View, because the nested binding performs the typed lookups inside
      // this subtree.
      id = R.id.layout_progress;
      View layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }
      // The nested binding is built at once, before the remaining ids of this layout are checked,
      // so any failure inside that bind surfaces first.
      CouponProgressBinding binding_layoutProgress = CouponProgressBinding.bind(layoutProgress);

      // The spelling of each string must match its R.id field exactly; this one mixes casing,
      // unlike tv_coupon_sum_pay just below.
      id = R.id.tv_couponRefund;
      TextView tvCouponRefund = rootView.findViewById(id);
      if (tvCouponRefund == null) {
        break missingId;
      }

      id = R.id.tv_coupon_sum_pay;
      TextView tvCouponSumPay = rootView.findViewById(id);
      if (tvCouponSumPay == null) {
        break missingId;
      }

      id = R.id.tv_limit_amount;
      TextView tvLimitAmount = rootView.findViewById(id);
      if (tvLimitAmount == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_order_close_time;
      TextView tvOrderCloseTime = rootView.findViewById(id);
      if (tvOrderCloseTime == null) {
        break missingId;
      }

      id = R.id.tv_order_create_time;
      TextView tvOrderCreateTime = rootView.findViewById(id);
      if (tvOrderCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_order_num;
      TextView tvOrderNum = rootView.findViewById(id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_order_num_desc;
      TextView tvOrderNumDesc = rootView.findViewById(id);
      if (tvOrderNumDesc == null) {
        break missingId;
      }

      id = R.id.tv_order_pay_time;
      TextView tvOrderPayTime = rootView.findViewById(id);
      if (tvOrderPayTime == null) {
        break missingId;
      }

      id = R.id.tv_order_success_time;
      TextView tvOrderSuccessTime = rootView.findViewById(id);
      if (tvOrderSuccessTime == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_icon;
      TextView tvPriceIcon = rootView.findViewById(id);
      if (tvPriceIcon == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = rootView.findViewById(id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_status_desc;
      TextView tvStatusDesc = rootView.findViewById(id);
      if (tvStatusDesc == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // This is the last lookup: reaching the return below means all 36 looked-up views were
      // found.
      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The root itself is never looked up by id; it is cast here. A root that is not a
      // LinearLayout therefore fails with ClassCastException only after all 36 lookups pass.
      return new CouponDetailBinding((LinearLayout) rootView, bgStatus, btnFooter1, btnFooter2,
          cuttingLine1, cuttingLine2, cuttingLine3, ivAvatar, ivCover, layoutContent, layoutCoupon,
          layoutFooter, layoutOrderCloseTime, layoutOrderCreateTime, layoutOrderNum,
          layoutOrderPayTime, layoutOrderSuccessTime, binding_layoutProgress, tvCouponRefund,
          tvCouponSumPay, tvLimitAmount, tvNum, tvOrderCloseTime, tvOrderCreateTime, tvOrderNum,
          tvOrderNumDesc, tvOrderPayTime, tvOrderSuccessTime, tvPrice, tvPriceIcon, tvReport,
          tvStatus, tvStatusDesc, tvTip, tvTitle, tvType, tvUsername);
    }
    // Reached only through break. getResourceName turns the int id into package:type/entry form,
    // so an absent tv_tip gives <package>:id/tv_tip. It throws Resources.NotFoundException if
    // these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never hold a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
