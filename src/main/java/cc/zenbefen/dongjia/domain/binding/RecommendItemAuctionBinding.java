/*
 * Maps the domain_recommend_item_auction layout onto eight typed child fields under a
 * ConstraintLayout root. Every instance is created through bind, whether bind is called directly
 * with an inflated root or through one of the inflate overloads. bind looks up the children by id
 * in a fixed order. It either returns a complete holder or throws a NullPointerException naming
 * the first id not found, so callers never see a half-filled binding.
 */
package cc.zenbefen.dongjia.domain.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.domain.R;

/**
 * All fields are final and set once in the private constructor, so a binding keeps pointing at the
 * same views for its lifetime.
 */
public final class RecommendItemAuctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivStatus;

  /**
   * Typed as LinearLayoutCompat; a view with this id of another class fails at its assignment in
   * bind with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final LinearLayoutCompat layoutStatus;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceCount;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private RecommendItemAuctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCover, @NonNull ImageView ivStatus,
      @NonNull LinearLayoutCompat layoutStatus, @NonNull TextView tvCoupon, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceCount, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivStatus = ivStatus;
    this.layoutStatus = layoutStatus;
    this.tvCoupon = tvCoupon;
    this.tvPrice = tvPrice;
    this.tvPriceCount = tvPriceCount;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendItemAuctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendItemAuctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach lets the root pick up layout params
    // generated by that parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.domain_recommend_item_auction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendItemAuctionBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup follows the same pattern: record the id, search rootView's subtree for it, and
    // break out on null so the code after the block can report it.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.layoutStatus;
      LinearLayoutCompat layoutStatus = rootView.findViewById(id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.tvCoupon;
      TextView tvCoupon = rootView.findViewById(id);
      if (tvCoupon == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceCount;
      TextView tvPriceCount = rootView.findViewById(id);
      if (tvPriceCount == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups have succeeded.
      return new RecommendItemAuctionBinding((ConstraintLayout) rootView, ivCover, ivStatus,
          layoutStatus, tvCoupon, tvPrice, tvPriceCount, tvTime, tvTitle);
    }
    // For example, if tvCoupon is absent, the checks stop there and the message ends with that
    // id's resource name, even when later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
