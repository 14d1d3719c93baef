/*
 * Binds a goods_item_sku_stock tree: a nested ConstraintLayout under cl_quantity, three divider
 * views, and five text views held as addText, countText, stockText, subText and titleText. bind
 * resolves the nine children in a fixed order and throws NullPointerException naming the first
 * missing id; the inflate overloads only build the tree and then call bind. All fields are final,
 * so each instance refers to one tree for its whole life.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class GoodsItemSkuStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout inside the root, distinct from rootView even though both share a
   * type.
   */
  @NonNull
  public final ConstraintLayout quantityLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView addText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView stockText;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextView titleText;

  private GoodsItemSkuStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout quantityLayout, @NonNull View divider, @NonNull View divider1,
      @NonNull View divider2, @NonNull TextView addText, @NonNull TextView countText,
      @NonNull TextView stockText, @NonNull TextView subText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.quantityLayout = quantityLayout;
    this.divider = divider;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.addText = addText;
    this.countText = countText;
    this.stockText = stockText;
    this.subText = subText;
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
  public static GoodsItemSkuStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent, so no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static GoodsItemSkuStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the return value for bind's cast. When attachToParent is true
    // the next line adds the root, and parent must then be non-null.
    View root = inflater.inflate(R.layout.goods_item_sku_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static GoodsItemSkuStockBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first absent child. With divider_1
    // and tv_count both missing, only divider_1 is named, since it is searched earlier.
    missingId: {
      id = R.id.cl_quantity;
      ConstraintLayout quantityLayout = rootView.findViewById(id);
      if (quantityLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The three dividers use three separate ids, divider, divider_1 and divider_2; each must
      // exist or the bind fails.
      id = R.id.divider_1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView addText = rootView.findViewById(id);
      if (addText == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tv_stock;
      TextView stockText = rootView.findViewById(id);
      if (stockText == null) {
        break missingId;
      }

      id = R.id.tv_sub;
      TextView subText = rootView.findViewById(id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root must be a ConstraintLayout or the
      // cast throws.
      return new GoodsItemSkuStockBinding((ConstraintLayout) rootView, quantityLayout, divider,
          divider1, divider2, addText, countText, stockText, subText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
