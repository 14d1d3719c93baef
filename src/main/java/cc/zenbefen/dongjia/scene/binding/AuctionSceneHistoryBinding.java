/*
 * Binds the auction history row layout. It gives final fields for four texts (city, deal price,
 * owner, year range), a DashView and a plain middle view. Both inflate methods end in bind. bind
 * looks up the six ids in order and throws a NullPointerException naming the first one it cannot
 * find. Otherwise it returns an object whose root is the inflated ConstraintLayout.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.uitoy.widget.DashView;

public final class AuctionSceneHistoryBinding
    implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TextView dealPriceText;

  @NonNull
  public final TextView ownerText;

  @NonNull
  public final TextView yearRangeText;

  /**
   * DashView comes from the uitoy widget package; the view under v_dot must be that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DashView dotView;

  /**
   * Typed as a plain View, so any view class with id v_middle is accepted.
   */
  @NonNull
  public final View middleView;

  /**
   * Private, so every instance comes from bind, after all six children were found.
   */
  private AuctionSceneHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cityText, @NonNull TextView dealPriceText, @NonNull TextView ownerText,
      @NonNull TextView yearRangeText, @NonNull DashView dotView, @NonNull View middleView) {
    this.rootView = rootView;
    this.cityText = cityText;
    this.dealPriceText = dealPriceText;
    this.ownerText = ownerText;
    this.yearRangeText = yearRangeText;
    this.dotView = dotView;
    this.middleView = middleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static AuctionSceneHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root without parent layout params; the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionSceneHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and lets addView below handle attachment, which needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.scene_fragment_auction_scene_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionSceneHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tv_city, tv_deal_price, tv_owner, tv_year_range, v_dot, v_middle, and the first
    // null exits the block.
    missingId: {
      id = R.id.tv_city;
      TextView cityText = rootView.findViewById(id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.tv_deal_price;
      TextView dealPriceText = rootView.findViewById(id);
      if (dealPriceText == null) {
        break missingId;
      }

      id = R.id.tv_owner;
      TextView ownerText = rootView.findViewById(id);
      if (ownerText == null) {
        break missingId;
      }

      id = R.id.tv_year_range;
      TextView yearRangeText = rootView.findViewById(id);
      if (yearRangeText == null) {
        break missingId;
      }

      id = R.id.v_dot;
      DashView dotView = rootView.findViewById(id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.v_middle;
      View middleView = rootView.findViewById(id);
      if (middleView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout, or ClassCastException is
      // thrown.
      return new AuctionSceneHistoryBinding((ConstraintLayout) rootView, cityText, dealPriceText,
          ownerText, yearRangeText, dotView, middleView);
    }
    // Example: if only v_middle is missing, all earlier checks pass and the message names
    // v_middle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
