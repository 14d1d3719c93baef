/*
 * Binds the 20 views of the scene_my_auction_end_list_item layout, a ConstraintLayout, to public
 * final fields. inflate creates the tree and passes it to bind. bind searches the whole tree for
 * each ID in a fixed order, from btnEdit to tvTitle. It builds the binding only when every lookup
 * succeeds, so a holder of this object never sees a null field. It shares several ID constants
 * with the running-list-item binding, so both layouts must declare each of those IDs.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.widget.TimerTextView;

public final class MyAuctionEndListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnEdit;

  /**
   * Typed as AppCompatTextView, so the view with this ID must be that class or a subclass; a plain
   * TextView fails the cast in bind.
   */
  @NonNull
  public final AppCompatTextView btnMore;

  @NonNull
  public final AppCompatTextView btnMore2;

  @NonNull
  public final ImageView ivAuctionResult;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivSessionType;

  @NonNull
  public final ConstraintLayout layoutCurrentPrice;

  @NonNull
  public final ConstraintLayout layoutMore;

  @NonNull
  public final ConstraintLayout layoutMore2;

  @NonNull
  public final ConstraintLayout layoutProxyBiding;

  @NonNull
  public final RecyclerView rlRecommend;

  /**
   * Typed as a plain View, so any widget class with this ID passes the lookup.
   */
  @NonNull
  public final View segment;

  @NonNull
  public final TextView tvAuctionType;

  @NonNull
  public final TextView tvCurrentPrice;

  /**
   * bind requires this ID to resolve to a TimerTextView; any other class throws
   * ClassCastException.
   */
  @NonNull
  public final TimerTextView tvFinishTime;

  @NonNull
  public final TextView tvMoreLabel;

  @NonNull
  public final TextView tvOfferCount;

  @NonNull
  public final TextView tvPriceLabel;

  @NonNull
  public final TextView tvProxyPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Many parameters share a type, so the argument order in bind must match this list; swapping two
   * TextViews would compile and put each view in the other's field.
   */
  private MyAuctionEndListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnEdit, @NonNull AppCompatTextView btnMore,
      @NonNull AppCompatTextView btnMore2, @NonNull ImageView ivAuctionResult,
      @NonNull ImageView ivCover, @NonNull ImageView ivSessionType,
      @NonNull ConstraintLayout layoutCurrentPrice, @NonNull ConstraintLayout layoutMore,
      @NonNull ConstraintLayout layoutMore2, @NonNull ConstraintLayout layoutProxyBiding,
      @NonNull RecyclerView rlRecommend, @NonNull View segment, @NonNull TextView tvAuctionType,
      @NonNull TextView tvCurrentPrice, @NonNull TimerTextView tvFinishTime,
      @NonNull TextView tvMoreLabel, @NonNull TextView tvOfferCount, @NonNull TextView tvPriceLabel,
      @NonNull TextView tvProxyPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnMore = btnMore;
    this.btnMore2 = btnMore2;
    this.ivAuctionResult = ivAuctionResult;
    this.ivCover = ivCover;
    this.ivSessionType = ivSessionType;
    this.layoutCurrentPrice = layoutCurrentPrice;
    this.layoutMore = layoutMore;
    this.layoutMore2 = layoutMore2;
    this.layoutProxyBiding = layoutProxyBiding;
    this.rlRecommend = rlRecommend;
    this.segment = segment;
    this.tvAuctionType = tvAuctionType;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvFinishTime = tvFinishTime;
    this.tvMoreLabel = tvMoreLabel;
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
  public static MyAuctionEndListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not converted into LayoutParams, and it
    // gets defaults when a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAuctionEndListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies LayoutParams; this keeps the root sized correctly
    // whether or not it is attached below.
    View root = inflater.inflate(R.layout.scene_my_auction_end_list_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAuctionEndListItemBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    // Each step stores its ID in id before the lookup, so a break at any step leaves exactly that
    // ID for the error message.
    missingId: {
      id = R.id.btnEdit;
      ImageView btnEdit = rootView.findViewById(id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnMore;
      // findViewById is generic, so the cast happens at this assignment; a wrong class throws here
      // rather than at the null check.
      AppCompatTextView btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnMore2;
      AppCompatTextView btnMore2 = rootView.findViewById(id);
      if (btnMore2 == null) {
        break missingId;
      }

      id = R.id.ivAuctionResult;
      ImageView ivAuctionResult = rootView.findViewById(id);
      if (ivAuctionResult == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivSessionType;
      ImageView ivSessionType = rootView.findViewById(id);
      if (ivSessionType == null) {
        break missingId;
      }

      id = R.id.layoutCurrentPrice;
      // The container lookups search the whole tree, so these views need not be direct children of
      // the root.
      ConstraintLayout layoutCurrentPrice = rootView.findViewById(id);
      if (layoutCurrentPrice == null) {
        break missingId;
      }

      id = R.id.layoutMore;
      ConstraintLayout layoutMore = rootView.findViewById(id);
      if (layoutMore == null) {
        break missingId;
      }

      id = R.id.layoutMore2;
      ConstraintLayout layoutMore2 = rootView.findViewById(id);
      if (layoutMore2 == null) {
        break missingId;
      }

      id = R.id.layoutProxyBiding;
      ConstraintLayout layoutProxyBiding = rootView.findViewById(id);
      if (layoutProxyBiding == null) {
        break missingId;
      }

      id = R.id.rlRecommend;
      // A RecyclerView nested in a list item; it is only found here, and getting an adapter or
      // layout manager is left to the caller.
      RecyclerView rlRecommend = rootView.findViewById(id);
      if (rlRecommend == null) {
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

      id = R.id.tvMoreLabel;
      TextView tvMoreLabel = rootView.findViewById(id);
      if (tvMoreLabel == null) {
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

      // Reached only after all 20 lookups succeed; the cast needs rootView to be a
      // ConstraintLayout.
      return new MyAuctionEndListItemBinding((ConstraintLayout) rootView, btnEdit, btnMore,
          btnMore2, ivAuctionResult, ivCover, ivSessionType, layoutCurrentPrice, layoutMore,
          layoutMore2, layoutProxyBiding, rlRecommend, segment, tvAuctionType, tvCurrentPrice,
          tvFinishTime, tvMoreLabel, tvOfferCount, tvPriceLabel, tvProxyPrice, tvTitle);
    }
    // Example: if the first 13 views are found but tvCurrentPrice is absent, id is
    // R.id.tvCurrentPrice and the later six IDs are never checked, so only one missing view is
    // reported per call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
