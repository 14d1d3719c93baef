/*
 * Holds typed references to the cover image, state label and state view of the
 * scene_item_auction_live_end_recommend layout, whose root must be a ConstraintLayout. A caller
 * either inflates the layout with inflate, which hands the new root to bind, or passes an existing
 * root straight to bind. bind looks up all three children by id before calling the private
 * constructor, so a holder never exists with a null child.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class AuctionLiveEndRecommendBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAuctionCover;

  @NonNull
  public final TextView tvAuctionState;

  @NonNull
  public final View viewAuctionState;

  private AuctionLiveEndRecommendBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAuctionCover, @NonNull TextView tvAuctionState,
      @NonNull View viewAuctionState) {
    this.rootView = rootView;
    this.ivAuctionCover = ivAuctionCover;
    this.tvAuctionState = tvAuctionState;
    this.viewAuctionState = viewAuctionState;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static AuctionLiveEndRecommendBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionLiveEndRecommendBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root layout params from parent
    // and still returns the layout's own root, which bind needs; passing true would return parent
    // instead.
    View root = inflater.inflate(R.layout.scene_item_auction_live_end_recommend, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionLiveEndRecommendBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_auction_cover;
      ImageView ivAuctionCover = rootView.findViewById(id);
      if (ivAuctionCover == null) {
        break missingId;
      }

      id = R.id.tv_auction_state;
      TextView tvAuctionState = rootView.findViewById(id);
      if (tvAuctionState == null) {
        break missingId;
      }

      id = R.id.view_auction_state;
      View viewAuctionState = rootView.findViewById(id);
      if (viewAuctionState == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // three ids were found.
      return new AuctionLiveEndRecommendBinding2((ConstraintLayout) rootView, ivAuctionCover,
          tvAuctionState, viewAuctionState);
    }
    // For example, if tv_auction_state is absent, id still holds that id here, and the message
    // carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
