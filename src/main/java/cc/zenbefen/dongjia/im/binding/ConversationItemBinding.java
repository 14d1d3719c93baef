/*
 * Gives typed access to the seven views of one im_item_conversation row: two FrameLayout wrappers,
 * the avatar image and four text views. inflate accepts an optional parent and passes the new root
 * to bind, and bind can also be called alone on a view already inflated from that layout. Lookups
 * run in declaration order under the root. The first one that returns null stops the search and
 * causes a NullPointerException naming that ID, so a binding is only built when every field is
 * present.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class ConversationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final FrameLayout userNameLayout;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView username;

  private ConversationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout avatarLayout, @NonNull FrameLayout userNameLayout,
      @NonNull ImageView avatar, @NonNull TextView badge, @NonNull TextView message,
      @NonNull TextView time, @NonNull TextView username) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.userNameLayout = userNameLayout;
    this.avatar = avatar;
    this.badge = badge;
    this.message = message;
    this.time = time;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot to a view tree
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. When attachToParent is true the root is added after
    // inflation, so parent must then be non-null.
    View root = inflater.inflate(R.layout.im_item_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationItemBinding bind(@NonNull View rootView) {
    // The same variable is reused for each lookup, so the code after the labeled block knows which
    // ID failed.
    int id;
    missingId: {
      id = R.id.fl_avatar;
      FrameLayout avatarLayout = (FrameLayout) rootView.findViewById(id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.fl_user_name;
      FrameLayout userNameLayout = (FrameLayout) rootView.findViewById(id);
      if (userNameLayout == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView avatar = (ImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      TextView badge = (TextView) rootView.findViewById(id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView message = (TextView) rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView time = (TextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView username = (TextView) rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // The root is cast without a check and fails with ClassCastException if the layout's top
      // view is not a ConstraintLayout.
      return new ConversationItemBinding((ConstraintLayout) rootView, avatarLayout, userNameLayout,
          avatar, badge, message, time, username);
    }
    // For example, if fl_avatar and fl_user_name are found but ivAvatar is absent, id still holds
    // R.id.ivAvatar here and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
