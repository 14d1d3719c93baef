/*
 * Connects the eight views of the user_item_home_seller_live_pure layout, rooted at a
 * ConstraintLayout, to typed fields, two of them the project's own view types BannerRecycleView
 * and UserLiveFloorRadioJumpView. The inflate overloads create the tree and hand it to bind. bind
 * checks each id in field order and calls the private constructor only when every one is found.
 * Otherwise it throws with the name of the first missing id.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.widget.UserLiveFloorRadioJumpView;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;

public final class HomeSellerLivePureBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final BannerRecycleView messageRecyclerView;

  @NonNull
  public final UserLiveFloorRadioJumpView radioJumpView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after confirming each argument is non-null.
   */
  private HomeSellerLivePureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivCover,
      @NonNull BannerRecycleView messageRecyclerView,
      @NonNull UserLiveFloorRadioJumpView radioJumpView, @NonNull TextView tvEmpty,
      @NonNull TextView tvHot, @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivCover = ivCover;
    this.messageRecyclerView = messageRecyclerView;
    this.radioJumpView = radioJumpView;
    this.tvEmpty = tvEmpty;
    this.tvHot = tvHot;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSellerLivePureBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeSellerLivePureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below means parent only supplies layout params; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.user_item_home_seller_live_pure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to parent stays there.
    return bind(root);
  }

  /**
   * Needs a ConstraintLayout root whose subtree contains all eight ids; a lookup that fails makes
   * bind throw rather than return a partial binding.
   */
  @NonNull
  public static HomeSellerLivePureBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.messageRecyclerView;
      // findViewById is generic, so this assignment casts to BannerRecycleView; a view with this
      // id but of another type throws ClassCastException here instead of returning null.
      BannerRecycleView messageRecyclerView = rootView.findViewById(id);
      if (messageRecyclerView == null) {
        break missingId;
      }

      // The id is radio_jump_view while the field is radioJumpView, so a search for the field name
      // will not find the layout id.
      id = R.id.radio_jump_view;
      UserLiveFloorRadioJumpView radioJumpView = rootView.findViewById(id);
      if (radioJumpView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvHot;
      TextView tvHot = rootView.findViewById(id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every local here is non-null, since each null result left the block through a break.
      return new HomeSellerLivePureBinding((ConstraintLayout) rootView, ivArrow, ivCover,
          messageRecyclerView, radioJumpView, tvEmpty, tvHot, tvStatus, tvTitle);
    }
    // Builds the message from id, which at this point is the id of the first lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
