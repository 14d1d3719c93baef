/*
 * Wraps the view tree of the scene_dialog_auction_bid layout and holds its twenty child views in
 * final fields, among them price increase and decrease buttons, a countdown layout and texts for
 * the bid state and current price. Both inflate methods pass the inflated root to bind, and
 * callers can also hand bind a tree they already have. bind looks up each ID in order and gives up
 * at the first one it cannot find, throwing a NullPointerException that names that ID. It builds
 * the binding only when every view is present and the root is a ScrollView.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.widget.CountDownAuctionLayout;

public final class AuctionBidBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * A ConstraintLayout Barrier, a helper view that positions other views and draws no content.
   * bind still needs it to be present, like any other child.
   */
  @NonNull
  public final Barrier b1;

  /**
   * Typed as Space while b1 is the Barrier, because the lookup for R.id.barrier casts to Space.
   */
  @NonNull
  public final Space barrier;

  @NonNull
  public final TextView bidButton;

  @NonNull
  public final ImageView couponTipIcon;

  @NonNull
  public final ImageView currentUserAvatar;

  @NonNull
  public final LinearLayout couponMatchLayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final ImageView priceDecreaseButton;

  @NonNull
  public final TextView couponMatchText;

  @NonNull
  public final CountDownAuctionLayout countDownAuction;

  /**
   * Another ConstraintLayout helper that bind requires. If the guideline ID is missing, bind fails
   * the same way as for a visible view.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView priceIncreaseButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView vipLevelIcon;

  @NonNull
  public final TextView bidStateText;

  @NonNull
  public final TextView currentPriceText;

  @NonNull
  public final TextView currentUserText;

  /**
   * Typed as TextView here, whereas AuctionAnpaiBinding casts the same tvPrice ID to EditText.
   * Each class casts to the type its own layout declares.
   */
  @NonNull
  public final TextView priceInput;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final TextView title;

  /**
   * The argument order follows the lookup order in bind, not the order in which the fields are
   * declared. A view added to the layout therefore needs a new field, a new parameter and a
   * matching argument in the constructor call inside bind.
   */
  private AuctionBidBinding(@NonNull ScrollView rootView, @NonNull Barrier b1,
      @NonNull Space barrier, @NonNull TextView bidButton, @NonNull ImageView priceDecreaseButton,
      @NonNull ImageView priceIncreaseButton, @NonNull CountDownAuctionLayout countDownAuction,
      @NonNull Guideline guideline, @NonNull ImageView couponTipIcon,
      @NonNull ImageView currentUserAvatar, @NonNull ImageView vipLevelIcon,
      @NonNull LinearLayout couponMatchLayout, @NonNull LinearLayout titleLayout,
      @NonNull TextView bidStateText, @NonNull TextView couponMatchText,
      @NonNull TextView currentPriceText, @NonNull TextView currentUserText,
      @NonNull TextView priceInput, @NonNull TextView priceLabel, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.b1 = b1;
    this.barrier = barrier;
    this.bidButton = bidButton;
    this.priceDecreaseButton = priceDecreaseButton;
    this.priceIncreaseButton = priceIncreaseButton;
    this.countDownAuction = countDownAuction;
    this.guideline = guideline;
    this.couponTipIcon = couponTipIcon;
    this.currentUserAvatar = currentUserAvatar;
    this.vipLevelIcon = vipLevelIcon;
    this.couponMatchLayout = couponMatchLayout;
    this.titleLayout = titleLayout;
    this.bidStateText = bidStateText;
    this.couponMatchText = couponMatchText;
    this.currentPriceText = currentPriceText;
    this.currentUserText = currentUserText;
    this.priceInput = priceInput;
    this.priceLabel = priceLabel;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionBidBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionBidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root and not the parent. bind
    // then receives the tree it expects whether or not the root is attached afterwards.
    View root = inflater.inflate(R.layout.scene_dialog_auction_bid, parent, false);
    // Needs a non-null parent whenever this is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionBidBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so on failure it names the view that was missing and not the
    // last one found.
    int id;
    // A break skips straight to the exception below. Falling through to the return inside means
    // all twenty lookups succeeded.
    missingId: {
      id = R.id.b1;
      // The lookups run in this order, so when several views are missing, only the first one in
      // this sequence is reported.
      Barrier b1 = (Barrier) rootView.findViewById(id);
      if (b1 == null) {
        break missingId;
      }

      id = R.id.barrier;
      Space barrier = (Space) rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnBiding;
      TextView bidButton = (TextView) rootView.findViewById(id);
      if (bidButton == null) {
        break missingId;
      }

      id = R.id.btnPriceDecrease;
      ImageView priceDecreaseButton = (ImageView) rootView.findViewById(id);
      if (priceDecreaseButton == null) {
        break missingId;
      }

      id = R.id.btnPriceIncrease;
      ImageView priceIncreaseButton = (ImageView) rootView.findViewById(id);
      if (priceIncreaseButton == null) {
        break missingId;
      }

      id = R.id.countDownProgress;
      CountDownAuctionLayout countDownAuction = (CountDownAuctionLayout) rootView.findViewById(id);
      if (countDownAuction == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_coupon_tip;
      ImageView couponTipIcon = (ImageView) rootView.findViewById(id);
      if (couponTipIcon == null) {
        break missingId;
      }

      id = R.id.ivCurrentUser;
      ImageView currentUserAvatar = (ImageView) rootView.findViewById(id);
      if (currentUserAvatar == null) {
        break missingId;
      }

      id = R.id.ivVipLevel;
      ImageView vipLevelIcon = (ImageView) rootView.findViewById(id);
      if (vipLevelIcon == null) {
        break missingId;
      }

      id = R.id.layout_coupon_match;
      LinearLayout couponMatchLayout = (LinearLayout) rootView.findViewById(id);
      if (couponMatchLayout == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      LinearLayout titleLayout = (LinearLayout) rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvBidState;
      TextView bidStateText = (TextView) rootView.findViewById(id);
      if (bidStateText == null) {
        break missingId;
      }

      id = R.id.tv_coupon_match;
      TextView couponMatchText = (TextView) rootView.findViewById(id);
      if (couponMatchText == null) {
        break missingId;
      }

      id = R.id.tvCurrentPrice;
      TextView currentPriceText = (TextView) rootView.findViewById(id);
      if (currentPriceText == null) {
        break missingId;
      }

      id = R.id.tvCurrentUser;
      TextView currentUserText = (TextView) rootView.findViewById(id);
      if (currentUserText == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView priceInput = (TextView) rootView.findViewById(id);
      if (priceInput == null) {
        break missingId;
      }

      id = R.id.tvPriceLabel;
      TextView priceLabel = (TextView) rootView.findViewById(id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView subtitle = (TextView) rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ScrollView.
      return new AuctionBidBinding((ScrollView) rootView, b1, barrier, bidButton,
          priceDecreaseButton, priceIncreaseButton, countDownAuction, guideline, couponTipIcon,
          currentUserAvatar, vipLevelIcon, couponMatchLayout, titleLayout, bidStateText,
          couponMatchText, currentPriceText, currentUserText, priceInput, priceLabel, subtitle,
          title);
    }
    // Example: if tvCurrentPrice is absent, the earlier lookups succeed, id holds
    // R.id.tvCurrentPrice, and the message ends in a name of the form package:id/tvCurrentPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
