/*
 * Wraps the view tree of the scene_dialog_auction_anpai layout and exposes fifteen of its child
 * views as final fields, so callers reach them without repeated lookups. Callers either inflate
 * the layout through one of the two inflate methods, both of which end in bind, or pass a tree
 * they already inflated straight to bind. bind looks up each child by ID in a fixed order and
 * builds the object only when every lookup succeeds. The first missing ID stops it with a
 * NullPointerException that names that ID. The root must be a ScrollView, and the private
 * constructor sets every field once.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.widget.CountDownAuctionLayout;

public final class AuctionAnpaiBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Space barrier;

  @NonNull
  public final TextView bidButton;

  @NonNull
  public final CountDownAuctionLayout countDownAuction;

  @NonNull
  public final ImageView couponTipIcon;

  @NonNull
  public final ImageView currentUserAvatar;

  @NonNull
  public final LinearLayout couponMatchLayout;

  @NonNull
  public final LinearLayout currentUserLayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView couponMatchText;

  @NonNull
  public final TextView currentUserText;

  /**
   * Typed as EditText, so bind throws ClassCastException if the view with ID tvPrice in this
   * layout is a plain TextView.
   */
  @NonNull
  public final EditText priceInput;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userPrice;

  /**
   * Private so that instances come only from bind, which passes a non-null view found under
   * rootView for every argument.
   */
  private AuctionAnpaiBinding(@NonNull ScrollView rootView, @NonNull Space barrier,
      @NonNull TextView bidButton, @NonNull CountDownAuctionLayout countDownAuction,
      @NonNull ImageView couponTipIcon, @NonNull ImageView currentUserAvatar,
      @NonNull LinearLayout couponMatchLayout, @NonNull LinearLayout currentUserLayout,
      @NonNull LinearLayout titleLayout, @NonNull TextView couponMatchText,
      @NonNull TextView currentUserText, @NonNull EditText priceInput,
      @NonNull TextView priceLabel, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull TextView userPrice) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bidButton = bidButton;
    this.countDownAuction = countDownAuction;
    this.couponTipIcon = couponTipIcon;
    this.currentUserAvatar = currentUserAvatar;
    this.couponMatchLayout = couponMatchLayout;
    this.currentUserLayout = currentUserLayout;
    this.titleLayout = titleLayout;
    this.couponMatchText = couponMatchText;
    this.currentUserText = currentUserText;
    this.priceInput = priceInput;
    this.priceLabel = priceLabel;
    this.subtitle = subtitle;
    this.title = title;
    this.userPrice = userPrice;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionAnpaiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionAnpaiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params for the root. attachToRoot is false so
    // that inflate returns the root itself and not the parent, which means bind always receives
    // the layout root; any attaching happens in the separate step below.
    View root = inflater.inflate(R.layout.scene_dialog_auction_anpai, parent, false);
    // If attachToParent is true while parent is null, addView throws NullPointerException, so a
    // caller that asks to attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionAnpaiBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break out of the block it still holds the ID that
    // failed.
    int id;
    // A break out of this labelled block skips the constructor and falls through to the error
    // path. The return inside is reached only when all fifteen lookups found a view.
    missingId: {
      id = R.id.barrier;
      // findViewById searches rootView and its descendants. If the view has another type, the cast
      // throws ClassCastException and nothing returns null.
      Space barrier = (Space) rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnBiding;
      TextView bidButton = (TextView) rootView.findViewById(id);
      if (bidButton == null) {
        break missingId;
      }

      id = R.id.countDownProgress;
      CountDownAuctionLayout countDownAuction = (CountDownAuctionLayout) rootView.findViewById(id);
      if (countDownAuction == null) {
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

      id = R.id.layout_coupon_match;
      LinearLayout couponMatchLayout = (LinearLayout) rootView.findViewById(id);
      if (couponMatchLayout == null) {
        break missingId;
      }

      id = R.id.layoutCurrentUser;
      LinearLayout currentUserLayout = (LinearLayout) rootView.findViewById(id);
      if (currentUserLayout == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      LinearLayout titleLayout = (LinearLayout) rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_coupon_match;
      TextView couponMatchText = (TextView) rootView.findViewById(id);
      if (couponMatchText == null) {
        break missingId;
      }

      id = R.id.tvCurrentUser;
      TextView currentUserText = (TextView) rootView.findViewById(id);
      if (currentUserText == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      EditText priceInput = (EditText) rootView.findViewById(id);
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

      id = R.id.tvUserPrice;
      TextView userPrice = (TextView) rootView.findViewById(id);
      if (userPrice == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the layout root is not a ScrollView, even
      // when every child was found.
      return new AuctionAnpaiBinding((ScrollView) rootView, barrier, bidButton, countDownAuction,
          couponTipIcon, currentUserAvatar, couponMatchLayout, currentUserLayout, titleLayout,
          couponMatchText, currentUserText, priceInput, priceLabel, subtitle, title, userPrice);
    }
    // Example: if no view has R.id.btnBiding, id still holds that value here, and getResourceName
    // turns it into a name of the form package:id/btnBiding for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
