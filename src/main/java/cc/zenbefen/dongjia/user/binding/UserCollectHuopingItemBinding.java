/*
 * Binds the user_collect_huoping_item layout, which has a cover image, a price row with its price
 * text, and title, username and notice texts under a LinearLayout root. Inflation always goes
 * through bind. bind checks the six required views in a fixed order and either builds a binding
 * holding them in final fields or throws naming the first missing ID. The binding only holds
 * references; it does not set any content on the views.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class UserCollectHuopingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemCover;

  /**
   * Looked up under R.id.ll_favourite_item_price, so the field name and the layout ID differ.
   * Renaming either side means updating the lookup in bind.
   */
  @NonNull
  public final LinearLayout llFavouritePrice;

  @NonNull
  public final TextView tvItemPrice;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvItemUsername;

  @NonNull
  public final TextView tvNotice;

  private UserCollectHuopingItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemCover, @NonNull LinearLayout llFavouritePrice,
      @NonNull TextView tvItemPrice, @NonNull TextView tvItemTitle,
      @NonNull TextView tvItemUsername, @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.ivItemCover = ivItemCover;
    this.llFavouritePrice = llFavouritePrice;
    this.tvItemPrice = tvItemPrice;
    this.tvItemTitle = tvItemTitle;
    this.tvItemUsername = tvItemUsername;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCollectHuopingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCollectHuopingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attach false keeps the return value as the layout root. addView follows only
    // when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.user_collect_huoping_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCollectHuopingItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first, so whichever lookup fails leaves its own ID for the error message.
    // If several views are absent, only the earliest in this order is named.
    missingId: {
      id = R.id.iv_item_cover;
      // The generic findViewById result is cast to the declared type on assignment. A view of
      // another class under this ID throws ClassCastException.
      ImageView ivItemCover = rootView.findViewById(id);
      if (ivItemCover == null) {
        break missingId;
      }

      id = R.id.ll_favourite_item_price;
      LinearLayout llFavouritePrice = rootView.findViewById(id);
      if (llFavouritePrice == null) {
        break missingId;
      }

      id = R.id.tv_item_price;
      TextView tvItemPrice = rootView.findViewById(id);
      if (tvItemPrice == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = rootView.findViewById(id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_username;
      TextView tvItemUsername = rootView.findViewById(id);
      if (tvItemUsername == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new UserCollectHuopingItemBinding((LinearLayout) rootView, ivItemCover,
          llFavouritePrice, tvItemPrice, tvItemTitle, tvItemUsername, tvNotice);
    }
    // Reached only through a break. id then holds the failing lookup's ID, and getResourceName
    // renders it as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
