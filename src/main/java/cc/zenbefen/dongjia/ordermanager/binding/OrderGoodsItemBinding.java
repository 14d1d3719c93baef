/*
 * Holds typed references to the views of the order_item_order_goods layout, so callers can fill a
 * goods row without repeated lookups. Either inflate overload creates the view tree and passes it
 * to bind. bind can also be called directly on a tree inflated elsewhere; it finds each required
 * child by id and builds the instance. All references are fixed at construction, and getRoot
 * returns the LinearLayout at the top of the tree.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class OrderGoodsItemBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRefund;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvOriginPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvRefundStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleSku;

  @NonNull
  public final TextView tvWeekReturn;

  /**
   * Private, so every instance comes from bind after all ten children were found, and none of the
   * fields is null afterwards.
   */
  private OrderGoodsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRefund,
      @NonNull ImageView ivCover, @NonNull TextView tvOrderType, @NonNull TextView tvOriginPrice,
      @NonNull TextView tvPrice, @NonNull TextView tvQuantity, @NonNull TextView tvRefundStatus,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleSku, @NonNull TextView tvWeekReturn) {
    this.rootView = rootView;
    this.btnRefund = btnRefund;
    this.ivCover = ivCover;
    this.tvOrderType = tvOrderType;
    this.tvOriginPrice = tvOriginPrice;
    this.tvPrice = tvPrice;
    this.tvQuantity = tvQuantity;
    this.tvRefundStatus = tvRefundStatus;
    this.tvTitle = tvTitle;
    this.tvTitleSku = tvTitleSku;
    this.tvWeekReturn = tvWeekReturn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the row is created detached, and the caller adds
    // getRoot to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets LayoutInflater build layout params
    // for the parent's type without adding the view yet. Attaching happens only in the check
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.order_item_order_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderGoodsItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a null from findViewById breaks out with id naming
    // the first absent view. For example, a layout lacking tv_price stops after four successful
    // lookups with id equal to R.id.tv_price.
    missingId: {
      id = R.id.btn_refund;
      TextView btnRefund = rootView.findViewById(id);
      if (btnRefund == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_order_type;
      TextView tvOrderType = rootView.findViewById(id);
      if (tvOrderType == null) {
        break missingId;
      }

      id = R.id.tv_origin_price;
      TextView tvOriginPrice = rootView.findViewById(id);
      if (tvOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_quantity;
      TextView tvQuantity = rootView.findViewById(id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tv_refund_status;
      TextView tvRefundStatus = rootView.findViewById(id);
      if (tvRefundStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_sku;
      TextView tvTitleSku = rootView.findViewById(id);
      if (tvTitleSku == null) {
        break missingId;
      }

      id = R.id.tv_week_return;
      TextView tvWeekReturn = rootView.findViewById(id);
      if (tvWeekReturn == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast requires the bound root to be a
      // LinearLayout, otherwise a ClassCastException is thrown.
      return new OrderGoodsItemBinding((LinearLayout) rootView, btnRefund, ivCover, tvOrderType,
          tvOriginPrice, tvPrice, tvQuantity, tvRefundStatus, tvTitle, tvTitleSku, tvWeekReturn);
    }
    // Turns the failing numeric id into its full resource name, so the message identifies the view
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
