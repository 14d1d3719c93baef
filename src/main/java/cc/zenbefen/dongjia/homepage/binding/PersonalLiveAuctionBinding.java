/*
 * Holds a ConstraintLayout-rooted layout and exposes eleven of its child views (text, images, card
 * containers and a tag row) as public final fields. Data flows one way: inflate inflates the
 * layout resource, optionally attaches it, then hands the root to bind. bind finds each child,
 * checks it and builds the instance, so code that receives an instance can use every field without
 * null checks. The class keeps no state beyond these references and does nothing else with the
 * views.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class PersonalLiveAuctionBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view a caller adds to a hierarchy or hands to an adapter.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a TextView, so callers get TextView methods only, whatever the field name suggests.
   */
  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Both card fields are CardView; their ids must belong to CardView instances in the layout, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CardView layoutAvatar;

  @NonNull
  public final CardView layoutContainer;

  /**
   * The tag row is a LinearLayout, separate from the tvTag and tvTagHint text views, which are
   * bound on their own.
   */
  @NonNull
  public final LinearLayout layoutTag;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTagHint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsername;

  private PersonalLiveAuctionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btn,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivCover, @NonNull ImageView ivIcon,
      @NonNull CardView layoutAvatar, @NonNull CardView layoutContainer,
      @NonNull LinearLayout layoutTag, @NonNull TextView tvTag, @NonNull TextView tvTagHint,
      @NonNull TextView tvTitle, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btn = btn;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.ivIcon = ivIcon;
    this.layoutAvatar = layoutAvatar;
    this.layoutContainer = layoutContainer;
    this.layoutTag = layoutTag;
    this.tvTag = tvTag;
    this.tvTagHint = tvTagHint;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalLiveAuctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalLiveAuctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to size layout params; attaching is left to the addView call below, so
    // the view is never attached twice.
    View root = inflater.inflate(R.layout.homepage_auction_personal_live_auction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalLiveAuctionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The first view that fails ends the search. For example, if btn and ivAvatar are found but
    // ivCover is not, id is R.id.ivCover at the break and the two views already found are dropped.
    missingId: {
      id = R.id.btn;
      // findViewById searches the root and all of its descendants, and the result is cast to the
      // declared type at this assignment.
      TextView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layoutAvatar;
      CardView layoutAvatar = rootView.findViewById(id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      CardView layoutContainer = rootView.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.layoutTag;
      LinearLayout layoutTag = rootView.findViewById(id);
      if (layoutTag == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTagHint;
      TextView tvTagHint = rootView.findViewById(id);
      if (tvTagHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // eleven lookups have succeeded.
      return new PersonalLiveAuctionBinding((ConstraintLayout) rootView, btn, ivAvatar, ivCover,
          ivIcon, layoutAvatar, layoutContainer, layoutTag, tvTag, tvTagHint, tvTitle, tvUsername);
    }
    // getResourceName gives the id's full name in package:type/entry form, which makes the thrown
    // message point at the exact view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
