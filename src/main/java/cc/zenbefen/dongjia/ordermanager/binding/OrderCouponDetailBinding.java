/*
 * Wraps the order_activity_seller_coupon_detail layout, whose root is a LinearLayout, in one
 * object with a public field for each child view it needs, plus a nested CouponProgressBinding for
 * the included progress section. The inflate overloads parse the layout and pass the new root to
 * bind, and bind can also be called on a root inflated elsewhere. bind looks up every child by id,
 * one after another, stopping at the first id that finds nothing and throwing with that id's
 * resource name. A binding that is returned therefore has every field set, and its fields are
 * final, so each instance keeps pointing at the views it was built from.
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

public final class OrderCouponDetailBinding implements ViewBinding {
  /**
   * The LinearLayout passed to bind; it is reached only through getRoot, so the public fields hold
   * children alone.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind accepts a view of any class with the bg_status id; the same holds
   * for cuttingLine1, cuttingLine2 and orderTimeCuttingLine.
   */
  @NonNull
  public final View bgStatus;

  @NonNull
  public final View cuttingLine1;

  @NonNull
  public final View cuttingLine2;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  /**
   * A ScrollView found by id below the root, not the root itself, which bind casts to
   * LinearLayout.
   */
  @NonNull
  public final ScrollView layoutContent;

  @NonNull
  public final ConstraintLayout layoutCoupon;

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
   * Not a view but the binding built from the included view with id layout_progress; that view's
   * own children are reached through this object.
   */
  @NonNull
  public final CouponProgressBinding layoutProgress;

  @NonNull
  public final LinearLayout layoutRate;

  @NonNull
  public final View orderTimeCuttingLine;

  @NonNull
  public final ImageView rateArrow;

  @NonNull
  public final TextView tvCouponRefund;

  @NonNull
  public final TextView tvCouponSumPay;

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
  public final TextView tvRate;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private, so the only way to get an instance is bind, which fills every argument from a lookup
   * that has already returned a non-null view.
   */
  private OrderCouponDetailBinding(@NonNull LinearLayout rootView, @NonNull View bgStatus,
      @NonNull View cuttingLine1, @NonNull View cuttingLine2, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivCover, @NonNull ScrollView layoutContent,
      @NonNull ConstraintLayout layoutCoupon, @NonNull LinearLayout layoutOrderCloseTime,
      @NonNull LinearLayout layoutOrderCreateTime, @NonNull LinearLayout layoutOrderNum,
      @NonNull LinearLayout layoutOrderPayTime, @NonNull LinearLayout layoutOrderSuccessTime,
      @NonNull CouponProgressBinding layoutProgress, @NonNull LinearLayout layoutRate,
      @NonNull View orderTimeCuttingLine, @NonNull ImageView rateArrow,
      @NonNull TextView tvCouponRefund, @NonNull TextView tvCouponSumPay, @NonNull TextView tvNum,
      @NonNull TextView tvOrderCloseTime, @NonNull TextView tvOrderCreateTime,
      @NonNull TextView tvOrderNum, @NonNull TextView tvOrderNumDesc,
      @NonNull TextView tvOrderPayTime, @NonNull TextView tvOrderSuccessTime,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceIcon, @NonNull TextView tvRate,
      @NonNull TextView tvStatus, @NonNull TextView tvTip, @NonNull TextView tvTitle,
      @NonNull TextView tvType, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.bgStatus = bgStatus;
    this.cuttingLine1 = cuttingLine1;
    this.cuttingLine2 = cuttingLine2;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.layoutContent = layoutContent;
    this.layoutCoupon = layoutCoupon;
    this.layoutOrderCloseTime = layoutOrderCloseTime;
    this.layoutOrderCreateTime = layoutOrderCreateTime;
    this.layoutOrderNum = layoutOrderNum;
    this.layoutOrderPayTime = layoutOrderPayTime;
    this.layoutOrderSuccessTime = layoutOrderSuccessTime;
    this.layoutProgress = layoutProgress;
    this.layoutRate = layoutRate;
    this.orderTimeCuttingLine = orderTimeCuttingLine;
    this.rateArrow = rateArrow;
    this.tvCouponRefund = tvCouponRefund;
    this.tvCouponSumPay = tvCouponSumPay;
    this.tvNum = tvNum;
    this.tvOrderCloseTime = tvOrderCloseTime;
    this.tvOrderCreateTime = tvOrderCreateTime;
    this.tvOrderNum = tvOrderNum;
    this.tvOrderNumDesc = tvOrderNumDesc;
    this.tvOrderPayTime = tvOrderPayTime;
    this.tvOrderSuccessTime = tvOrderSuccessTime;
    this.tvPrice = tvPrice;
    this.tvPriceIcon = tvPriceIcon;
    this.tvRate = tvRate;
    this.tvStatus = tvStatus;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.tvUsername = tvUsername;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderCouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive the root's layout params
    // from parent, and the attach happens below; attachToParent set to true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.order_activity_seller_coupon_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups below follow the alphabetical order of the field names, and that order decides
   * which id is reported when several views are missing, since checking stops at the first null.
   */
  @NonNull
  public static OrderCouponDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bg_status;
      // findViewById searches the root and its descendants; for the typed lookups the result is
      // cast on assignment, so a view of the wrong class with a matching id throws
      // ClassCastException instead of the missing-view error.
      View bgStatus = rootView.findViewById(id);
      if (bgStatus == null) {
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
      ScrollView layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_coupon;
      ConstraintLayout layoutCoupon = rootView.findViewById(id);
      if (layoutCoupon == null) {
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

      id = R.id.layout_progress;
      // Looked up as a plain View because only its presence is checked here; the typed wrapper
      // comes from the next line.
      View layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }
      // Hands the found view to CouponProgressBinding.bind, so whatever that call checks runs
      // before the lookups that follow it.
      CouponProgressBinding binding_layoutProgress = CouponProgressBinding.bind(layoutProgress);

      id = R.id.layoutRate;
      LinearLayout layoutRate = rootView.findViewById(id);
      if (layoutRate == null) {
        break missingId;
      }

      id = R.id.orderTimeCuttingLine;
      View orderTimeCuttingLine = rootView.findViewById(id);
      if (orderTimeCuttingLine == null) {
        break missingId;
      }

      id = R.id.rateArrow;
      ImageView rateArrow = rootView.findViewById(id);
      if (rateArrow == null) {
        break missingId;
      }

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

      id = R.id.tv_rate;
      TextView tvRate = rootView.findViewById(id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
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

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; it runs only after
      // every lookup has succeeded.
      return new OrderCouponDetailBinding((LinearLayout) rootView, bgStatus, cuttingLine1,
          cuttingLine2, ivAvatar, ivCover, layoutContent, layoutCoupon, layoutOrderCloseTime,
          layoutOrderCreateTime, layoutOrderNum, layoutOrderPayTime, layoutOrderSuccessTime,
          binding_layoutProgress, layoutRate, orderTimeCuttingLine, rateArrow, tvCouponRefund,
          tvCouponSumPay, tvNum, tvOrderCloseTime, tvOrderCreateTime, tvOrderNum, tvOrderNumDesc,
          tvOrderPayTime, tvOrderSuccessTime, tvPrice, tvPriceIcon, tvRate, tvStatus, tvTip,
          tvTitle, tvType, tvUsername);
    }
    // Only a break reaches here, leaving id at the failed lookup: if every view up to tv_title
    // exists but tv_type is absent, id is R.id.tv_type and getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller never receives a binding with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
