/*
 * Wraps an inflated auction banner layout whose root is a ConstraintLayout, and exposes its card,
 * indicator and banner list as fields. Both inflate overloads end in bind. bind looks up the three
 * children by id in a fixed order and either builds the binding or throws for the first one it
 * cannot find. The binding holds view references only and keeps no other state.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.widgets.SimpleIndicator;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;

/**
 * 拍卖会推荐Banner ViewBinding
 */
public final class AuctionRecommendBannerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull 
  public final CardView cardView;

  @NonNull
  public final SimpleIndicator indicator;

  @NonNull
  public final BannerRecycleView recycleView;

  private AuctionRecommendBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull SimpleIndicator indicator, @NonNull BannerRecycleView recycleView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.indicator = indicator;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionRecommendBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent itself only when attachToParent is
   * true, so the same root view goes into parent and into bind.
   */
  @NonNull
  public static AuctionRecommendBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homepage_auction_recommend_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionRecommendBannerBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so a break out of the labelled block
    // leaves the missing view's id for the exception message.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.indicator;
      SimpleIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.recycleView;
      BannerRecycleView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new AuctionRecommendBannerBinding((ConstraintLayout) rootView, cardView, indicator, recycleView);
    }

    // Reached only through a break; getResourceName turns the stored id into its resource name for
    // the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
