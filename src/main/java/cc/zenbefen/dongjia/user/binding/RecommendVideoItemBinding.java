/*
 * Exposes the seven child views of a video recommendation card (an avatar, a play icon, a video
 * surface, three text fields and a cover image) as final fields. inflate creates the card and
 * delegates to bind. bind resolves each view by ID in declaration order and either returns a
 * complete binding or throws, naming the first missing ID. The object keeps no other state and
 * adds no behaviour beyond getRoot.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

import com.tencent.rtmp.ui.TXCloudVideoView;

public final class RecommendVideoItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivHeaderAvatar;

  /**
   * This field is declared as AppCompatImageView rather than ImageView, so the element at this ID
   * must be that class or a subclass, or bind fails on the cast.
   */
  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final TXCloudVideoView listVideoView;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUsername;

  /**
   * The cover image is looked up last. A layout that lacks both this and an earlier view reports
   * only the earlier one.
   */
  @NonNull
  public final ImageView videoCover;

  private RecommendVideoItemBinding(@NonNull CardView rootView,
      @NonNull ImageView ivHeaderAvatar, @NonNull AppCompatImageView ivPlay,
      @NonNull TXCloudVideoView listVideoView, @NonNull TextView tvDes, @NonNull TextView tvTime,
      @NonNull TextView tvUsername, @NonNull ImageView videoCover) {
    this.rootView = rootView;
    this.ivHeaderAvatar = ivHeaderAvatar;
    this.ivPlay = ivPlay;
    this.listVideoView = listVideoView;
    this.tvDes = tvDes;
    this.tvTime = tvTime;
    this.tvUsername = tvUsername;
    this.videoCover = videoCover;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_item_center_recommend_video, parent, false);
    if (attachToParent) {
      // addView gets no explicit parameters here, so the layout parameters the inflater built
      // against this same parent are the ones kept.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendVideoItemBinding bind(@NonNull View rootView) {
    // id is assigned only inside the block. Java still accepts its use after the block, because
    // the block's first statement assigns it before any break can happen.
    int id;
    missingId: {
      id = R.id.iv_header_avatar;
      ImageView ivHeaderAvatar = rootView.findViewById(id);
      if (ivHeaderAvatar == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.list_video_view;
      TXCloudVideoView listVideoView = rootView.findViewById(id);
      if (listVideoView == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.videoCover;
      ImageView videoCover = rootView.findViewById(id);
      if (videoCover == null) {
        break missingId;
      }

      return new RecommendVideoItemBinding((CardView) rootView, ivHeaderAvatar, ivPlay,
          listVideoView, tvDes, tvTime, tvUsername, videoCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
