/*
 * Wraps the offer-current layout in an object whose final fields hold its countdown, guideline,
 * two images and four texts, so callers reach these views without repeated lookups. Both inflate
 * methods turn the layout resource into a view tree and pass it to bind. bind finds each child by
 * id and calls the private constructor only after all of them are found. getRoot and getRootLayout
 * return the same ConstraintLayout root, and the fields never change after construction.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.widget.CountDownAuctionLayout;

public final class AuctionOfferCurrentBinding2
    implements ViewBinding {
  /**
   * The layout's top view; it is private, so callers reach it only through getRoot or
   * getRootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CountDownAuctionLayout countDownProgress;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView currentUserImage;

  @NonNull
  public final ImageView vipLevelImage;

  @NonNull
  public final TextView bidStateText;

  @NonNull
  public final TextView currentPriceText;

  @NonNull
  public final TextView currentUserText;

  @NonNull
  public final TextView priceLabelText;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private AuctionOfferCurrentBinding2(@NonNull ConstraintLayout rootView,
      @NonNull CountDownAuctionLayout countDownProgress, @NonNull Guideline guideline,
      @NonNull ImageView currentUserImage, @NonNull ImageView vipLevelImage,
      @NonNull TextView bidStateText, @NonNull TextView currentPriceText,
      @NonNull TextView currentUserText, @NonNull TextView priceLabelText) {
    this.rootView = rootView;
    this.countDownProgress = countDownProgress;
    this.guideline = guideline;
    this.currentUserImage = currentUserImage;
    this.vipLevelImage = vipLevelImage;
    this.bidStateText = bidStateText;
    this.currentPriceText = currentPriceText;
    this.currentUserText = currentUserText;
    this.priceLabelText = priceLabelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Delegates, so both getters return the same object; the View type here satisfies ViewBinding.
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static AuctionOfferCurrentBinding2 inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a root that has no parent layout params and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionOfferCurrentBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve the root's layout params, and attach is always false
    // here. The addView below is therefore the only place the root joins the parent, so a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_fragment_auction_offer_current, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionOfferCurrentBinding2 bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the first view that was not found.
    int id;
    // Any failed lookup breaks out of this block to the throw below; reaching the return means all
    // eight views were found.
    missingId: {
      id = R.id.countDownProgress;
      // findViewById searches rootView and all of its descendants, so the match may sit at any
      // depth.
      CountDownAuctionLayout countDownProgress = rootView.findViewById(id);
      if (countDownProgress == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivCurrentUser;
      ImageView currentUserImage = rootView.findViewById(id);
      if (currentUserImage == null) {
        break missingId;
      }

      id = R.id.ivVipLevel;
      ImageView vipLevelImage = rootView.findViewById(id);
      if (vipLevelImage == null) {
        break missingId;
      }

      id = R.id.tvBidState;
      TextView bidStateText = rootView.findViewById(id);
      if (bidStateText == null) {
        break missingId;
      }

      id = R.id.tvCurrentPrice;
      TextView currentPriceText = rootView.findViewById(id);
      if (currentPriceText == null) {
        break missingId;
      }

      id = R.id.tvCurrentUser;
      TextView currentUserText = rootView.findViewById(id);
      if (currentUserText == null) {
        break missingId;
      }

      id = R.id.tvPriceLabel;
      TextView priceLabelText = rootView.findViewById(id);
      if (priceLabelText == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new AuctionOfferCurrentBinding2((ConstraintLayout) rootView, countDownProgress,
          guideline, currentUserImage, vipLevelImage, bidStateText, currentPriceText,
          currentUserText, priceLabelText);
    }
    // Example: if tvBidState is absent, id still equals R.id.tvBidState, and getResourceName gives
    // its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
