/*
 * Exposes the eleven child views of the homepage_item_auction layout as final typed fields: a dash
 * line, avatar, cover, username, title, price, state, time, auction type, offer count and
 * remind-or-offer text. inflate creates the tree under a ConstraintLayout root and delegates to
 * bind. bind resolves each id in turn and either builds the binding from all eleven views or
 * throws, naming the first id it could not find. The fields are assigned once in the private
 * constructor, which only bind calls.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.widget.OfferCountTextView;

public final class AuctionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under dash_line is accepted, and only View methods are
   * available on it.
   */
  @NonNull
  public final View dashLine;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView auctionType;

  @NonNull
  public final OfferCountTextView offerCount;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView remindOrOffer;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView username;

  private AuctionItemBinding(@NonNull ConstraintLayout rootView, @NonNull View dashLine,
      @NonNull ImageView avatar, @NonNull ImageView cover, @NonNull TextView auctionType,
      @NonNull OfferCountTextView offerCount, @NonNull TextView price,
      @NonNull TextView remindOrOffer, @NonNull TextView state, @NonNull TextView time,
      @NonNull TextView title, @NonNull TextView username) {
    this.rootView = rootView;
    this.dashLine = dashLine;
    this.avatar = avatar;
    this.cover = cover;
    this.auctionType = auctionType;
    this.offerCount = offerCount;
    this.price = price;
    this.remindOrOffer = remindOrOffer;
    this.state = state;
    this.time = time;
    this.title = title;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is returned and passed to bind.
    View root = inflater.inflate(R.layout.homepage_item_auction, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionItemBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // Each of the eleven steps resets id before calling findViewById, so after a break id holds
      // exactly the id that failed.
      id = R.id.dash_line;
      View dashLine = rootView.findViewById(id);
      if (dashLine == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tv_auction_type;
      TextView auctionType = rootView.findViewById(id);
      if (auctionType == null) {
        break missingId;
      }

      id = R.id.tv_offer_count;
      // findViewById is generic, so the cast to OfferCountTextView happens at this assignment. A
      // plain TextView under tv_offer_count throws ClassCastException here rather than breaking to
      // the missing-view path.
      OfferCountTextView offerCount = rootView.findViewById(id);
      if (offerCount == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tv_remind_or_offer;
      TextView remindOrOffer = rootView.findViewById(id);
      if (remindOrOffer == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Swapping two TextView
      // arguments, such as state and time, would still compile and bind the wrong views.
      return new AuctionItemBinding((ConstraintLayout) rootView, dashLine, avatar, cover,
          auctionType, offerCount, price, remindOrOffer, state, time, title, username);
    }
    // Only reached through a break, with id naming the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
