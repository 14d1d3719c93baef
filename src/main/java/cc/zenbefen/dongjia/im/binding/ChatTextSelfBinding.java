/*
 * Binds the views of the im_item_chat_text_self layout: ImageViews ivAvatar and ivFailed,
 * ProgressBar progressBar, MessageTextView tvMessage and TextView tvRead. inflate attaches the
 * layout's views to the caller's parent and binds against it, so getRoot returns that parent. Only
 * bind builds instances, so each final field holds a view it found.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.widget.MessageTextView;

public final class ChatTextSelfBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView failed;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MessageTextView message;

  @NonNull
  public final TextView read;

  private ChatTextSelfBinding(@NonNull View rootView, @NonNull ImageView avatar,
      @NonNull ImageView failed, @NonNull ProgressBar progress,
      @NonNull MessageTextView message, @NonNull TextView read) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.failed = failed;
    this.progress = progress;
    this.message = message;
    this.read = read;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatTextSelfBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime, so a null parent throws here with message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // bind is given parent, so the five views must be attached to it here.
    inflater.inflate(R.layout.im_item_chat_text_self, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatTextSelfBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and is reported by its id.
    int id;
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

      id = R.id.progressBar;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      // The found view is cast to MessageTextView, so a wrong type under tvMessage throws
      // ClassCastException here rather than breaking out.
      MessageTextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // If only tvRead is missing, id holds R.id.tvRead at exit and the message ends in id/tvRead.
      id = R.id.tvRead;
      TextView read = rootView.findViewById(id);
      if (read == null) {
        break missingId;
      }

      return new ChatTextSelfBinding(rootView, avatar, failed, progress, message, read);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
