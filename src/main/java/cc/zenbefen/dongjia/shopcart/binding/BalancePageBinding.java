/*
 * Gives typed access to the cart_activity_balance_page layout: a LinearLayout root holding a
 * RecyclerView and several TextViews. The inflate overloads inflate the layout and hand the root
 * to bind. bind casts the root, then looks up seven children by id in field order before building
 * an instance with final fields. The first child not found stops binding with a
 * NullPointerException naming its id, and nothing is returned half filled.
 */
package cc.zenbefen.dongjia.shopcart.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.shopcart.R;

/**
 * Viewbinding of [cart_activity_balance_page]
 *
 */
public final class BalancePageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView orderCoupon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textNotice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRmb;

  @NonNull
  public final TextView tvSubmitOrder;

  @NonNull
  public final TextView tvTotal;

  private BalancePageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull TextView orderCoupon, @NonNull RecyclerView recyclerView,
      @NonNull TextView textNotice, @NonNull TextView tvPrice, @NonNull TextView tvRmb,
      @NonNull TextView tvSubmitOrder, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.layout = layout;
    this.orderCoupon = orderCoupon;
    this.recyclerView = recyclerView;
    this.textNotice = textNotice;
    this.tvPrice = tvPrice;
    this.tvRmb = tvRmb;
    this.tvSubmitOrder = tvSubmitOrder;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalancePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalancePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done below, so the returned binding
    // wraps the inflated root, not the parent.
    View root = inflater.inflate(R.layout.cart_activity_balance_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalancePageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The root itself is bound as the field layout, so layout and getRoot return the same
      // object. This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view error.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.order_coupon;
      TextView orderCoupon = rootView.findViewById(id);
      if (orderCoupon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // findViewById is generic, so the cast to RecyclerView happens on assignment. A view that
      // has this id but another type throws ClassCastException instead of breaking out.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_notice;
      TextView textNotice = rootView.findViewById(id);
      if (textNotice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_rmb;
      TextView tvRmb = rootView.findViewById(id);
      if (tvRmb == null) {
        break missingId;
      }

      id = R.id.tv_submit_order;
      TextView tvSubmitOrder = rootView.findViewById(id);
      if (tvSubmitOrder == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      return new BalancePageBinding((LinearLayout) rootView, layout, orderCoupon, recyclerView,
          textNotice, tvPrice, tvRmb, tvSubmitOrder, tvTotal);
    }
    // Only reached through a break, so id is the first required view that was not found.
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
