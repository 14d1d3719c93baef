/*
 * Gives typed access to the cart_quantity_view layout: three TextViews under a LinearLayout root.
 * inflate creates the layout and attaches it to the parent only when asked. bind looks up the
 * three children by id and builds the holder only if every one exists. A missing child stops
 * binding with a NullPointerException naming its id.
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

/**
 * Viewbinding of [cart_quantity_view]
 *
 */
public final class QuantityViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvQuantityAdd;

  @NonNull
  public final TextView tvQuantityNum;

  @NonNull
  public final TextView tvQuantityReduce;

  private QuantityViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvQuantityAdd,
      @NonNull TextView tvQuantityNum, @NonNull TextView tvQuantityReduce) {
    this.rootView = rootView;
    this.tvQuantityAdd = tvQuantityAdd;
    this.tvQuantityNum = tvQuantityNum;
    this.tvQuantityReduce = tvQuantityReduce;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuantityViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuantityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attachToRoot true would return the parent, so attaching is done separately
    // below and bind gets the layout's own root.
    View root = inflater.inflate(R.layout.cart_quantity_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuantityViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.tv_quantity_add;
      TextView tvQuantityAdd = rootView.findViewById(id);
      if (tvQuantityAdd == null) {
        break missingId;
      }

      id = R.id.tv_quantity_num;
      TextView tvQuantityNum = rootView.findViewById(id);
      if (tvQuantityNum == null) {
        break missingId;
      }

      id = R.id.tv_quantity_reduce;
      TextView tvQuantityReduce = rootView.findViewById(id);
      if (tvQuantityReduce == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException here.
      return new QuantityViewBinding((LinearLayout) rootView, tvQuantityAdd, tvQuantityNum,
          tvQuantityReduce);
    }
    // Reached only through a break, so id names the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
