/*
 * Gives typed access to the cart_item_similar_goods layout: a FrameLayout, an ImageView and three
 * TextViews under a LinearLayout root. inflate creates the layout and passes its root to bind.
 * bind finds the five children by id in field order and returns a holder with final fields. If any
 * child is absent, bind throws a NullPointerException naming the first missing id instead of
 * returning a partial holder.
 */
package cc.zenbefen.dongjia.shopcart.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.shopcart.R;

/**
 * Viewbinding of [cart_item_similar_goods]
 *
 */
public final class SimilarGoodsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flSpace;

  @NonNull
  public final ImageView ivWorksCover;

  @NonNull
  public final TextView tvWorksPrice;

  @NonNull
  public final TextView tvWorksTitle;

  @NonNull
  public final TextView tvWorksType;

  private SimilarGoodsItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flSpace,
      @NonNull ImageView ivWorksCover, @NonNull TextView tvWorksPrice,
      @NonNull TextView tvWorksTitle, @NonNull TextView tvWorksType) {
    this.rootView = rootView;
    this.flSpace = flSpace;
    this.ivWorksCover = ivWorksCover;
    this.tvWorksPrice = tvWorksPrice;
    this.tvWorksTitle = tvWorksTitle;
    this.tvWorksType = tvWorksType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimilarGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimilarGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done afterwards so that bind
    // receives the inflated root, which inflate would not return if attachToRoot were true.
    View root = inflater.inflate(R.layout.cart_item_similar_goods, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here, even though parent is
      // nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimilarGoodsItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in a fixed order and each null result breaks out, so only one missing view is
    // reported even if several are absent.
    missingId: {
      id = R.id.fl_space;
      FrameLayout flSpace = rootView.findViewById(id);
      if (flSpace == null) {
        break missingId;
      }

      id = R.id.iv_works_cover;
      ImageView ivWorksCover = rootView.findViewById(id);
      if (ivWorksCover == null) {
        break missingId;
      }

      id = R.id.tv_works_price;
      TextView tvWorksPrice = rootView.findViewById(id);
      if (tvWorksPrice == null) {
        break missingId;
      }

      id = R.id.tv_works_title;
      TextView tvWorksTitle = rootView.findViewById(id);
      if (tvWorksTitle == null) {
        break missingId;
      }

      id = R.id.tv_works_type;
      TextView tvWorksType = rootView.findViewById(id);
      if (tvWorksType == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new SimilarGoodsItemBinding((LinearLayout) rootView, flSpace, ivWorksCover,
          tvWorksPrice, tvWorksTitle, tvWorksType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
