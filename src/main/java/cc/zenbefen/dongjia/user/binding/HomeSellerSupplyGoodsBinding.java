/*
 * Connects the user_item_home_seller_supply_goods layout, rooted at a ConstraintLayout, to a
 * BannerRecycleView and a TextView. The inflate overloads create the tree and pass it to bind.
 * bind requires both banner_recycler_view and tv_indicator and throws, naming the first one that
 * is missing.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;

public final class HomeSellerSupplyGoodsBinding implements ViewBinding {
  /**
   * Root view, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerRecycleView bannerRecyclerView;

  @NonNull
  public final TextView tvIndicator;

  private HomeSellerSupplyGoodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerRecycleView bannerRecyclerView,
      @NonNull TextView tvIndicator) {
    this.rootView = rootView;
    this.bannerRecyclerView = bannerRecyclerView;
    this.tvIndicator = tvIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSellerSupplyGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeSellerSupplyGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach; addView below does it, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.user_item_home_seller_supply_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeSellerSupplyGoodsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // A view with this id of a type other than BannerRecycleView throws ClassCastException on
      // assignment, since findViewById is generic.
      id = R.id.banner_recycler_view;
      BannerRecycleView bannerRecyclerView = rootView.findViewById(id);
      if (bannerRecyclerView == null) {
        break missingId;
      }

      // Checked second, so if both ids are missing the error names banner_recycler_view.
      id = R.id.tv_indicator;
      TextView tvIndicator = rootView.findViewById(id);
      if (tvIndicator == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, or it throws ClassCastException.
      return new HomeSellerSupplyGoodsBinding((ConstraintLayout) rootView,
          bannerRecyclerView, tvIndicator);
    }
    // id is the id of the missing view, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
