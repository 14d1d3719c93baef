/*
 * Wraps the auction tab item layout, whose root is a CardView, in one object with typed references
 * to its image views, its text views and a nested binding for its state view. inflate builds the
 * layout and passes its root to bind, and bind can also be called on a view that is already
 * inflated. bind finds each child by id in a fixed order and either returns a full binding or
 * throws naming the first id it could not find, so no field is left null.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class AuctionTabContentItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView coupon;

  @NonNull
  public final ImageView cover;

  /**
   * Nested binding made by LiveViewBinding.bind from the view with id state_view, so callers reach
   * that layout's children through it rather than through a raw View.
   */
  @NonNull
  public final LiveViewBinding stateView;

  @NonNull
  public final TextView couponText;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView offerCount;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceName;

  @NonNull
  public final TextView priceRmb;

  @NonNull
  public final TextView priceW;

  @NonNull
  public final TextView remindMe;

  @NonNull
  public final TextView startTime;

  /**
   * Called only from bind, after every required view has been found.
   */
  private AuctionTabContentItemBinding(@NonNull CardView rootView, @NonNull ImageView coupon,
      @NonNull ImageView cover, @NonNull LiveViewBinding stateView, @NonNull TextView couponText,
      @NonNull TextView name, @NonNull TextView offerCount, @NonNull TextView price,
      @NonNull TextView priceName, @NonNull TextView priceRmb, @NonNull TextView priceW,
      @NonNull TextView remindMe, @NonNull TextView startTime) {
    this.rootView = rootView;
    this.coupon = coupon;
    this.cover = cover;
    this.stateView = stateView;
    this.couponText = couponText;
    this.name = name;
    this.offerCount = offerCount;
    this.price = price;
    this.priceName = priceName;
    this.priceRmb = priceRmb;
    this.priceW = priceW;
    this.remindMe = remindMe;
    this.startTime = startTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionTabContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build the root's layout params from, and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionTabContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root rather than the
    // parent; attaching is left to addView below, and bind gets the layout root in both cases.
    View root = inflater.inflate(R.layout.homepage_item_tab_content_auction, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionTabContentItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A failed lookup breaks out of this labeled block while id still holds the id just searched.
    // The success path returns inside the block, so the lines after it run only on failure. For
    // example, if iv_cover is absent, coupon is found first, id equals R.id.iv_cover, and the
    // exception names that id.
    missingId: {
      id = R.id.iv_coupon;
      ImageView coupon = rootView.findViewById(id);
      if (coupon == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.state_view;
      View stateView = rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }
      // The nested binding is built as soon as state_view is found, before tv_coupon and the later
      // ids are searched.
      LiveViewBinding binding_stateView = LiveViewBinding.bind(stateView);

      id = R.id.tv_coupon;
      TextView couponText = rootView.findViewById(id);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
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

      id = R.id.tv_price_name;
      TextView priceName = rootView.findViewById(id);
      if (priceName == null) {
        break missingId;
      }

      id = R.id.tv_price_rmb;
      TextView priceRmb = rootView.findViewById(id);
      if (priceRmb == null) {
        break missingId;
      }

      id = R.id.tv_price_w;
      TextView priceW = rootView.findViewById(id);
      if (priceW == null) {
        break missingId;
      }

      id = R.id.tv_remind_me;
      TextView remindMe = rootView.findViewById(id);
      if (remindMe == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView startTime = rootView.findViewById(id);
      if (startTime == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException even when every child
      // was found.
      return new AuctionTabContentItemBinding((CardView) rootView, coupon, cover, binding_stateView,
          couponText, name, offerCount, price, priceName, priceRmb, priceW, remindMe, startTime);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
