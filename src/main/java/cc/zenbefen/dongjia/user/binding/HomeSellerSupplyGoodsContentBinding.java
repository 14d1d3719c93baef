/*
 * Connects the user_item_home_seller_supply_goods_content layout, rooted at a ConstraintLayout, to
 * seven typed views: two images and five text fields. The inflate overloads create the tree and
 * pass it to bind. bind checks every id in field order and calls the private constructor only
 * after all seven are found. A missing id makes it throw, naming the first one absent.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class HomeSellerSupplyGoodsContentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceRmb;

  @NonNull
  public final TextView tvPriceTag;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, with every argument already checked as non-null.
   */
  private HomeSellerSupplyGoodsContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCover, @NonNull ImageView ivLabel,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceRmb, @NonNull TextView tvPriceTag,
      @NonNull TextView tvTag, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivLabel = ivLabel;
    this.tvPrice = tvPrice;
    this.tvPriceRmb = tvPriceRmb;
    this.tvPriceTag = tvPriceTag;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSellerSupplyGoodsContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeSellerSupplyGoodsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand means parent only supplies layout params; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.user_item_home_seller_supply_goods_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root added to parent above remains attached.
    return bind(root);
  }

  @NonNull
  public static HomeSellerSupplyGoodsContentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Order matters for the error: with both tv_price_rmb and tv_tag missing, the message names
      // tv_price_rmb because it is looked up first.
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_label;
      ImageView ivLabel = rootView.findViewById(id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // The three price ids are separate views, so removing any one of them from the layout makes
      // bind throw.
      id = R.id.tv_price_rmb;
      TextView tvPriceRmb = rootView.findViewById(id);
      if (tvPriceRmb == null) {
        break missingId;
      }

      id = R.id.tv_price_tag;
      TextView tvPriceTag = rootView.findViewById(id);
      if (tvPriceTag == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even after all seven
      // lookups succeed.
      return new HomeSellerSupplyGoodsContentBinding((ConstraintLayout) rootView, ivCover,
          ivLabel, tvPrice, tvPriceRmb, tvPriceTag, tvTag, tvTitle);
    }
    // id is the failed lookup's id, reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
