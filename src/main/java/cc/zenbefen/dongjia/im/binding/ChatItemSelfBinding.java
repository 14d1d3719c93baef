/*
 * Binds the views of the im_item_chat_item_self layout: ImageViews ivAvatar and ivFailed,
 * ConstraintLayout layoutContent, ProgressBar progressBar and TextView tvRead. inflate attaches
 * the layout's views to the caller's parent and binds against that parent, so getRoot returns the
 * parent itself. The constructor is private, so bind is the only place that fills these final
 * fields.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class ChatItemSelfBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView failed;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView read;

  private ChatItemSelfBinding(@NonNull View rootView, @NonNull ImageView avatar,
      @NonNull ImageView failed, @NonNull ConstraintLayout content, @NonNull ProgressBar progress,
      @NonNull TextView read) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.failed = failed;
    this.content = content;
    this.progress = progress;
    this.read = read;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemSelfBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with message "parent" because @NonNull alone does not stop it at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching is required since bind is given parent; without it none of the five ids would be
    // in parent's subtree.
    inflater.inflate(R.layout.im_item_chat_item_self, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatItemSelfBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and is reported by its id.
    int id;
    // Lookups run in field order. If ivAvatar is found but ivFailed is not, id still holds
    // R.id.ivFailed when the block exits, and the message ends in its resource name, id/ivFailed.
    // When several ids are missing, only the earliest in this order is reported.
    missingId: {
      id = R.id.ivAvatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivFailed;
      ImageView failed = rootView.findViewById(id);
      if (failed == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvRead;
      TextView read = rootView.findViewById(id);
      if (read == null) {
        break missingId;
      }

      return new ChatItemSelfBinding(rootView, avatar, failed, content, progress, read);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
