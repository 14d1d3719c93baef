/*
 * Keeps direct references to the live-chat user row: an avatar image, a check icon and the user
 * name text. Either inflate method builds the layout and passes its root to bind. bind finds the
 * three children in a fixed order and creates the holder only when all exist; otherwise it throws
 * with the missing view's resource name.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class ItemLiveChatUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView username;

  private ItemLiveChatUserBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView avatar,
      @NonNull ImageView checkIcon, @NonNull TextView username) {
    this.rootLayout = rootLayout;
    this.avatar = avatar;
    this.checkIcon = checkIcon;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemLiveChatUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveChatUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the row's own root. A parent given here only lends
    // layout params, unless attachToParent adds the row below.
    View root = inflater.inflate(R.layout.scene_item_live_chat_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveChatUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView checkIcon = rootView.findViewById(id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemLiveChatUserBinding((ConstraintLayout) rootView, avatar, checkIcon, username);
    }
    // Reached only by a break, so id is the first of ivAvatar, ivCheck and tvUsername that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
