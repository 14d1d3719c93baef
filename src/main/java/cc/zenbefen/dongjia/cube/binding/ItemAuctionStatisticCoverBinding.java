/*
 * Wraps cube_item_auction_statistic_cover, a FrameLayout root holding a single ivCover image.
 * inflate creates the tree and passes its root to bind. bind finds ivCover, and if it is absent,
 * throws a NullPointerException carrying that id's resource name.
 */
package cc.zenbefen.dongjia.cube.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.cube.R;

public final class ItemAuctionStatisticCoverBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootFrame;

  @NonNull
  public final ImageView ivCover;

  private ItemAuctionStatisticCoverBinding(@NonNull FrameLayout rootFrame,
      @NonNull ImageView ivCover) {
    this.rootFrame = rootFrame;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrame;
  }

  @NonNull
  public static ItemAuctionStatisticCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionStatisticCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the FrameLayout root. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.cube_item_auction_statistic_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionStatisticCoverBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      // The cast happens only after ivCover is found. A root that is not a FrameLayout throws
      // ClassCastException.
      return new ItemAuctionStatisticCoverBinding((FrameLayout) rootView, ivCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
