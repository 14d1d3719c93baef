/*
 * Inflates or wraps the coupon dialog layout, whose root is a RelativeLayout. It keeps the close
 * image, the coupon container, the price and offer texts, and separate hour, minute and second
 * text views. The inflate overloads inflate the layout and pass the root to bind. bind finds the
 * seven children in order, builds the binding, or throws naming the first missing id.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

/**
 * @see R.layout#scene_dialog_coupon
 */
public final class CouponBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout couponLayout;

  /**
   * Hour, minute and second are three separate views, and nothing here writes to them, so the
   * caller updates each one itself.
   */
  @NonNull
  public final TextView hourText;

  @NonNull
  public final TextView minuteText;

  @NonNull
  public final TextView offerText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView secondText;

  /**
   * Private; reached only from bind once all seven lookups have succeeded.
   */
  private CouponBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeImage,
      @NonNull LinearLayout couponLayout, @NonNull TextView hourText, @NonNull TextView minuteText,
      @NonNull TextView offerText, @NonNull TextView priceText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.couponLayout = couponLayout;
    this.hourText = hourText;
    this.minuteText = minuteText;
    this.offerText = offerText;
    this.priceText = priceText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Never attached during inflation, so the returned view is the RelativeLayout root. A true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.scene_dialog_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this block skips the constructor and reaches the throw, with id left at the
    // failed lookup.
    missingId: {
      id = R.id.iv_close;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      // The view under layout_coupon must be a LinearLayout, or this assignment throws
      // ClassCastException.
      id = R.id.layout_coupon;
      LinearLayout couponLayout = rootView.findViewById(id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView hourText = rootView.findViewById(id);
      if (hourText == null) {
        break missingId;
      }

      id = R.id.tv_minute;
      TextView minuteText = rootView.findViewById(id);
      if (minuteText == null) {
        break missingId;
      }

      id = R.id.tv_offer;
      TextView offerText = rootView.findViewById(id);
      if (offerText == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a RelativeLayout.
      return new CouponBinding((RelativeLayout) rootView, closeImage, couponLayout, hourText,
          minuteText, offerText, priceText, secondText);
    }
    // Turns the failed id into a package:id/entry name, for example one ending in id/tv_second
    // when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
