/*
 * Holds typed references to the two image views and two text views of the
 * scene_auction_detail_end_recommend_list layout, whose root is a CardView. Callers inflate it
 * through either inflate overload or bind an existing view. Bind returns only when ivCover,
 * ivLiveAuction, tvPrice and tv_state are all found.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class AuctionEndRecommendItem implements ViewBinding {
  private final CardView rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView liveAuction;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView state;

  private AuctionEndRecommendItem(@NonNull CardView rootView, @NonNull ImageView cover,
      @NonNull ImageView liveAuction, @NonNull TextView price, @NonNull TextView state) {
    this.rootView = rootView;
    this.cover = cover;
    this.liveAuction = liveAuction;
    this.price = price;
    this.state = state;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionEndRecommendItem inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionEndRecommendItem inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to derive the root's layout parameters. Attaching is left to the
    // attachToParent check, because inflating with attachToRoot true would return the parent, and
    // bind needs the inflated root.
    View root = inflater.inflate(R.layout.scene_auction_detail_end_recommend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionEndRecommendItem bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.ivLiveAuction;
      ImageView liveAuction = rootView.findViewById(id);
      if (liveAuction == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      // The cast requires the passed root to be a CardView; any other class throws
      // ClassCastException here.
      return new AuctionEndRecommendItem((CardView) rootView, cover, liveAuction, price, state);
    }
    // id is left at the first failed lookup. With ivCover and ivLiveAuction found but tvPrice
    // missing, the message names tvPrice even if tv_state is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
