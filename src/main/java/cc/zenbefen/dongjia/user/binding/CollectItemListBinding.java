/*
 * Binds one collected-item row from R.layout.user_item_collect_item_list, whose root is a
 * LinearLayout. inflate expands the row, optionally attaches it, and calls bind. bind looks up the
 * cover image, price container, invalid label, price, title and username in that order. It stops
 * at the first null and throws a NullPointerException with that view's resource name, so a
 * returned binding holds all six views non-null.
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

public final class CollectItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemCover;

  /**
   * This field is looked up by R.id.ll_favourite_item_price, not by an ID matching the field name.
   */
  @NonNull
  public final LinearLayout llFavouritePrice;

  @NonNull
  public final TextView tvInvalid;

  @NonNull
  public final TextView tvItemPrice;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvItemUsername;

  private CollectItemListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivItemCover,
      @NonNull LinearLayout llFavouritePrice, @NonNull TextView tvInvalid,
      @NonNull TextView tvItemPrice, @NonNull TextView tvItemTitle,
      @NonNull TextView tvItemUsername) {
    this.rootView = rootView;
    this.ivItemCover = ivItemCover;
    this.llFavouritePrice = llFavouritePrice;
    this.tvInvalid = tvInvalid;
    this.tvItemPrice = tvItemPrice;
    this.tvItemTitle = tvItemTitle;
    this.tvItemUsername = tvItemUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the row gets layout params only when a container later
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attachment is the explicit addView below, which
    // calls into parent, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.user_item_collect_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectItemListBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported
    int id;
    missingId: {
      // Lookup order decides the reported ID. For example, with both tv_invalid and tv_item_title
      // missing, the exception names tv_invalid because it is checked first.
      id = R.id.iv_item_cover;
      ImageView ivItemCover = rootView.findViewById(id);
      if (ivItemCover == null) {
        break missingId;
      }

      id = R.id.ll_favourite_item_price;
      LinearLayout llFavouritePrice = rootView.findViewById(id);
      if (llFavouritePrice == null) {
        break missingId;
      }

      id = R.id.tv_invalid;
      TextView tvInvalid = rootView.findViewById(id);
      if (tvInvalid == null) {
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

      // The root is cast to LinearLayout only after every lookup succeeds, so a root of another
      // type fails here with ClassCastException.
      return new CollectItemListBinding((LinearLayout) rootView, ivItemCover, llFavouritePrice,
          tvInvalid, tvItemPrice, tvItemTitle, tvItemUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
