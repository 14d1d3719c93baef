/*
 * Wraps the comment list item layout: inflate creates the row and passes it to bind, which
 * resolves seven child views by ID in a fixed order and keeps them, with the ConstraintLayout
 * root, in final fields. Lookups stop at the first absent view, so no partly filled instance is
 * built; the caller gets either a complete holder or a NullPointerException naming the missing ID.
 * Both inflate overloads route through bind, so the checks apply however the item is created.
 */
package cc.zenbefen.dongjia.usermessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.usermessage.R;

public final class CommentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final ImageView coverView;

  @NonNull
  public final ImageView coverVideoView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView usernameText;

  private CommentItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarView,
      @NonNull ImageView coverView, @NonNull ImageView coverVideoView,
      @NonNull TextView contentText, @NonNull TextView subtitleText, @NonNull TextView timeText,
      @NonNull TextView usernameText) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.coverView = coverView;
    this.coverVideoView = coverVideoView;
    this.contentText = contentText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.usernameText = usernameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; it still uses parent to create layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.msg_item_comment, parent, false);
    // parent may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // Any break leaves the block with id naming the view that was not found; reaching the return
    // means all seven were present.
    missingId: {
      id = R.id.iv_avatar;
      ImageView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView coverView = rootView.findViewById(id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.iv_cover_video;
      ImageView coverVideoView = rootView.findViewById(id);
      if (coverVideoView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView usernameText = rootView.findViewById(id);
      if (usernameText == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new CommentItemBinding((ConstraintLayout) rootView, avatarView, coverView,
          coverVideoView, contentText, subtitleText, timeText, usernameText);
    }
    // Resolves the failed numeric ID back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
