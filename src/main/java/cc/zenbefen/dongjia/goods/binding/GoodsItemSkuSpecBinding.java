/*
 * Binds a goods_item_sku_spec tree with a divider, a title and a RecyclerView held as specList.
 * bind looks these up in order, and the inflate overloads build the tree before calling it.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class GoodsItemSkuSpecBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView specList;

  @NonNull
  public final TextView titleText;

  private GoodsItemSkuSpecBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull RecyclerView specList, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.specList = specList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static GoodsItemSkuSpecBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static GoodsItemSkuSpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. Attaching, when asked, is the
    // manual addView below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.goods_item_sku_spec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static GoodsItemSkuSpecBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks with id still set. If recycler_view is missing, tv_title is
    // never searched and the message names recycler_view.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView specList = rootView.findViewById(id);
      if (specList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // specList is found under recycler_view; the root must be a ConstraintLayout for the cast to
      // pass.
      return new GoodsItemSkuSpecBinding((ConstraintLayout) rootView, divider, specList, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
