/*
 * Binds the views of the im_item_chat_video_other layout: ImageViews ivAvatar, ivContent and
 * ivPlay and TextView tvDuration. inflate attaches the layout's views to the caller's parent and
 * binds against that parent, so getRoot returns the caller's container. Unlike the other bindings,
 * content here is an ImageView, not a ConstraintLayout.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class ChatVideoOtherBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView content;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView duration;

  private ChatVideoOtherBinding(@NonNull View rootView, @NonNull ImageView avatar,
      @NonNull ImageView content, @NonNull ImageView play, @NonNull TextView duration) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.play = play;
    this.duration = duration;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatVideoOtherBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with message "parent" because @NonNull does no runtime check.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent puts the four ids where bind will search.
    inflater.inflate(R.layout.im_item_chat_video_other, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatVideoOtherBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and is reported by its id.
    int id;
    // Lookups follow field order. If ivAvatar and ivContent are found but ivPlay is not, id holds
    // R.id.ivPlay at exit and the message ends in id/ivPlay, even if tvDuration is missing too.
    missingId: {
      id = R.id.ivAvatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivContent;
      ImageView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      return new ChatVideoOtherBinding(rootView, avatar, content, play, duration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
