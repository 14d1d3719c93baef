/*
 * Binds the views of the user_follow_dialog layout to public final fields: three guidelines, four
 * image views, seven text views and one plain view. inflate builds the tree and passes its root to
 * bind. bind casts the root to ConstraintLayout, resolves the fifteen ids in order and calls the
 * private constructor only when all of them are present. The root is reachable both through
 * getRoot and through the public rootLayout field, and the two refer to the same object.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class FollowDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it from the cast root, not from an id lookup, so no
   * missing-id error can arise for it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Guideline couponDescGuideline;

  @NonNull
  public final Guideline couponGuideline;

  @NonNull
  public final Guideline titleGuideline;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView couponBackground;

  @NonNull
  public final ImageView followIcon;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView couponText;

  @NonNull
  public final TextView limitText;

  @NonNull
  public final TextView normalCouponText;

  @NonNull
  public final TextView receiveText;

  @NonNull
  public final TextView rmbText;

  @NonNull
  public final TextView validTimeText;

  @NonNull
  public final View couponView;

  /**
   * Private; the only caller is bind, which passes rootView twice, once for the private root and
   * once for rootLayout.
   */
  private FollowDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull Guideline couponDescGuideline,
      @NonNull Guideline couponGuideline, @NonNull Guideline titleGuideline,
      @NonNull ImageView closeIcon, @NonNull ImageView couponBackground,
      @NonNull ImageView followIcon, @NonNull ImageView titleImage, @NonNull TextView amountText,
      @NonNull TextView couponText, @NonNull TextView limitText,
      @NonNull TextView normalCouponText, @NonNull TextView receiveText, @NonNull TextView rmbText,
      @NonNull TextView validTimeText, @NonNull View couponView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.couponDescGuideline = couponDescGuideline;
    this.couponGuideline = couponGuideline;
    this.titleGuideline = titleGuideline;
    this.closeIcon = closeIcon;
    this.couponBackground = couponBackground;
    this.followIcon = followIcon;
    this.titleImage = titleImage;
    this.amountText = amountText;
    this.couponText = couponText;
    this.limitText = limitText;
    this.normalCouponText = normalCouponText;
    this.receiveText = receiveText;
    this.rmbText = rmbText;
    this.validTimeText = validTimeText;
    this.couponView = couponView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout_ attributes are not turned into layout params, so the
    // caller attaches and sizes the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root rather than the parent,
    // which bind requires; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.user_follow_dialog, parent, false);
    // parent must be non-null here, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing id is reported below.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before a missing id can be reported.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      // Guidelines are views too, so they are looked up and required like the visible children; a
      // layout without gl_coupon_desc stops at this first check.
      id = R.id.gl_coupon_desc;
      Guideline couponDescGuideline = rootView.findViewById(id);
      if (couponDescGuideline == null) {
        break missingId;
      }

      id = R.id.guild_coupon;
      Guideline couponGuideline = rootView.findViewById(id);
      if (couponGuideline == null) {
        break missingId;
      }

      id = R.id.guild_title;
      Guideline titleGuideline = rootView.findViewById(id);
      if (titleGuideline == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_coupon_bg;
      ImageView couponBackground = rootView.findViewById(id);
      if (couponBackground == null) {
        break missingId;
      }

      id = R.id.iv_follow;
      ImageView followIcon = rootView.findViewById(id);
      if (followIcon == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView titleImage = rootView.findViewById(id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView amountText = rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.tv_coupon;
      TextView couponText = rootView.findViewById(id);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      TextView limitText = rootView.findViewById(id);
      if (limitText == null) {
        break missingId;
      }

      id = R.id.tv_normal_coupon;
      TextView normalCouponText = rootView.findViewById(id);
      if (normalCouponText == null) {
        break missingId;
      }

      id = R.id.tv_receive;
      TextView receiveText = rootView.findViewById(id);
      if (receiveText == null) {
        break missingId;
      }

      id = R.id.tv_rmb;
      TextView rmbText = rootView.findViewById(id);
      if (rmbText == null) {
        break missingId;
      }

      id = R.id.tv_valid_time;
      TextView validTimeText = rootView.findViewById(id);
      if (validTimeText == null) {
        break missingId;
      }

      // Typed as plain View, so any view class carrying v_coupon satisfies this last check.
      id = R.id.v_coupon;
      View couponView = rootView.findViewById(id);
      if (couponView == null) {
        break missingId;
      }

      return new FollowDialogBinding((ConstraintLayout) rootView, rootLayout, couponDescGuideline,
          couponGuideline, titleGuideline, closeIcon, couponBackground, followIcon, titleImage,
          amountText, couponText, limitText, normalCouponText, receiveText, rmbText, validTimeText,
          couponView);
    }
    // Example: if the first thirteen ids resolve and tv_valid_time does not, the break leaves id
    // at R.id.tv_valid_time and the exception message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
