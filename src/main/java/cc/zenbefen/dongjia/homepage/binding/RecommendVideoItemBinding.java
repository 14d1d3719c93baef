/*
 * Binds the recommended video item layout, whose root is a CardView, holding the avatar, play
 * icon, TXCloudVideoView, cover image and three text views. inflate builds the layout and passes
 * the root to bind. bind finds seven ids in order and throws, naming the first one it cannot find,
 * so a returned binding has every field set.
 */
package cc.zenbefen.dongjia.homepage.binding;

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

import cc.zenbefen.dongjia.homepage.R;

import com.tencent.rtmp.ui.TXCloudVideoView;

public final class RecommendVideoItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView headerAvatar;

  /**
   * Typed as AppCompatImageView, so the view with id iv_play must be of that type or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView play;

  @NonNull
  public final TXCloudVideoView videoView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView username;

  /**
   * Comes from id videoCover, the last id bind searches.
   */
  @NonNull
  public final ImageView cover;

  private RecommendVideoItemBinding(@NonNull CardView rootView, @NonNull ImageView headerAvatar,
      @NonNull AppCompatImageView play, @NonNull TXCloudVideoView videoView, @NonNull TextView desc,
      @NonNull TextView time, @NonNull TextView username, @NonNull ImageView cover) {
    this.rootView = rootView;
    this.headerAvatar = headerAvatar;
    this.play = play;
    this.videoView = videoView;
    this.desc = desc;
    this.time = time;
    this.username = username;
    this.cover = cover;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, and addView attaches it below
    // when asked.
    View root = inflater.inflate(R.layout.homepage_item_recommend_video, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendVideoItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A miss breaks out with id set to the id just searched, and only the failure path reaches the
    // lines after the block. For example, if tv_time is missing, the four lookups before it
    // succeed and the message names R.id.tv_time.
    missingId: {
      id = R.id.iv_header_avatar;
      ImageView headerAvatar = rootView.findViewById(id);
      if (headerAvatar == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      id = R.id.list_video_view;
      TXCloudVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      id = R.id.videoCover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      // A root that is not a CardView makes this cast throw ClassCastException.
      return new RecommendVideoItemBinding((CardView) rootView, headerAvatar, play, videoView, desc,
          time, username, cover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
