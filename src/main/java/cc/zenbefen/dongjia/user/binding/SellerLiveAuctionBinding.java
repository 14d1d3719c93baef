/*
 * Binds the user_item_home_seller_live_auction layout, which holds a cover, four text views and
 * four included sub-layouts. Each sub-layout is wrapped in its own SellerLiveAuctionItemBinding.
 * inflate creates the layout and hands the root to bind. bind finds each sub-layout root by id and
 * immediately binds it with SellerLiveAuctionItemBinding.bind, then finds the remaining views. A
 * missing view, at either level, ends binding with a NullPointerException.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class SellerLiveAuctionBinding implements ViewBinding {
  /**
   * ConstraintLayout root; the cast in bind is made only after all children and sub-bindings
   * succeeded.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * auctionItem1 through auctionItem4 are complete nested bindings, each with its own root,
   * coverImage and priceText.
   */
  @NonNull
  public final SellerLiveAuctionItemBinding auctionItem1;

  @NonNull
  public final SellerLiveAuctionItemBinding auctionItem2;

  @NonNull
  public final SellerLiveAuctionItemBinding auctionItem3;

  @NonNull
  public final SellerLiveAuctionItemBinding auctionItem4;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView hotText;

  @NonNull
  public final TextView seeDetailText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  /**
   * Private; the four item bindings and five views arrive already checked by bind.
   */
  private SellerLiveAuctionBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull SellerLiveAuctionItemBinding auctionItem1,
      @NonNull SellerLiveAuctionItemBinding auctionItem2,
      @NonNull SellerLiveAuctionItemBinding auctionItem3,
      @NonNull SellerLiveAuctionItemBinding auctionItem4, @NonNull ImageView coverImage,
      @NonNull TextView hotText, @NonNull TextView seeDetailText, @NonNull TextView statusText,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.auctionItem1 = auctionItem1;
    this.auctionItem2 = auctionItem2;
    this.auctionItem3 = auctionItem3;
    this.auctionItem4 = auctionItem4;
    this.coverImage = coverImage;
    this.hotText = hotText;
    this.seeDetailText = seeDetailText;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Delegates with no parent and no attaching.
   */
  @NonNull
  public static SellerLiveAuctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerLiveAuctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so bind receives the layout root. Attaching, when asked for, is
    // done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.user_item_home_seller_live_auction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerLiveAuctionBinding bind(@NonNull View rootView) {
    // Set before every lookup, so the failure path reports the id that was missing at this level.
    int id;
    missingId: {
      id = R.id.auctionItem1;
      View auctionItem1 = rootView.findViewById(id);
      if (auctionItem1 == null) {
        break missingId;
      }
      // A failure inside the nested bind throws at once with that item's missing id, such as
      // R.id.tvPrice, and does not pass through the break below. The nested bind also casts the
      // found view to ConstraintLayout.
      SellerLiveAuctionItemBinding binding_auctionItem1 = SellerLiveAuctionItemBinding.bind(auctionItem1);

      id = R.id.auctionItem2;
      View auctionItem2 = rootView.findViewById(id);
      if (auctionItem2 == null) {
        break missingId;
      }
      SellerLiveAuctionItemBinding binding_auctionItem2 = SellerLiveAuctionItemBinding.bind(auctionItem2);

      id = R.id.auctionItem3;
      View auctionItem3 = rootView.findViewById(id);
      if (auctionItem3 == null) {
        break missingId;
      }
      SellerLiveAuctionItemBinding binding_auctionItem3 = SellerLiveAuctionItemBinding.bind(auctionItem3);

      id = R.id.auctionItem4;
      View auctionItem4 = rootView.findViewById(id);
      if (auctionItem4 == null) {
        break missingId;
      }
      SellerLiveAuctionItemBinding binding_auctionItem4 = SellerLiveAuctionItemBinding.bind(auctionItem4);

      // findViewById searches depth-first through the root and its descendants. ivCover, tvPrice
      // and the item views share ids, so which view is returned depends on the order of children
      // in the layout.
      id = R.id.ivCover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.tvHot;
      TextView hotText = rootView.findViewById(id);
      if (hotText == null) {
        break missingId;
      }

      id = R.id.tvSeeDetail;
      TextView seeDetailText = rootView.findViewById(id);
      if (seeDetailText == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all four items were bound and all five direct views were found.
      return new SellerLiveAuctionBinding((ConstraintLayout) rootView, binding_auctionItem1,
          binding_auctionItem2, binding_auctionItem3, binding_auctionItem4, coverImage, hotText,
          seeDetailText, statusText, titleText);
    }
    // Example: if auctionItem3 is absent, items 1 and 2 are already bound, but the message names
    // R.id.auctionItem3 and nothing after it is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
