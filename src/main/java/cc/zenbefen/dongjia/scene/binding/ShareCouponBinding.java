/*
 * Binds the share-coupon layout: four ImageViews and six TextViews found by id and kept in final
 * fields. inflate creates the view tree and passes its root to bind. bind searches for each id in
 * a fixed order, throws a NullPointerException naming the first one that is missing, and otherwise
 * casts the root to ConstraintLayout and calls the private constructor. A binding therefore exists
 * only with all ten views present.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class ShareCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivShareCoupon;

  @NonNull
  public final ImageView ivView;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvCouponAmount;

  @NonNull
  public final TextView tvCouponAmountPrefix;

  @NonNull
  public final TextView tvCouponAmountSuffix;

  @NonNull
  public final TextView tvCouponNotEnough;

  @NonNull
  public final TextView tvInviteCountLeft;

  /**
   * Assigns the views as given without checks; bind guarantees none is null.
   */
  private ShareCouponBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivShare, @NonNull ImageView ivShareCoupon, @NonNull ImageView ivView,
      @NonNull TextView tvCountdown, @NonNull TextView tvCouponAmount,
      @NonNull TextView tvCouponAmountPrefix, @NonNull TextView tvCouponAmountSuffix,
      @NonNull TextView tvCouponNotEnough, @NonNull TextView tvInviteCountLeft) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivShare = ivShare;
    this.ivShareCoupon = ivShareCoupon;
    this.ivView = ivView;
    this.tvCountdown = tvCountdown;
    this.tvCouponAmount = tvCouponAmount;
    this.tvCouponAmountPrefix = tvCouponAmountPrefix;
    this.tvCouponAmountSuffix = tvCouponAmountSuffix;
    this.tvCouponNotEnough = tvCouponNotEnough;
    this.tvInviteCountLeft = tvInviteCountLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes from XML are not turned into layout params,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the inflated root. The parent, if any,
    // contributes only layout params, and attaching is done manually below.
    View root = inflater.inflate(R.layout.scene_layout_share_coupon, parent, false);
    if (attachToParent) {
      // Valid only with a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareCouponBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    // Each id is stored before its lookup, so the one reported is the first missing in this order.
    // For example, a tree without tv_countdown breaks at the fifth lookup with id equal to
    // R.id.tv_countdown, and the five text lookups after it are skipped.
    missingId: {
      id = R.id.iv_close;
      // findViewById checks the root and then its descendants; the ImageView cast throws
      // ClassCastException if another view class holds this id.
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_share_coupon;
      ImageView ivShareCoupon = rootView.findViewById(id);
      if (ivShareCoupon == null) {
        break missingId;
      }

      id = R.id.iv_view;
      ImageView ivView = rootView.findViewById(id);
      if (ivView == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = rootView.findViewById(id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_coupon_amount;
      TextView tvCouponAmount = rootView.findViewById(id);
      if (tvCouponAmount == null) {
        break missingId;
      }

      id = R.id.tv_coupon_amount_prefix;
      TextView tvCouponAmountPrefix = rootView.findViewById(id);
      if (tvCouponAmountPrefix == null) {
        break missingId;
      }

      id = R.id.tv_coupon_amount_suffix;
      TextView tvCouponAmountSuffix = rootView.findViewById(id);
      if (tvCouponAmountSuffix == null) {
        break missingId;
      }

      id = R.id.tv_coupon_not_enough;
      TextView tvCouponNotEnough = rootView.findViewById(id);
      if (tvCouponNotEnough == null) {
        break missingId;
      }

      id = R.id.tv_invite_count_left;
      TextView tvInviteCountLeft = rootView.findViewById(id);
      if (tvInviteCountLeft == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all ten lookups succeed.
      return new ShareCouponBinding((ConstraintLayout) rootView, ivClose, ivShare, ivShareCoupon,
          ivView, tvCountdown, tvCouponAmount, tvCouponAmountPrefix, tvCouponAmountSuffix,
          tvCouponNotEnough, tvInviteCountLeft);
    }
    // Converts the stored integer id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
