/*
 * Wraps the homepage_include_auction_ending_goods layout, giving typed access to its cover image
 * and four text views for auction type, offer count, price and title. Callers either inflate the
 * layout, which routes the new root through bind, or call bind on a view already in the hierarchy.
 * bind checks the five ids in a fixed order and throws at the first absent one. A layout change
 * that drops or renames a view therefore surfaces at bind time, not when a field is first used.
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

public final class AuctionEndingGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView auctionType;

  @NonNull
  public final TextView offerCount;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  private AuctionEndingGoodsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cover,
      @NonNull TextView auctionType, @NonNull TextView offerCount, @NonNull TextView price,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.auctionType = auctionType;
    this.offerCount = offerCount;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionEndingGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionEndingGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent generate layout params for the root
    // without adding it. The root's size attributes are honoured even when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.homepage_include_auction_ending_goods, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, since this line only runs when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionEndingGoodsBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in the order of the constructor's parameters. If both tv_price and tv_title
      // are missing, only tv_price, the earlier one, is reported.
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
      TextView offerCount = rootView.findViewById(id);
      if (offerCount == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root class throws
      // ClassCastException here.
      return new AuctionEndingGoodsBinding((ConstraintLayout) rootView, cover, auctionType,
          offerCount, price, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
