/*
 * Binds the 14 views of the scene_my_auction_running_list_item layout, a ConstraintLayout, to
 * public final fields. inflate creates the tree and passes it to bind. bind looks up each ID in a
 * fixed order and builds the binding only when all are found. Compared with the end-list-item
 * binding, it adds ivPriceLeading and has none of the more-button, result-icon or recommend-list
 * views. It uses the same R.id constants for the shared views, so each layout has to declare them.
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
import cc.zenbefen.dongjia.scene.widget.TimerTextView;

public final class MyAuctionRunningListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnEdit;

  @NonNull
  public final ImageView ivCover;

  /**
   * The only view here with no counterpart in the end-list-item binding; bind requires it to be an
   * ImageView.
   */
  @NonNull
  public final ImageView ivPriceLeading;

  @NonNull
  public final ImageView ivSessionType;

  @NonNull
  public final ConstraintLayout layoutCurrentPrice;

  @NonNull
  public final ConstraintLayout layoutProxyBiding;

  /**
   * Declared as View, so any widget class with this ID satisfies bind.
   */
  @NonNull
  public final View segment;

  @NonNull
  public final TextView tvAuctionType;

  @NonNull
  public final TextView tvCurrentPrice;

  /**
   * bind casts this lookup to TimerTextView, so any other class under this ID throws
   * ClassCastException.
   */
  @NonNull
  public final TimerTextView tvFinishTime;

  @NonNull
  public final TextView tvOfferCount;

  @NonNull
  public final TextView tvPriceLabel;

  @NonNull
  public final TextView tvProxyPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Several TextView and ImageView parameters sit next to each other, so the call in bind must
   * keep this order; a swap compiles but binds the wrong view to a field.
   */
  private MyAuctionRunningListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnEdit, @NonNull ImageView ivCover, @NonNull ImageView ivPriceLeading,
      @NonNull ImageView ivSessionType, @NonNull ConstraintLayout layoutCurrentPrice,
      @NonNull ConstraintLayout layoutProxyBiding, @NonNull View segment,
      @NonNull TextView tvAuctionType, @NonNull TextView tvCurrentPrice,
      @NonNull TimerTextView tvFinishTime, @NonNull TextView tvOfferCount,
      @NonNull TextView tvPriceLabel, @NonNull TextView tvProxyPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.ivCover = ivCover;
    this.ivPriceLeading = ivPriceLeading;
    this.ivSessionType = ivSessionType;
    this.layoutCurrentPrice = layoutCurrentPrice;
    this.layoutProxyBiding = layoutProxyBiding;
    this.segment = segment;
    this.tvAuctionType = tvAuctionType;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvFinishTime = tvFinishTime;
    this.tvOfferCount = tvOfferCount;
    this.tvPriceLabel = tvPriceLabel;
    this.tvProxyPrice = tvProxyPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAuctionRunningListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes are not applied; defaults are used
    // when a container later adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAuctionRunningListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only supplies LayoutParams; attaching, if requested, happens
    // separately below.
    View root = inflater.inflate(R.layout.scene_my_auction_running_list_item, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAuctionRunningListItemBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    // id is set before each lookup, so the break always leaves the ID that failed.
    missingId: {
      id = R.id.btnEdit;
      ImageView btnEdit = rootView.findViewById(id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.ivCover;
      // findViewById searches the whole tree, and the generic return is cast at this assignment,
      // so a view of the wrong class throws here instead of breaking out.
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivPriceLeading;
      ImageView ivPriceLeading = rootView.findViewById(id);
      if (ivPriceLeading == null) {
        break missingId;
      }

      id = R.id.ivSessionType;
      ImageView ivSessionType = rootView.findViewById(id);
      if (ivSessionType == null) {
        break missingId;
      }

      id = R.id.layoutCurrentPrice;
      ConstraintLayout layoutCurrentPrice = rootView.findViewById(id);
      if (layoutCurrentPrice == null) {
        break missingId;
      }

      id = R.id.layoutProxyBiding;
      ConstraintLayout layoutProxyBiding = rootView.findViewById(id);
      if (layoutProxyBiding == null) {
        break missingId;
      }

      id = R.id.segment;
      View segment = rootView.findViewById(id);
      if (segment == null) {
        break missingId;
      }

      id = R.id.tvAuctionType;
      TextView tvAuctionType = rootView.findViewById(id);
      if (tvAuctionType == null) {
        break missingId;
      }

      id = R.id.tvCurrentPrice;
      TextView tvCurrentPrice = rootView.findViewById(id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tvFinishTime;
      TimerTextView tvFinishTime = rootView.findViewById(id);
      if (tvFinishTime == null) {
        break missingId;
      }

      id = R.id.tvOfferCount;
      TextView tvOfferCount = rootView.findViewById(id);
      if (tvOfferCount == null) {
        break missingId;
      }

      id = R.id.tvPriceLabel;
      TextView tvPriceLabel = rootView.findViewById(id);
      if (tvPriceLabel == null) {
        break missingId;
      }

      id = R.id.tvProxyPrice;
      TextView tvProxyPrice = rootView.findViewById(id);
      if (tvProxyPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All 14 lookups succeeded; the cast needs rootView to be a ConstraintLayout.
      return new MyAuctionRunningListItemBinding((ConstraintLayout) rootView, btnEdit, ivCover,
          ivPriceLeading, ivSessionType, layoutCurrentPrice, layoutProxyBiding, segment,
          tvAuctionType, tvCurrentPrice, tvFinishTime, tvOfferCount, tvPriceLabel, tvProxyPrice,
          tvTitle);
    }
    // Example: if ivPriceLeading is absent, btnEdit and ivCover have been found, id is
    // R.id.ivPriceLeading, and the remaining 11 IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
