/*
 * Binds the views of the im_item_chat_reply_answer_self layout: ImageViews ivAvatar and ivFailed,
 * ProgressBar progressBar, FixClickTextView tvMessage and TextView tvRead. inflate attaches the
 * layout's views to the caller's parent and binds against it, so getRoot returns that parent. bind
 * is the only caller of the private constructor, so all fields come from its lookups.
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
import cc.zenbefen.dongjia.im.widget.FixClickTextView;

public final class ChatReplyAnswerSelfBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView failed;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FixClickTextView message;

  @NonNull
  public final TextView read;

  private ChatReplyAnswerSelfBinding(@NonNull View rootView, @NonNull ImageView avatar,
      @NonNull ImageView failed, @NonNull ProgressBar progress,
      @NonNull FixClickTextView message, @NonNull TextView read) {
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
  public static ChatReplyAnswerSelfBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with message "parent" because @NonNull is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching is required because bind searches parent, not a returned view, for the five ids.
    inflater.inflate(R.layout.im_item_chat_reply_answer_self, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatReplyAnswerSelfBinding bind(@NonNull View rootView) {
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
      // findViewById casts its result to the declared type, so a view with id tvMessage that is
      // not a FixClickTextView throws ClassCastException here rather than breaking out.
      FixClickTextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // If every earlier lookup succeeds but tvRead is absent, id holds R.id.tvRead when the block
      // exits and the message ends in id/tvRead.
      id = R.id.tvRead;
      TextView read = rootView.findViewById(id);
      if (read == null) {
        break missingId;
      }

      return new ChatReplyAnswerSelfBinding(rootView, avatar, failed, progress, message, read);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
