/*
 * Inflates or wraps the auction-success dialog layout and keeps its ConstraintLayout root and
 * twenty named child views. Among them are price, certificate and next-auction views that the
 * failure layout lacks. Both inflate overloads end in bind. bind finds every child under the root
 * in a fixed order and builds the binding, or throws with the name of the first id it could not
 * find. The binding only holds references; callers fill in texts and images and attach listeners.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

/**
 * @see R.layout#scene_dialog_auction_success
 */
public final class AuctionSuccessBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which returns the concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final CardView coverCard;

  @NonNull
  public final CardView detailCard;

  /**
   * A ConstraintLayout Group is a non-drawing helper. Setting its visibility sets the visibility
   * of the views it references in the layout, so callers can toggle those together through this
   * one field.
   */
  @NonNull
  public final Group certGroup;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView certLabelImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView dividerImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView priceHideImage;

  @NonNull
  public final TextView certNumText;

  @NonNull
  public final TextView craftsmanText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final TextView endPriceText;

  @NonNull
  public final TextView endPriceLabel;

  @NonNull
  public final TextView nextAuctionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View strokeView;

  /**
   * Only bind calls this, after checking each view is non-null, so every public field is non-null
   * for the binding's lifetime.
   */
  private AuctionSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull Button shareButton,
      @NonNull CardView coverCard, @NonNull CardView detailCard, @NonNull Group certGroup,
      @NonNull ImageView backgroundImage, @NonNull ImageView certLabelImage,
      @NonNull ImageView closeImage, @NonNull ImageView coverImage, @NonNull ImageView dividerImage,
      @NonNull ImageView logoImage, @NonNull ImageView priceHideImage, @NonNull TextView certNumText,
      @NonNull TextView craftsmanText, @NonNull TextView descriptionText,
      @NonNull TextView descriptionLabel, @NonNull TextView endPriceText,
      @NonNull TextView endPriceLabel, @NonNull TextView nextAuctionText,
      @NonNull TextView titleText, @NonNull View strokeView) {
    this.rootView = rootView;
    this.shareButton = shareButton;
    this.coverCard = coverCard;
    this.detailCard = detailCard;
    this.certGroup = certGroup;
    this.backgroundImage = backgroundImage;
    this.certLabelImage = certLabelImage;
    this.closeImage = closeImage;
    this.coverImage = coverImage;
    this.dividerImage = dividerImage;
    this.logoImage = logoImage;
    this.priceHideImage = priceHideImage;
    this.certNumText = certNumText;
    this.craftsmanText = craftsmanText;
    this.descriptionText = descriptionText;
    this.descriptionLabel = descriptionLabel;
    this.endPriceText = endPriceText;
    this.endPriceLabel = endPriceLabel;
    this.nextAuctionText = nextAuctionText;
    this.titleText = titleText;
    this.strokeView = strokeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false resolves the root's layout params against it, while inflate still
    // returns the layout root.
    View root = inflater.inflate(R.layout.scene_dialog_auction_success, parent, false);
    // A true attachToParent with a null parent fails on this addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionSuccessBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error after a break names the missing view.
    int id;
    missingId: {
      // Ids such as btn_share and iv_close also appear in other layouts. The search covers only
      // rootView's subtree, so a same-named view elsewhere is never picked up.
      id = R.id.btn_share;
      Button shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.cv_cover;
      CardView coverCard = rootView.findViewById(id);
      if (coverCard == null) {
        break missingId;
      }

      id = R.id.cv_detail;
      CardView detailCard = rootView.findViewById(id);
      if (detailCard == null) {
        break missingId;
      }

      // Found like any other view, because a Group is a View placed in the hierarchy.
      id = R.id.group_cert;
      Group certGroup = rootView.findViewById(id);
      if (certGroup == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_cert_label;
      ImageView certLabelImage = rootView.findViewById(id);
      if (certLabelImage == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.iv_divider;
      ImageView dividerImage = rootView.findViewById(id);
      if (dividerImage == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.iv_price_hide;
      ImageView priceHideImage = rootView.findViewById(id);
      if (priceHideImage == null) {
        break missingId;
      }

      id = R.id.tv_cert_num;
      TextView certNumText = rootView.findViewById(id);
      if (certNumText == null) {
        break missingId;
      }

      id = R.id.tv_craftsman;
      TextView craftsmanText = rootView.findViewById(id);
      if (craftsmanText == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_description_label;
      TextView descriptionLabel = rootView.findViewById(id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.tv_end_price;
      TextView endPriceText = rootView.findViewById(id);
      if (endPriceText == null) {
        break missingId;
      }

      id = R.id.tv_end_price_label;
      TextView endPriceLabel = rootView.findViewById(id);
      if (endPriceLabel == null) {
        break missingId;
      }

      id = R.id.tv_next_auction;
      TextView nextAuctionText = rootView.findViewById(id);
      if (nextAuctionText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Last lookup; it is typed as plain View, so any view class with this id passes.
      id = R.id.view_stroke;
      View strokeView = rootView.findViewById(id);
      if (strokeView == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order. Many share a type, so swapping
      // two ImageViews or TextViews would still compile but bind the wrong views. The cast fails
      // if the root is not a ConstraintLayout.
      return new AuctionSuccessBinding((ConstraintLayout) rootView, shareButton, coverCard,
          detailCard, certGroup, backgroundImage, certLabelImage, closeImage, coverImage,
          dividerImage, logoImage, priceHideImage, certNumText, craftsmanText, descriptionText,
          descriptionLabel, endPriceText, endPriceLabel, nextAuctionText, titleText, strokeView);
    }
    // Reached only through a break; gives a name of the form package:id/entry for the last id
    // tried.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface here as a NullPointerException rather than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
