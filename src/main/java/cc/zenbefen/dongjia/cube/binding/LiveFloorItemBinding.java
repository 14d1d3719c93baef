/*
 * Typed view lookups for the cube_item_live_floor_item layout. Either inflate call builds the view
 * tree and hands it to bind. bind checks thirteen child ids in a fixed order and passes them, with
 * the root, to the private constructor, which stores them in final fields. If a lookup fails, bind
 * throws a NullPointerException naming the first id it could not find, so a returned binding
 * always holds every view. Callers read the public fields and add getRoot() to whatever hosts the
 * row.
 */
package cc.zenbefen.dongjia.cube.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.uitoy.widget.BouncingView;

public final class LiveFloorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final FrameLayout flHeaderAvatar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivGoldMedal;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llLiveStatusContent;

  @NonNull
  public final LinearLayout llStatusBg;

  @NonNull
  public final BouncingView radioJumpView;

  @NonNull
  public final TextView tvLiveCoupon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvStatusName;

  @NonNull
  public final TextView tvTime;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no argument is ever
   * null.
   */
  private LiveFloorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintRoot, @NonNull FrameLayout flHeaderAvatar,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivCover, @NonNull ImageView ivGoldMedal,
      @NonNull ImageView ivStatus, @NonNull LinearLayout llLiveStatusContent,
      @NonNull LinearLayout llStatusBg, @NonNull BouncingView radioJumpView,
      @NonNull TextView tvLiveCoupon, @NonNull TextView tvName, @NonNull TextView tvRoomName,
      @NonNull TextView tvStatusName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.flHeaderAvatar = flHeaderAvatar;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.ivGoldMedal = ivGoldMedal;
    this.ivStatus = ivStatus;
    this.llLiveStatusContent = llLiveStatusContent;
    this.llStatusBg = llStatusBg;
    this.radioJumpView = radioJumpView;
    this.tvLiveCoupon = tvLiveCoupon;
    this.tvName = tvName;
    this.tvRoomName = tvRoomName;
    this.tvStatusName = tvStatusName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFloorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFloorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are generated for it. attachToRoot stays
    // false so the inflater returns this layout's root rather than the parent, because bind needs
    // that root.
    View root = inflater.inflate(R.layout.cube_item_live_floor_item, parent, false);
    // The view is attached by hand after inflation, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFloorItemBinding bind(@NonNull View rootView) {

    // This cast runs before any lookup, so a root of another type throws ClassCastException before
    // any missing-id check is made.
    ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

    // Always holds the id being looked up, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. For example, if
    // ivCover is absent, the first two lookups succeed, id is left at R.id.ivCover, and the code
    // below reports that name.
    missingId: {
      id = R.id.fl_header_avatar;
      FrameLayout flHeaderAvatar = rootView.findViewById(id);
      if (flHeaderAvatar == null) {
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

      id = R.id.ivStatus;
      ImageView ivStatus = rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ll_live_status_content;
      LinearLayout llLiveStatusContent = rootView.findViewById(id);
      if (llLiveStatusContent == null) {
        break missingId;
      }

      id = R.id.ll_status_bg;
      LinearLayout llStatusBg = rootView.findViewById(id);
      if (llStatusBg == null) {
        break missingId;
      }

      id = R.id.radio_jump_view;
      BouncingView radioJumpView = rootView.findViewById(id);
      if (radioJumpView == null) {
        break missingId;
      }

      id = R.id.tv_live_coupon;
      TextView tvLiveCoupon = rootView.findViewById(id);
      if (tvLiveCoupon == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRoomName;
      TextView tvRoomName = rootView.findViewById(id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_status_name;
      TextView tvStatusName = rootView.findViewById(id);
      if (tvStatusName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // rootView is cast again here. It is the same object already held as constraintRoot, so both
      // fields reference one view.
      return new LiveFloorItemBinding((ConstraintLayout) rootView, constraintRoot, flHeaderAvatar,
          ivAvatar, ivCover, ivGoldMedal, ivStatus, llLiveStatusContent, llStatusBg, radioJumpView,
          tvLiveCoupon, tvName, tvRoomName, tvStatusName, tvTime);
    }
    // Converts the numeric id into its resource name, in the package:type/entry form, so the
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
