/*
 * Holds typed references to the seven child views of the im_item_chat_video_self layout, so
 * callers can reach them without repeated lookups. Unlike the other bindings here, inflate adds
 * the layout's views straight into a required parent and then binds that parent, which makes the
 * parent the root. bind looks up each view under the root in a fixed order. It returns a complete
 * binding or throws naming the first ID it could not find.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class ChatVideoSelfItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView content;

  @NonNull
  public final ImageView failed;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView read;

  private ChatVideoSelfItemBinding(@NonNull View rootView, @NonNull ImageView avatar,
      @NonNull ImageView content, @NonNull ImageView failed, @NonNull ImageView play,
      @NonNull ProgressBar progressBar, @NonNull TextView duration, @NonNull TextView read) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.failed = failed;
    this.play = play;
    this.progressBar = progressBar;
    this.duration = duration;
    this.read = read;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatVideoSelfItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A parent is required because the inflated views are added directly into it. A null parent
    // throws NullPointerException with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With no attachToParent argument and a non-null root, LayoutInflater attaches the inflated
    // views to parent, so the binding is built from parent rather than from the return value.
    inflater.inflate(R.layout.im_item_chat_video_self, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatVideoSelfItemBinding bind(@NonNull View rootView) {
    // The same variable is reused for every lookup, so after a break it still holds the ID of the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ImageView avatar = (ImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivContent;
      ImageView content = (ImageView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivFailed;
      ImageView failed = (ImageView) rootView.findViewById(id);
      if (failed == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView play = (ImageView) rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView duration = (TextView) rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.tvRead;
      TextView read = (TextView) rootView.findViewById(id);
      if (read == null) {
        break missingId;
      }

      return new ChatVideoSelfItemBinding(rootView, avatar, content, failed, play, progressBar,
          duration, read);
    }
    // This line is reached only through a break. getResourceName turns the numeric ID into its
    // resource name; for example, if ivAvatar, ivContent and ivFailed are found but ivPlay is
    // absent, ivPlay's name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
