/*
 * Typed view lookups for the cube_item_live_floor_item_v2 layout. The inflate calls build the tree
 * and pass it to bind, which checks thirteen child ids in a fixed order and passes them, with the
 * root, to the private constructor. The first id not found ends the search and is reported by name
 * in a NullPointerException. LiveFloorItemGroupBinding calls bind once for each of its three
 * slots, so each instance describes one slot and its lookups stay within that slot's subtree.
 */
package cc.zenbefen.dongjia.cube.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.uitoy.widget.BouncingView;

public final class LiveItemBinding implements ViewBinding {
  /**
   * The same object as constraintRoot. getRoot returns it to meet the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bgAvatar;

  /**
   * Not a child lookup: bind casts the root view itself and stores it here.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final ImageView ivAuction;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivGoldMedal;

  @NonNull
  public final LinearLayout layoutLiving;

  @NonNull
  public final LinearLayout layoutPreview;

  @NonNull
  public final RelativeLayout layoutStatus;

  @NonNull
  public final BouncingView radioJumpView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvStatusPreview;

  /**
   * Reached only from bind, once all thirteen lookups have returned views.
   */
  private LiveItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bgAvatar,
      @NonNull ConstraintLayout constraintRoot, @NonNull ImageView ivAuction,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivCover, @NonNull ImageView ivGoldMedal,
      @NonNull LinearLayout layoutLiving, @NonNull LinearLayout layoutPreview,
      @NonNull RelativeLayout layoutStatus, @NonNull BouncingView radioJumpView,
      @NonNull TextView tvName, @NonNull TextView tvStartTime, @NonNull TextView tvState,
      @NonNull TextView tvStatusPreview) {
    this.rootView = rootView;
    this.bgAvatar = bgAvatar;
    this.constraintRoot = constraintRoot;
    this.ivAuction = ivAuction;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.ivGoldMedal = ivGoldMedal;
    this.layoutLiving = layoutLiving;
    this.layoutPreview = layoutPreview;
    this.layoutStatus = layoutStatus;
    this.radioJumpView = radioJumpView;
    this.tvName = tvName;
    this.tvStartTime = tvStartTime;
    this.tvState = tvState;
    this.tvStatusPreview = tvStatusPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns this layout's root rather than parent, which is
    // the view bind needs.
    View root = inflater.inflate(R.layout.cube_item_live_floor_item_v2, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemBinding bind(@NonNull View rootView) {
    // Tracks the id currently being searched, so after a break it names the missing view.
    int id;
    // Example: if only tv_state is missing, the first eleven lookups pass, id ends at
    // R.id.tv_state, and the message below names that id.
    missingId: {
      id = R.id.bg_avatar;
      FrameLayout bgAvatar = rootView.findViewById(id);
      if (bgAvatar == null) {
        break missingId;
      }

      // The cast comes after the bg_avatar check. A root missing bg_avatar is reported as a
      // missing id before its type is checked, while a root that has bg_avatar but is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = R.id.iv_auction;
      ImageView ivAuction = rootView.findViewById(id);
      if (ivAuction == null) {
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

      id = R.id.iv_gold_medal;
      ImageView ivGoldMedal = rootView.findViewById(id);
      if (ivGoldMedal == null) {
        break missingId;
      }

      id = R.id.layout_living;
      LinearLayout layoutLiving = rootView.findViewById(id);
      if (layoutLiving == null) {
        break missingId;
      }

      id = R.id.layout_preview;
      LinearLayout layoutPreview = rootView.findViewById(id);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.layout_status;
      RelativeLayout layoutStatus = rootView.findViewById(id);
      if (layoutStatus == null) {
        break missingId;
      }

      // radio_jump_view is also an id in the floor item layout. findViewById searches only this
      // root's subtree, so each slot gets its own view.
      id = R.id.radio_jump_view;
      BouncingView radioJumpView = rootView.findViewById(id);
      if (radioJumpView == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_status_preview;
      TextView tvStatusPreview = rootView.findViewById(id);
      if (tvStatusPreview == null) {
        break missingId;
      }

      // rootView is cast again here and is the same object passed as constraintRoot.
      return new LiveItemBinding((ConstraintLayout) rootView, bgAvatar, constraintRoot, ivAuction,
          ivAvatar, ivCover, ivGoldMedal, layoutLiving, layoutPreview, layoutStatus, radioJumpView,
          tvName, tvStartTime, tvState, tvStatusPreview);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so every returned binding has all its fields set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
