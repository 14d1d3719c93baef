/*
 * Inflates or wraps the auction-failure dialog layout and keeps direct references to its
 * ConstraintLayout root and its thirteen named child views. Both inflate overloads end in bind.
 * bind looks each child up under the root in a fixed order, then either builds the binding or
 * throws, naming the first view it could not find. Callers read the public final fields to fill in
 * or wire up the dialog; nothing here sets text, images or listeners.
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
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

/**
 * @see R.layout#scene_dialog_auction_failure
 */
public final class AuctionFailureBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, whose return type is narrowed to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final CardView coverCard;

  @NonNull
  public final CardView detailCard;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView dividerImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView craftsmanText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View strokeView;

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private AuctionFailureBinding(@NonNull ConstraintLayout rootView, @NonNull Button shareButton,
      @NonNull CardView coverCard, @NonNull CardView detailCard, @NonNull ImageView backgroundImage,
      @NonNull ImageView closeImage, @NonNull ImageView coverImage, @NonNull ImageView dividerImage,
      @NonNull ImageView logoImage, @NonNull TextView craftsmanText, @NonNull TextView descriptionText,
      @NonNull TextView descriptionLabel, @NonNull TextView titleText, @NonNull View strokeView) {
    this.rootView = rootView;
    this.shareButton = shareButton;
    this.coverCard = coverCard;
    this.detailCard = detailCard;
    this.backgroundImage = backgroundImage;
    this.closeImage = closeImage;
    this.coverImage = coverImage;
    this.dividerImage = dividerImage;
    this.logoImage = logoImage;
    this.craftsmanText = craftsmanText;
    this.descriptionText = descriptionText;
    this.descriptionLabel = descriptionLabel;
    this.titleText = titleText;
    this.strokeView = strokeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionFailureBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false, so the root is not attached and gets no parent-based
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's XML layout params are resolved against it. Attaching
    // is always false here, which also makes inflate return the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.scene_dialog_auction_failure, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionFailureBinding bind(@NonNull View rootView) {
    // Holds the id most recently looked up, so after a break it names the view that was missing.
    int id;
    // A break skips the constructor and falls through to the throw below; the block itself can
    // only end by returning.
    missingId: {
      // findViewById searches rootView and its descendants in this order. If several views are
      // missing, only the first one here is reported.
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

      id = R.id.iv_bg;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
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

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_stroke;
      View strokeView = rootView.findViewById(id);
      if (strokeView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root fails here with
      // ClassCastException, even after every child was found.
      return new AuctionFailureBinding((ConstraintLayout) rootView, shareButton, coverCard,
          detailCard, backgroundImage, closeImage, coverImage, dividerImage, logoImage,
          craftsmanText, descriptionText, descriptionLabel, titleText, strokeView);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so a missing
    // iv_close gives a message ending in id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
