/*
 * Holds the six views of one im_item_order_list_goods row under a LinearLayout root: a cover image
 * and five text views for price, quantity, sale type, title and SKU. inflate builds the row and
 * forwards its root to bind. bind finds each child by ID in a fixed order and either returns a
 * complete binding or throws, naming the first ID that is absent.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class OrderListGoodsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is found by R.id.goodsCover; the field names drop the goods prefix that the layout
   * IDs use.
   */
  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView saleType;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView sku;

  private OrderListGoodsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover,
      @NonNull TextView price, @NonNull TextView quantity, @NonNull TextView saleType,
      @NonNull TextView title, @NonNull TextView sku) {
    this.rootView = rootView;
    this.cover = cover;
    this.price = price;
    this.quantity = quantity;
    this.saleType = saleType;
    this.title = title;
    this.sku = sku;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderListGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row unattached. With no parent, the inflater has no parent to take layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderListGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attachment happens through addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.im_item_order_list_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderListGoodsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.goodsCover;
      ImageView cover = (ImageView) rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.goodsPrice;
      TextView price = (TextView) rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.goodsQuantity;
      TextView quantity = (TextView) rootView.findViewById(id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.goodsSaleType;
      TextView saleType = (TextView) rootView.findViewById(id);
      if (saleType == null) {
        break missingId;
      }

      id = R.id.goodsTitle;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This is the only ID here without the goods prefix, and it maps to the sku field.
      id = R.id.tv_sku;
      TextView sku = (TextView) rootView.findViewById(id);
      if (sku == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a LinearLayout.
      return new OrderListGoodsItemBinding((LinearLayout) rootView, cover, price, quantity,
          saleType, title, sku);
    }
    // id still names the lookup that failed. For example, a missing goodsSaleType is reported even
    // though goodsCover, goodsPrice and goodsQuantity were found, and goodsTitle and tv_sku are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
