/*
 * Exposes the views of cube_item_auction_statistic_bid_notice: a button text, a label, a
 * background image, a content layout and the layoutCovers row. inflate builds the tree and hands
 * its root to bind. bind checks five children in a fixed order and throws a NullPointerException
 * naming the first absent one. The root itself is taken from the argument rather than found by id,
 * so it can never be reported missing.
 */
package cc.zenbefen.dongjia.cube.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.cube.R;

public final class ItemAuctionStatisticBidNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView btn;

  /**
   * Holds the same object as rootLayout. bind fills both from the one rootView, so this field and
   * getRoot always return the same view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayoutCompat layoutCovers;

  @NonNull
  public final TextView tvLabel;

  private ItemAuctionStatisticBidNoticeBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView btn, @NonNull ConstraintLayout root,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView ivBackground,
      @NonNull LinearLayoutCompat layoutCovers, @NonNull TextView tvLabel) {
    this.rootLayout = rootLayout;
    this.btn = btn;
    this.root = root;
    this.contentLayout = contentLayout;
    this.ivBackground = ivBackground;
    this.layoutCovers = layoutCovers;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemAuctionStatisticBidNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionStatisticBidNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind receives the layout's own root and not the
    // parent. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.cube_item_auction_statistic_bid_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionStatisticBidNoticeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.btn;
      TextView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      // The cast comes after the btn check. A layout lacking btn therefore reports that id even
      // when its root is not a ConstraintLayout. Otherwise a wrong root type throws
      // ClassCastException here, before contentLayout is searched.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.layoutCovers;
      // The untyped result of findViewById is cast to LinearLayoutCompat on assignment. A view of
      // another class carrying this id throws ClassCastException instead of the missing-view
      // error.
      LinearLayoutCompat layoutCovers = rootView.findViewById(id);
      if (layoutCovers == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      return new ItemAuctionStatisticBidNoticeBinding((ConstraintLayout) rootView, btn, root,
          contentLayout, ivBackground, layoutCovers, tvLabel);
    }
    // id holds whichever lookup failed last. For example, a missing tvLabel yields a message
    // ending in the package:id/tvLabel resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
