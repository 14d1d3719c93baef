/*
 * Binds the seller goods panel: a CardView background, an arrow image, a nested ConstraintLayout
 * group and five text views under a ConstraintLayout root. An instance comes only from bind,
 * called directly or through inflate, and each one holds all eight views non-null. getRoot returns
 * the same root object that bind received.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class SellerGoodsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView goodsBg;

  @NonNull
  public final ImageView ivArrow;

  /**
   * This nested group is found by its own ID. If the root carried this ID instead, findViewById
   * would return the root itself, since it checks the root first.
   */
  @NonNull
  public final ConstraintLayout layoutAll;

  @NonNull
  public final TextView tvOnsaleGoodsCount;

  @NonNull
  public final TextView tvOnsaleTitle;

  @NonNull
  public final TextView tvOnsaleUnit;

  @NonNull
  public final TextView tvPublish;

  @NonNull
  public final TextView tvTitle;

  private SellerGoodsItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView goodsBg,
      @NonNull ImageView ivArrow, @NonNull ConstraintLayout layoutAll,
      @NonNull TextView tvOnsaleGoodsCount, @NonNull TextView tvOnsaleTitle,
      @NonNull TextView tvOnsaleUnit, @NonNull TextView tvPublish, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.goodsBg = goodsBg;
    this.ivArrow = ivArrow;
    this.layoutAll = layoutAll;
    this.tvOnsaleGoodsCount = tvOnsaleGoodsCount;
    this.tvOnsaleTitle = tvOnsaleTitle;
    this.tvOnsaleUnit = tvOnsaleUnit;
    this.tvPublish = tvPublish;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload suits callers that attach the view later; the returned binding's root has no
    // parent yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_item_center_seller_goods, parent, false);
    if (attachToParent) {
      // bind only reads the tree, so attaching the card before binding does not change which views
      // it finds.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerGoodsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // goodsBg is searched first. In a layout lacking several views, the message names only the
      // earliest one in this order.
      id = R.id.goodsBg;
      CardView goodsBg = rootView.findViewById(id);
      if (goodsBg == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.layoutAll;
      ConstraintLayout layoutAll = rootView.findViewById(id);
      if (layoutAll == null) {
        break missingId;
      }

      id = R.id.tvOnsaleGoodsCount;
      TextView tvOnsaleGoodsCount = rootView.findViewById(id);
      if (tvOnsaleGoodsCount == null) {
        break missingId;
      }

      id = R.id.tvOnsaleTitle;
      TextView tvOnsaleTitle = rootView.findViewById(id);
      if (tvOnsaleTitle == null) {
        break missingId;
      }

      id = R.id.tvOnsaleUnit;
      TextView tvOnsaleUnit = rootView.findViewById(id);
      if (tvOnsaleUnit == null) {
        break missingId;
      }

      id = R.id.tvPublish;
      TextView tvPublish = rootView.findViewById(id);
      if (tvPublish == null) {
        break missingId;
      }

      // Other bindings in this package use the same tvTitle ID, but the search stays within this
      // panel's root, so another panel's title is never picked up.
      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SellerGoodsItemBinding((ConstraintLayout) rootView, goodsBg, ivArrow, layoutAll,
          tvOnsaleGoodsCount, tvOnsaleTitle, tvOnsaleUnit, tvPublish, tvTitle);
    }
    // This is reached only by a break. getResourceName expands the ID to the package:type/entry
    // form before it is added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
