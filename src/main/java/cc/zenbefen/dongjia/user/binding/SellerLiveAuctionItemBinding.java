/*
 * Binds the small user_item_home_seller_live_auction_item layout: a ConstraintLayout root holding
 * a cover image and a price text. SellerLiveAuctionBinding calls bind on each of its four included
 * items. inflate can also create the layout on its own.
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

public final class SellerLiveAuctionItemBinding implements ViewBinding {
  /**
   * bind casts the root view to ConstraintLayout, so an included item must keep that root type.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView priceText;

  /**
   * Private; bind checks both views before calling it.
   */
  private SellerLiveAuctionItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView coverImage, @NonNull TextView priceText) {
    this.rootLayout = rootLayout;
    this.coverImage = coverImage;
    this.priceText = priceText;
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

  @NonNull
  public static SellerLiveAuctionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerLiveAuctionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so bind gets the item root; attaching by hand needs a non-null parent.
    View root = inflater.inflate(R.layout.user_item_home_seller_live_auction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerLiveAuctionItemBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so a break can report which of the two views was missing.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      return new SellerLiveAuctionItemBinding((ConstraintLayout) rootView, coverImage, priceText);
    }
    // Example: if ivCover is missing, tvPrice is never looked up, and the exception names
    // R.id.ivCover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
