/*
 * Gives typed access to the cube_item_auction_statistic_pay_notice layout: four children found by
 * id, plus the root, which is exposed as rootLayout. inflate builds the tree and hands its root to
 * bind. bind checks btn, contentLayout, layoutCovers and tvLabel in that order and throws on the
 * first one absent. The binding keeps final references to that one tree.
 */
package cc.zenbefen.dongjia.cube.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.cube.R;

public final class CubeItemAuctionStatisticPayNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btn;

  /**
   * The same object as the root; bind assigns the cast root view here instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayoutCompat layoutCovers;

  @NonNull
  public final TextView tvLabel;

  private CubeItemAuctionStatisticPayNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btn, @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout contentLayout,
      @NonNull LinearLayoutCompat layoutCovers, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.btn = btn;
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.layoutCovers = layoutCovers;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CubeItemAuctionStatisticPayNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CubeItemAuctionStatisticPayNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens through addView when asked,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.cube_item_auction_statistic_pay_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CubeItemAuctionStatisticPayNoticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The break jumps past the return, so the code after the block runs only when a lookup failed,
    // with id set to that lookup's id.
    missingId: {
      id = R.id.btn;
      TextView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws a ClassCastException, not the
      // missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layoutCovers;
      LinearLayoutCompat layoutCovers = rootView.findViewById(id);
      if (layoutCovers == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      return new CubeItemAuctionStatisticPayNoticeBinding((ConstraintLayout) rootView, btn,
          rootLayout, contentLayout, layoutCovers, tvLabel);
    }
    // Reports the resource name instead of the raw number, so the message points at the layout
    // entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
