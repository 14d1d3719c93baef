/*
 * Holds references to the thirteen child views of a live recommendation card, so callers can reach
 * them without searching the tree again. An instance comes only from inflate or bind: inflate
 * builds the card from its layout and hands the new root to bind. bind checks every required view
 * in a fixed order and throws on the first one that is absent, so a returned binding never holds a
 * null field.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.widget.UserRecommendLiveFloorRadioJumpView;

import com.tencent.rtmp.ui.TXCloudVideoView;

public final class RecommendLiveItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivHeaderAvatar;

  @NonNull
  public final ImageView ivPaiMai;

  /**
   * The lookup's assignment casts to this video view type, so a different widget under this ID
   * fails with ClassCastException inside bind before the null check.
   */
  @NonNull
  public final TXCloudVideoView listVideoView;

  @NonNull
  public final LinearLayout llHot;

  @NonNull
  public final LinearLayout llLiving;

  /**
   * The layout must declare this module's widget class, or a subclass of it, at this ID. A plain
   * View there fails the cast in bind.
   */
  @NonNull
  public final UserRecommendLiveFloorRadioJumpView radioJumpView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPreview;

  @NonNull
  public final TextView tvTip;

  /**
   * The constructor is private so that every instance passes through bind's checks. It only stores
   * the references and validates nothing itself.
   */
  private RecommendLiveItemBinding(@NonNull CardView rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivHeaderAvatar, @NonNull ImageView ivPaiMai,
      @NonNull TXCloudVideoView listVideoView, @NonNull LinearLayout llHot,
      @NonNull LinearLayout llLiving, @NonNull UserRecommendLiveFloorRadioJumpView radioJumpView,
      @NonNull TextView tvBack, @NonNull TextView tvDescription, @NonNull TextView tvHot,
      @NonNull TextView tvName, @NonNull TextView tvPreview, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivHeaderAvatar = ivHeaderAvatar;
    this.ivPaiMai = ivPaiMai;
    this.listVideoView = listVideoView;
    this.llHot = llHot;
    this.llLiving = llLiving;
    this.radioJumpView = radioJumpView;
    this.tvBack = tvBack;
    this.tvDescription = tvDescription;
    this.tvHot = tvHot;
    this.tvName = tvName;
    this.tvPreview = tvPreview;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendLiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendLiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, or addView below throws
    // NullPointerException after the inflation has already happened.
    View root = inflater.inflate(R.layout.user_item_center_recommend_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendLiveItemBinding bind(@NonNull View rootView) {
    // id is declared outside the block and set before each lookup, so after a break it still names
    // the view that was missing.
    int id;
    // Breaking out of this labeled block is the only way to reach the throw. Reaching the return
    // inside it means all thirteen lookups succeeded.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_header_avatar;
      ImageView ivHeaderAvatar = rootView.findViewById(id);
      if (ivHeaderAvatar == null) {
        break missingId;
      }

      id = R.id.iv_pai_mai;
      ImageView ivPaiMai = rootView.findViewById(id);
      if (ivPaiMai == null) {
        break missingId;
      }

      id = R.id.list_video_view;
      TXCloudVideoView listVideoView = rootView.findViewById(id);
      if (listVideoView == null) {
        break missingId;
      }

      id = R.id.ll_hot;
      LinearLayout llHot = rootView.findViewById(id);
      if (llHot == null) {
        break missingId;
      }

      id = R.id.ll_living;
      LinearLayout llLiving = rootView.findViewById(id);
      if (llLiving == null) {
        break missingId;
      }

      id = R.id.radio_jump_view;
      UserRecommendLiveFloorRadioJumpView radioJumpView = rootView.findViewById(id);
      if (radioJumpView == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView tvHot = rootView.findViewById(id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_preview;
      TextView tvPreview = rootView.findViewById(id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a CardView. A root of another type throws
      // ClassCastException even when every child was found.
      return new RecommendLiveItemBinding((CardView) rootView, ivCover, ivHeaderAvatar, ivPaiMai,
          listVideoView, llHot, llLiving, radioJumpView, tvBack, tvDescription, tvHot, tvName,
          tvPreview, tvTip);
    }
    // getResourceName gives the full package:type/entry form. For example, a layout without tv_tip
    // produces a message ending in id/tv_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
