/*
 * Binds a list-item layout whose root is a FrameLayout to typed references for its delete and
 * cover images, a button row and three text views. Callers either inflate the layout through one
 * of the two inflate methods or pass an already inflated root to bind. Both paths end in bind,
 * which finds every child once so that later code reads the public fields instead of searching the
 * tree again.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class PublishAuctionListFragmentItem implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayoutCompat layoutButtons;

  @NonNull
  public final TextView tvBasePrice;

  @NonNull
  public final TextView tvIntervalPrice;

  @NonNull
  public final TextView tvTitle;

  private PublishAuctionListFragmentItem(@NonNull FrameLayout rootView, @NonNull ImageView btnDelete,
      @NonNull ImageView ivCover, @NonNull LinearLayoutCompat layoutButtons,
      @NonNull TextView tvBasePrice, @NonNull TextView tvIntervalPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.ivCover = ivCover;
    this.layoutButtons = layoutButtons;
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
  public static PublishAuctionListFragmentItem inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishAuctionListFragmentItem inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the item's own root rather than the
    // parent; a given parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.goods_publish_auction_list_fragment_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishAuctionListFragmentItem bind(@NonNull View rootView) {
    // Each missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.btnDelete;
      ImageView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayoutCompat layoutButtons = rootView.findViewById(id);
      if (layoutButtons == null) {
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

      // The cast assumes the layout's root is a FrameLayout; any other root type fails here with a
      // ClassCastException.
      return new PublishAuctionListFragmentItem((FrameLayout) rootView, btnDelete, ivCover,
          layoutButtons, tvBasePrice, tvIntervalPrice, tvTitle);
    }
    // id still holds the first lookup that failed, so only that view is reported. For example, if
    // btnDelete is found but ivCover is not, the message names ivCover's full resource name even
    // when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
