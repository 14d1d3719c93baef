/*
 * Binds the SKU layout: a buy Button, a divider, close and cover images, a RecyclerView and three
 * price text views. inflate creates the view tree and passes its root to bind. bind resolves all
 * eight views in a fixed order. A binding is built only when every view is found; the first miss
 * throws a NullPointerException naming that resource.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class SkuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBuy;

  /**
   * divider is typed as plain View, so any element class with this id is accepted; only its
   * presence is checked.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * There are three separate price fields: activity, coupon and regular. bind requires each of
   * them even if a caller leaves some empty.
   */
  @NonNull
  public final TextView tvActivityPrice;

  @NonNull
  public final TextView tvCouponPrice;

  @NonNull
  public final TextView tvPrice;

  private SkuBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBuy,
      @NonNull View divider, @NonNull ImageView ivClose, @NonNull ImageView ivCover,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvActivityPrice,
      @NonNull TextView tvCouponPrice, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.divider = divider;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.recyclerView = recyclerView;
    this.tvActivityPrice = tvActivityPrice;
    this.tvCouponPrice = tvCouponPrice;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkuBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the layout detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false keeps root as the layout's own ConstraintLayout, which bind needs for
    // its cast.
    View root = inflater.inflate(R.layout.goods_fragment_sku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkuBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // A failed lookup breaks out with id still naming that view. For example, if tv_coupon_price
    // is missing, six lookups pass and tv_price is never looked up.
    missingId: {
      id = R.id.btn_buy;
      // btn_buy must be a Button or a subclass of it, or the assignment in bind fails.
      Button btnBuy = rootView.findViewById(id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_activity_price;
      TextView tvActivityPrice = rootView.findViewById(id);
      if (tvActivityPrice == null) {
        break missingId;
      }

      id = R.id.tv_coupon_price;
      TextView tvCouponPrice = rootView.findViewById(id);
      if (tvCouponPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here.
      return new SkuBinding((ConstraintLayout) rootView, btnBuy, divider, ivClose, ivCover,
          recyclerView, tvActivityPrice, tvCouponPrice, tvPrice);
    }
    // The message shows the resource name of the missing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
