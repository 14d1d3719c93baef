/*
 * Binds the auction goods list item layout: a ConstraintLayout root holding a check mark, a cover
 * image and text views for live tag, price, time and title. Either inflate overload creates the
 * view and passes it to bind, which can also wrap an existing item view. bind finds the six
 * children in a fixed order and throws a NullPointerException naming the first missing ID.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class ImItemActivityAuctionGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvLiveTag;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ImItemActivityAuctionGoodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCheck, @NonNull ImageView ivCover, @NonNull TextView tvLiveTag,
      @NonNull TextView tvPrice, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivCover = ivCover;
    this.tvLiveTag = tvLiveTag;
    this.tvPrice = tvPrice;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImItemActivityAuctionGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attach, so the root is created without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImItemActivityAuctionGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout; it is added to parent by hand when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.im_item_activity_auction_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImItemActivityAuctionGoodsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its ID into id, so the code after this block knows which view was
    // absent. With tvLiveTag missing, the error uses the resource name of R.id.tvLiveTag.
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvLiveTag;
      TextView tvLiveTag = rootView.findViewById(id);
      if (tvLiveTag == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six views were found; casting the root throws ClassCastException if
      // it is not a ConstraintLayout.
      return new ImItemActivityAuctionGoodsBinding((ConstraintLayout) rootView, ivCheck, ivCover,
          tvLiveTag, tvPrice, tvTime, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
