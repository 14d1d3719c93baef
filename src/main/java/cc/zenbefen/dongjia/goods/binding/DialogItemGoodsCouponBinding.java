/*
 * Binds the goods_dialog_item_goods_coupon layout, a ConstraintLayout root containing a nested
 * ConstraintLayout, a RelativeLayout and six TextViews. bind checks all eight children in a fixed
 * order and only then builds the binding, so any code holding an instance can use every field
 * without null checks. The one-argument inflate delegates to the three-argument one, which
 * delegates to bind.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class DialogItemGoodsCouponBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the ConstraintLayout type so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardCoupon;

  @NonNull
  public final RelativeLayout layoutBtn;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountLabel;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final TextView tvName;

  private DialogItemGoodsCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardCoupon, @NonNull RelativeLayout layoutBtn,
      @NonNull TextView tvAmount, @NonNull TextView tvAmountLabel, @NonNull TextView tvBtn,
      @NonNull TextView tvDate, @NonNull TextView tvLimit, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cardCoupon = cardCoupon;
    this.layoutBtn = layoutBtn;
    this.tvAmount = tvAmount;
    this.tvAmountLabel = tvAmountLabel;
    this.tvBtn = tvBtn;
    this.tvDate = tvDate;
    this.tvLimit = tvLimit;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItemGoodsCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent and attachToParent false, the root gets the parent's layout params but stays
   * detached, and the caller decides when to add it.
   */
  @NonNull
  public static DialogItemGoodsCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goods_dialog_item_goods_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The eight IDs are searched in the order the constructor takes them, and the search stops at
   * the first null. For example, if card_coupon and layout_btn exist but tv_amount does not, the
   * message carries tv_amount's resource name and tvAmountLabel through tvName are never searched.
   */
  @NonNull
  public static DialogItemGoodsCouponBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_coupon;
      ConstraintLayout cardCoupon = rootView.findViewById(id);
      if (cardCoupon == null) {
        break missingId;
      }

      id = R.id.layout_btn;
      RelativeLayout layoutBtn = rootView.findViewById(id);
      if (layoutBtn == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      // This ID is camel case while its neighbours use underscores. The layout must declare it
      // exactly as tvAmountLabel for the lookup to succeed.
      id = R.id.tvAmountLabel;
      TextView tvAmountLabel = rootView.findViewById(id);
      if (tvAmountLabel == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      TextView tvLimit = rootView.findViewById(id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new DialogItemGoodsCouponBinding((ConstraintLayout) rootView, cardCoupon, layoutBtn,
          tvAmount, tvAmountLabel, tvBtn, tvDate, tvLimit, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
