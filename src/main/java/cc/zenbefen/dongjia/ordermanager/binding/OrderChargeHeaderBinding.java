/*
 * Binds the charge detail header layout, R.layout.order_view_order_charge_header, to a
 * LinearLayout item_charge, two TextViews and a nested ChargeDetailTitleBinding for the included
 * title. inflate hands the new root to bind, which checks the ids in order and throws on the first
 * one missing.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class OrderChargeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemCharge;

  /**
   * A binding for the included title layout rather than a view; its children are reached through
   * this object.
   */
  @NonNull
  public final ChargeDetailTitleBinding itemTitle;

  @NonNull
  public final TextView textview1;

  @NonNull
  public final TextView textview2;

  private OrderChargeHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemCharge, @NonNull ChargeDetailTitleBinding itemTitle,
      @NonNull TextView textview1, @NonNull TextView textview2) {
    this.rootView = rootView;
    this.itemCharge = itemCharge;
    this.itemTitle = itemTitle;
    this.textview1 = textview1;
    this.textview2 = textview2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderChargeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderChargeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_view_order_charge_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderChargeHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_charge;
      LinearLayout itemCharge = rootView.findViewById(id);
      if (itemCharge == null) {
        break missingId;
      }

      id = R.id.item_title;
      // Fetched as a plain View, since only its presence is tested before
      // ChargeDetailTitleBinding.bind resolves the children inside it.
      View itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }
      // An exception from the nested bind ends this method immediately, so textview1 and textview2
      // are not checked in that case.
      ChargeDetailTitleBinding binding_itemTitle = ChargeDetailTitleBinding.bind(itemTitle);

      id = R.id.textview1;
      TextView textview1 = rootView.findViewById(id);
      if (textview1 == null) {
        break missingId;
      }

      id = R.id.textview2;
      TextView textview2 = rootView.findViewById(id);
      if (textview2 == null) {
        break missingId;
      }

      return new OrderChargeHeaderBinding((LinearLayout) rootView, itemCharge, binding_itemTitle,
          textview1, textview2);
    }
    // Reached only after a break, with id naming the first missing view among item_charge,
    // item_title, textview1 and textview2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
