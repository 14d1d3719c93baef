/*
 * Binds the horizontal live auction offer dialog layout: offer, price and price-step buttons, a
 * coupon tip icon, coupon-match views, placeholder and background views, and an included auction
 * layout wrapped in a HorizontalAuctionLayoutBinding. Both inflate overloads end in bind, which
 * resolves twelve children by ID in a fixed order and throws a NullPointerException naming the
 * first missing one. Its fields and child IDs match VerticalAuctionOfferBinding; only the layout
 * resource and the nested binding type differ.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class HorizontalAuctionOfferBinding implements ViewBinding {
  /**
   * The root passed to bind; getRoot returns it and it must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button offerButton;

  @NonNull
  public final Button priceButton;

  @NonNull
  public final Button priceAddButton;

  @NonNull
  public final Button priceSubtractButton;

  @NonNull
  public final AppCompatImageView couponTipIcon;

  /**
   * Nested binding over the view with ID layout_auction; the included layout's children are
   * reached through this field, not through lookups in this class.
   */
  @NonNull
  public final HorizontalAuctionLayoutBinding auctionLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout couponMatchLayout;

  @NonNull
  public final TextView couponMatchResult;

  /**
   * The three trailing View fields are found under view_place_holder_1, view_place_holder_2 and
   * view_price_bg, whose names differ from the field names.
   */
  @NonNull
  public final View placeHolder1;

  @NonNull
  public final View placeHolder2;

  @NonNull
  public final View priceBackground;

  /**
   * Private, so bind is the only caller, and it passes each view only after checking that its
   * lookup returned non-null.
   */
  private HorizontalAuctionOfferBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button offerButton, @NonNull Button priceButton, @NonNull Button priceAddButton,
      @NonNull Button priceSubtractButton, @NonNull AppCompatImageView couponTipIcon,
      @NonNull HorizontalAuctionLayoutBinding auctionLayout, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout couponMatchLayout, @NonNull TextView couponMatchResult,
      @NonNull View placeHolder1, @NonNull View placeHolder2, @NonNull View priceBackground) {
    this.rootView = rootView;
    this.offerButton = offerButton;
    this.priceButton = priceButton;
    this.priceAddButton = priceAddButton;
    this.priceSubtractButton = priceSubtractButton;
    this.couponTipIcon = couponTipIcon;
    this.auctionLayout = auctionLayout;
    this.contentLayout = contentLayout;
    this.couponMatchLayout = couponMatchLayout;
    this.couponMatchResult = couponMatchResult;
    this.placeHolder1 = placeHolder1;
    this.placeHolder2 = placeHolder2;
    this.priceBackground = priceBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalAuctionOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not applied until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalAuctionOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the root is added by hand only on request, in which
    // case parent must be non-null.
    View root = inflater.inflate(R.layout.scene_dialog_fragment_auction_live_offer_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalAuctionOfferBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id left at that child's ID. Example: if btn_price_add
    // is missing, btn_offer and btn_price have been found, id equals R.id.btn_price_add, and the
    // remaining nine lookups never run.
    missingId: {
      id = R.id.btn_offer;
      Button offerButton = rootView.findViewById(id);
      if (offerButton == null) {
        break missingId;
      }

      id = R.id.btn_price;
      Button priceButton = rootView.findViewById(id);
      if (priceButton == null) {
        break missingId;
      }

      id = R.id.btn_price_add;
      Button priceAddButton = rootView.findViewById(id);
      if (priceAddButton == null) {
        break missingId;
      }

      id = R.id.btn_price_subtract;
      Button priceSubtractButton = rootView.findViewById(id);
      if (priceSubtractButton == null) {
        break missingId;
      }

      id = R.id.iv_coupon_tip;
      AppCompatImageView couponTipIcon = rootView.findViewById(id);
      if (couponTipIcon == null) {
        break missingId;
      }

      id = R.id.layout_auction;
      // Only the include's root is found here; the nested binding is built from it after the null
      // check, and any exception from the nested bind propagates unchanged.
      View layoutAuction = rootView.findViewById(id);
      if (layoutAuction == null) {
        break missingId;
      }
      HorizontalAuctionLayoutBinding auctionLayout = HorizontalAuctionLayoutBinding.bind(layoutAuction);

      id = R.id.layout_content;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layout_coupon_match;
      LinearLayout couponMatchLayout = rootView.findViewById(id);
      if (couponMatchLayout == null) {
        break missingId;
      }

      id = R.id.tv_coupon_match_result;
      TextView couponMatchResult = rootView.findViewById(id);
      if (couponMatchResult == null) {
        break missingId;
      }

      id = R.id.view_place_holder_1;
      View viewPlaceHolder1 = rootView.findViewById(id);
      if (viewPlaceHolder1 == null) {
        break missingId;
      }

      id = R.id.view_place_holder_2;
      View viewPlaceHolder2 = rootView.findViewById(id);
      if (viewPlaceHolder2 == null) {
        break missingId;
      }

      id = R.id.view_price_bg;
      View viewPriceBg = rootView.findViewById(id);
      if (viewPriceBg == null) {
        break missingId;
      }

      // Reached only when all twelve lookups passed; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new HorizontalAuctionOfferBinding((ConstraintLayout) rootView, offerButton, priceButton,
          priceAddButton, priceSubtractButton, couponTipIcon, auctionLayout, contentLayout,
          couponMatchLayout, couponMatchResult, viewPlaceHolder1, viewPlaceHolder2, viewPriceBg);
    }
    // Resolves the ID left by the failed lookup to its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
