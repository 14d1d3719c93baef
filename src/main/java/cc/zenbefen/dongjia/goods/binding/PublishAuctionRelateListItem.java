/*
 * Binds a FrameLayout-rooted list item that holds a check image, a cover image and three text
 * views. The layout may come from inflate or be an existing view passed to bind; either way the
 * child lookups run once in bind. The resulting object only keeps references and does not change
 * what the views show.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class PublishAuctionRelateListItem implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvBasePrice;

  @NonNull
  public final TextView tvIntervalPrice;

  @NonNull
  public final TextView tvTitle;

  private PublishAuctionRelateListItem(@NonNull FrameLayout rootView, @NonNull ImageView ivCheck,
      @NonNull ImageView ivCover, @NonNull TextView tvBasePrice,
      @NonNull TextView tvIntervalPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivCover = ivCover;
    this.tvBasePrice = tvBasePrice;
    this.tvIntervalPrice = tvIntervalPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishAuctionRelateListItem inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishAuctionRelateListItem inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach always false keeps the returned view equal to the item root; the
    // attach in the next step needs a non-null parent.
    View root = inflater.inflate(R.layout.goods_publish_auction_relate_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishAuctionRelateListItem bind(@NonNull View rootView) {
    // Each missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.ivCheck;
      // Lookups run in a fixed order, starting with ivCheck, and stop at the first one that
      // returns null.
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvBasePrice;
      TextView tvBasePrice = rootView.findViewById(id);
      if (tvBasePrice == null) {
        break missingId;
      }

      id = R.id.tvIntervalPrice;
      TextView tvIntervalPrice = rootView.findViewById(id);
      if (tvIntervalPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reaching this line means all five children were found; the root must still be a
      // FrameLayout or the cast throws.
      return new PublishAuctionRelateListItem((FrameLayout) rootView, ivCheck, ivCover,
          tvBasePrice, tvIntervalPrice, tvTitle);
    }
    // For example, a layout missing only tvIntervalPrice arrives here with id set to
    // R.id.tvIntervalPrice, and that id's full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
