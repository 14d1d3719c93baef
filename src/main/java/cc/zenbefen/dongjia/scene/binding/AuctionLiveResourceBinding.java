/*
 * Binds the scene_item_auction_live_resource layout, a ConstraintLayout root with a cover image,
 * seven text labels and a divider view. inflate creates the root and passes it to bind. bind
 * resolves the nine ids in order and builds the holder only when none is missing. Two labels,
 * tvDetail and tvProxyOffer, are typed as AppCompatTextView; the others are plain TextView.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class AuctionLiveResourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * Typed as TextView even though it is looked up by the id iv_new_rel_badge.
   */
  @NonNull
  public final TextView tvNewRelBadge;

  @NonNull
  public final AppCompatTextView tvDetail;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final AppCompatTextView tvProxyOffer;

  @NonNull
  public final TextView tvSerialNumber;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider;

  private AuctionLiveResourceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull TextView tvNewRelBadge, @NonNull AppCompatTextView tvDetail,
      @NonNull TextView tvPrice, @NonNull AppCompatTextView tvProxyOffer,
      @NonNull TextView tvSerialNumber, @NonNull TextView tvState, @NonNull TextView tvTitle,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvNewRelBadge = tvNewRelBadge;
    this.tvDetail = tvDetail;
    this.tvPrice = tvPrice;
    this.tvProxyOffer = tvProxyOffer;
    this.tvSerialNumber = tvSerialNumber;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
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
  public static AuctionLiveResourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionLiveResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout's root with layout params taken from
    // parent; bind needs that root, not parent.
    View root = inflater.inflate(R.layout.scene_item_auction_live_resource, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionLiveResourceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      // The id here is iv_new_rel_badge, so a missing-view error for this field names that id, not
      // tvNewRelBadge.
      id = R.id.iv_new_rel_badge;
      TextView tvNewRelBadge = rootView.findViewById(id);
      if (tvNewRelBadge == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      // A view under tvDetail that is a TextView but not an AppCompatTextView throws
      // ClassCastException here instead of the missing-view error.
      AppCompatTextView tvDetail = rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvProxyOffer;
      AppCompatTextView tvProxyOffer = rootView.findViewById(id);
      if (tvProxyOffer == null) {
        break missingId;
      }

      id = R.id.tv_serial_number;
      TextView tvSerialNumber = rootView.findViewById(id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // nine ids were found.
      return new AuctionLiveResourceBinding((ConstraintLayout) rootView, ivCover, tvNewRelBadge,
          tvDetail, tvPrice, tvProxyOffer, tvSerialNumber, tvState, tvTitle, viewDivider);
    }
    // For example, with ivCover and iv_new_rel_badge present and tvDetail absent, id equals
    // R.id.tvDetail, so the thrown message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
