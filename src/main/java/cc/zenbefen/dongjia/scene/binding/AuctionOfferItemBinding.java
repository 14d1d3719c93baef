/*
 * Binds one offer row from the scene_fragemnt_auction_offer_item layout. Its ConstraintLayout root
 * holds an avatar, a state FrameLayout, a nested user info ConstraintLayout, a plain segment view
 * and six text views. The inflate overloads create the row and hand it to bind. bind checks ten
 * ids in field order, stops at the first missing one and reports it by resource name. On success
 * the holder keeps direct references, so later code reaches these views without searching again.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class AuctionOfferItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * layoutState and layoutUserInfo are containers found by id. Views nested inside them are still
   * located from the root, because findViewById searches the whole tree below it.
   */
  @NonNull
  public final FrameLayout layoutState;

  @NonNull
  public final ConstraintLayout layoutUserInfo;

  /**
   * segment is a plain View, so bind accepts any view class that has this id.
   */
  @NonNull
  public final View segment;

  @NonNull
  public final TextView tvOfferState;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceLabel;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvUsername;

  /**
   * The constructor takes ten children plus the root. bind must pass them in exactly this
   * parameter order.
   */
  private AuctionOfferItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull FrameLayout layoutState,
      @NonNull ConstraintLayout layoutUserInfo, @NonNull View segment,
      @NonNull TextView tvOfferState, @NonNull TextView tvPrice, @NonNull TextView tvPriceLabel,
      @NonNull TextView tvTime, @NonNull TextView tvTips, @NonNull TextView tvUsername) {
    this.rootLayout = rootView;
    this.ivAvatar = ivAvatar;
    this.layoutState = layoutState;
    this.layoutUserInfo = layoutUserInfo;
    this.segment = segment;
    this.tvOfferState = tvOfferState;
    this.tvPrice = tvPrice;
    this.tvPriceLabel = tvPriceLabel;
    this.tvTime = tvTime;
    this.tvTips = tvTips;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static AuctionOfferItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionOfferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attachment happens through addView
    // when attachToParent is true, and that step requires a non-null parent.
    View root = inflater.inflate(R.layout.scene_fragemnt_auction_offer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionOfferItemBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in field order. For example, if tvPrice is absent, the tv_price_label
    // through tvUsername searches are skipped and the message names tvPrice.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layoutState;
      FrameLayout layoutState = (FrameLayout) rootView.findViewById(id);
      if (layoutState == null) {
        break missingId;
      }

      id = R.id.layoutUserInfo;
      ConstraintLayout layoutUserInfo = (ConstraintLayout) rootView.findViewById(id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.segment;
      View segment = rootView.findViewById(id);
      if (segment == null) {
        break missingId;
      }

      id = R.id.tvOfferState;
      TextView tvOfferState = (TextView) rootView.findViewById(id);
      if (tvOfferState == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = (TextView) rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // This id uses the resource name tv_price_label while the field is tvPriceLabel. On failure,
      // the message shows the resource name.
      id = R.id.tv_price_label;
      TextView tvPriceLabel = (TextView) rootView.findViewById(id);
      if (tvPriceLabel == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = (TextView) rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = (TextView) rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. The arguments follow the constructor
      // order, so swapping two TextView arguments would compile but point the fields at the wrong
      // views.
      return new AuctionOfferItemBinding((ConstraintLayout) rootView, ivAvatar, layoutState,
          layoutUserInfo, segment, tvOfferState, tvPrice, tvPriceLabel, tvTime, tvTips, tvUsername);
    }
    // This is reached only through a break. The stored id becomes its resource name in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
