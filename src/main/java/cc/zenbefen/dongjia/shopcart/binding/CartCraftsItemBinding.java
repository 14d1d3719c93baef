/*
 * Gives typed access to the cart_item_shop_cart_crafts layout: a FrameLayout, two ImageViews and
 * two TextViews under a ConstraintLayout root. inflate inflates the layout and passes the root to
 * bind. bind finds the five children by id one after another and returns an instance only when all
 * exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package cc.zenbefen.dongjia.shopcart.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.shopcart.R;

/**
 * Viewbinding of [cart_item_shop_cart_crafts]
 *
 */
public final class CartCraftsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flChoose;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final TextView tvCouponGet;

  @NonNull
  public final TextView tvCraftsmanName;

  private CartCraftsItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flChoose,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivChoose, @NonNull TextView tvCouponGet,
      @NonNull TextView tvCraftsmanName) {
    this.rootView = rootView;
    this.flChoose = flChoose;
    this.ivAvatar = ivAvatar;
    this.ivChoose = ivChoose;
    this.tvCouponGet = tvCouponGet;
    this.tvCraftsmanName = tvCraftsmanName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartCraftsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, as for a standalone view or one the
    // caller adds later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartCraftsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as true would make inflate return the parent. Keeping it false and
    // adding the view by hand lets bind see the layout's own root.
    View root = inflater.inflate(R.layout.cart_item_shop_cart_crafts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartCraftsItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Every lookup that returns null leaves this block with a break and skips the return. The code
    // after the block then reports id.
    missingId: {
      id = R.id.fl_choose;
      FrameLayout flChoose = rootView.findViewById(id);
      if (flChoose == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_choose;
      ImageView ivChoose = rootView.findViewById(id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.tv_coupon_get;
      TextView tvCouponGet = rootView.findViewById(id);
      if (tvCouponGet == null) {
        break missingId;
      }

      id = R.id.tv_craftsman_name;
      TextView tvCraftsmanName = rootView.findViewById(id);
      if (tvCraftsmanName == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is not a ConstraintLayout fails
      // here with ClassCastException.
      return new CartCraftsItemBinding((ConstraintLayout) rootView, flChoose, ivAvatar, ivChoose,
          tvCouponGet, tvCraftsmanName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
