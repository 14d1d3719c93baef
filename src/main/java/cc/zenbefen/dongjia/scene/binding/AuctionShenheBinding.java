/*
 * Gives typed access to an audit block: an avatar, username and content text, and a video area
 * with its label and a ListVideoView. inflate loads the layout without attaching it, optionally
 * adds it to parent, and calls bind on the new root. bind checks seven ids in order, takes the
 * root LinearLayout itself as the audit root, and throws a NullPointerException naming the first
 * id it cannot find. All fields are final and fixed at construction.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.video.ListVideoView;

public final class AuctionShenheBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  /**
   * auditRoot is the root view cast to LinearLayout rather than a separate child, so it equals
   * getRoot().
   */
  @NonNull
  public final LinearLayout auditRoot;

  @NonNull
  public final ConstraintLayout auditContentLayout;

  @NonNull
  public final ConstraintLayout auditVideoLayout;

  @NonNull
  public final TextView auditContentText;

  @NonNull
  public final TextView auditUsernameText;

  @NonNull
  public final TextView videoLabelText;

  /**
   * videoView has the project's ListVideoView type; a view under the videoView id that is not of
   * that class makes the lookup fail with a ClassCastException.
   */
  @NonNull
  public final ListVideoView videoView;

  private AuctionShenheBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarImage,
      @NonNull LinearLayout auditRoot, @NonNull ConstraintLayout auditContentLayout,
      @NonNull ConstraintLayout auditVideoLayout, @NonNull TextView auditContentText,
      @NonNull TextView auditUsernameText, @NonNull TextView videoLabelText,
      @NonNull ListVideoView videoView) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.auditRoot = auditRoot;
    this.auditContentLayout = auditContentLayout;
    this.auditVideoLayout = auditVideoLayout;
    this.auditContentText = auditContentText;
    this.auditUsernameText = auditUsernameText;
    this.videoLabelText = videoLabelText;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionShenheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionShenheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout parameters. The addView below is what
    // attaches the view, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.scene_activity_new_auction_scene_shenhe_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionShenheBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivAuditAvatar;
      ImageView ivAuditAvatar = rootView.findViewById(id);
      if (ivAuditAvatar == null) {
        break missingId;
      }

      // The variable is named parent but holds the root itself; the cast requires the layout's
      // root to be a LinearLayout and runs only after the avatar is found.
      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.layoutAuditContent;
      ConstraintLayout layoutAuditContent = rootView.findViewById(id);
      if (layoutAuditContent == null) {
        break missingId;
      }

      id = R.id.layoutAuditVideo;
      ConstraintLayout layoutAuditVideo = rootView.findViewById(id);
      if (layoutAuditVideo == null) {
        break missingId;
      }

      id = R.id.tvAuditContent;
      TextView tvAuditContent = rootView.findViewById(id);
      if (tvAuditContent == null) {
        break missingId;
      }

      id = R.id.tvAuditUsername;
      TextView tvAuditUsername = rootView.findViewById(id);
      if (tvAuditUsername == null) {
        break missingId;
      }

      id = R.id.tvVideoLabel;
      TextView tvVideoLabel = rootView.findViewById(id);
      if (tvVideoLabel == null) {
        break missingId;
      }

      id = R.id.videoView;
      ListVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new AuctionShenheBinding((LinearLayout) rootView, ivAuditAvatar, parent,
          layoutAuditContent, layoutAuditVideo, tvAuditContent, tvAuditUsername, tvVideoLabel,
          videoView);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
