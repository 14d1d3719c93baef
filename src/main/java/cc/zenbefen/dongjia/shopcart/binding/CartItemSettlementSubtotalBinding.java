/*
 * Binds the settlement subtotal item layout, a LinearLayout holding five TextViews for the count,
 * the product count prefix and suffix, the total and the total tip. inflate builds the tree, and
 * bind fetches all five in declaration order, throwing NullPointerException with the first missing
 * id's resource name.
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

public final class CartItemSettlementSubtotalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvProductCountPrefix;

  @NonNull
  public final TextView tvProductCountSuffix;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalTip;

  /**
   * Private, so every instance comes from bind with all five views present.
   */
  private CartItemSettlementSubtotalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCount, @NonNull TextView tvProductCountPrefix,
      @NonNull TextView tvProductCountSuffix, @NonNull TextView tvTotal,
      @NonNull TextView tvTotalTip) {
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.tvProductCountPrefix = tvProductCountPrefix;
    this.tvProductCountSuffix = tvProductCountSuffix;
    this.tvTotal = tvTotal;
    this.tvTotalTip = tvTotalTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartItemSettlementSubtotalBinding inflate(@NonNull LayoutInflater inflater) {
    // Unparented inflation: no layout params from a parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartItemSettlementSubtotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the explicit addView below performs the attach,
    // and it needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cart_item_settlement_subtotal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartItemSettlementSubtotalBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Lookups run in a fixed order, so when tv_count and tv_total are both missing only tv_count
    // is reported.
    missingId: {
      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_product_count_prefix;
      TextView tvProductCountPrefix = rootView.findViewById(id);
      if (tvProductCountPrefix == null) {
        break missingId;
      }

      id = R.id.tv_product_count_suffix;
      TextView tvProductCountSuffix = rootView.findViewById(id);
      if (tvProductCountSuffix == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_total_tip;
      TextView tvTotalTip = rootView.findViewById(id);
      if (tvTotalTip == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root is cast to LinearLayout and throws
      // ClassCastException otherwise.
      return new CartItemSettlementSubtotalBinding((LinearLayout) rootView, tvCount,
          tvProductCountPrefix, tvProductCountSuffix, tvTotal, tvTotalTip);
    }
    // id still holds the value whose lookup failed, because each break leaves the block before id
    // is reassigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
