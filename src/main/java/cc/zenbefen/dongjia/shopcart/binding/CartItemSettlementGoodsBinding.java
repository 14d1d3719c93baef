/*
 * Binds the settlement goods item layout, whose LinearLayout root holds one required TextView,
 * tvNonWeekReturn. inflate produces the view tree, and bind checks that this TextView exists
 * before wrapping both.
 */
package cc.zenbefen.dongjia.shopcart.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.shopcart.R;

public final class CartItemSettlementGoodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNonWeekReturn;

  private CartItemSettlementGoodsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvNonWeekReturn) {
    this.rootView = rootView;
    this.tvNonWeekReturn = tvNonWeekReturn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartItemSettlementGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflated root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartItemSettlementGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart_item_settlement_goods, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartItemSettlementGoodsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // With a single required child, the id reported on failure is always tv_non_week_return.
      id = R.id.tv_non_week_return;
      TextView tvNonWeekReturn = rootView.findViewById(id);
      if (tvNonWeekReturn == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new CartItemSettlementGoodsBinding((LinearLayout) rootView, tvNonWeekReturn);
    }
    // The exception text carries the full resource name from getResourceName rather than the raw
    // int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
