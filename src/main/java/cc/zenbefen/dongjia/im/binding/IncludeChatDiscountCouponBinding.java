/*
 * Gives typed field access to the image and three text views of the
 * im_include_chat_discount_coupon layout. inflate appends the layout to a required parent and
 * binds the parent as root. bind looks each child up by id in a fixed order and builds the
 * instance only when all are found.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class IncludeChatDiscountCouponBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvLabel;

  private IncludeChatDiscountCouponBinding(@NonNull View rootView, @NonNull ImageView ivCover,
      @NonNull TextView tvDescription, @NonNull TextView tvDiscount, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvDescription = tvDescription;
    this.tvDiscount = tvDiscount;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeChatDiscountCouponBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a non-null root to the two-argument inflate attaches the content to parent at once.
    // That is why the null check comes first and why parent itself, not a separate view, is bound.
    inflater.inflate(R.layout.im_include_chat_discount_coupon, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludeChatDiscountCouponBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = rootView.findViewById(id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      return new IncludeChatDiscountCouponBinding(rootView, ivCover, tvDescription, tvDiscount,
          tvLabel);
    }
    // id still holds the failed lookup, which getResourceName resolves into a package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
