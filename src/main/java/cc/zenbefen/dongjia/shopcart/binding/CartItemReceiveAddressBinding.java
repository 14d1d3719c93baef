/*
 * Binds the receive-address item layout: an arrow ImageView and an included detail layout that is
 * wrapped in its own ReceiveAddressDetailBinding. inflate builds the tree, and bind checks both
 * children, throwing with the missing id's resource name if either is absent.
 */
package cc.zenbefen.dongjia.shopcart.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.shopcart.R;

public final class CartItemReceiveAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding, not a View; the included views are reached through this object.
   */
  @NonNull
  public final ReceiveAddressDetailBinding includeDetailView;

  @NonNull
  public final ImageView ivArrow;

  private CartItemReceiveAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReceiveAddressDetailBinding includeDetailView, @NonNull ImageView ivArrow) {
    this.rootView = rootView;
    this.includeDetailView = includeDetailView;
    this.ivArrow = ivArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartItemReceiveAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartItemReceiveAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent set to true needs a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.cart_item_receive_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartItemReceiveAddressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.include_detail_view;
      // Lookup by the include tag's id finds the included layout's root view, which is then handed
      // to the nested binding's bind.
      View includeDetailView = rootView.findViewById(id);
      if (includeDetailView == null) {
        break missingId;
      }
      ReceiveAddressDetailBinding binding_includeDetailView = ReceiveAddressDetailBinding.bind(includeDetailView);

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a different root type throws
      // ClassCastException.
      return new CartItemReceiveAddressBinding((ConstraintLayout) rootView, binding_includeDetailView,
          ivArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
