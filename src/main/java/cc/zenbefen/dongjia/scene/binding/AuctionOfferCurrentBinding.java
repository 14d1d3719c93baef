/*
 * Gives typed access to the four views of the scene_fragment_auction_offer_current_anpai layout,
 * which has a ConstraintLayout root. inflate builds the tree and passes it to bind. bind looks up
 * each ID in turn and returns a binding only when all four are present, otherwise it throws an
 * exception naming the first missing one.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.widget.CountDownAuctionLayout;

/**
 * Holds final view references set once at construction.
 */
public final class AuctionOfferCurrentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CountDownAuctionLayout countDownProgress;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView tvPriceLabel;

  @NonNull
  public final TextView tvUserPrice;

  private AuctionOfferCurrentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountDownAuctionLayout countDownProgress, @NonNull Guideline guideline,
      @NonNull TextView tvPriceLabel, @NonNull TextView tvUserPrice) {
    this.rootView = rootView;
    this.countDownProgress = countDownProgress;
    this.guideline = guideline;
    this.tvPriceLabel = tvPriceLabel;
    this.tvUserPrice = tvUserPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionOfferCurrentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionOfferCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true also needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.scene_fragment_auction_offer_current_anpai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionOfferCurrentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID in id.
    int id;
    // id holds the last ID tried, so a break leaves it on the missing view.
    missingId: {
      id = R.id.countDownProgress;
      CountDownAuctionLayout countDownProgress = (CountDownAuctionLayout) rootView.findViewById(id);
      if (countDownProgress == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tvPriceLabel;
      TextView tvPriceLabel = (TextView) rootView.findViewById(id);
      if (tvPriceLabel == null) {
        break missingId;
      }

      id = R.id.tvUserPrice;
      TextView tvUserPrice = (TextView) rootView.findViewById(id);
      if (tvUserPrice == null) {
        break missingId;
      }

      return new AuctionOfferCurrentBinding((ConstraintLayout) rootView, countDownProgress,
          guideline, tvPriceLabel, tvUserPrice);
    }
    // Only the first missing view is reported: without both guideline and tvUserPrice, the message
    // names guideline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
