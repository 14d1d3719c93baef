/*
 * Binds the views of the im_item_chat_order_self layout: ImageViews ivAvatar and ivFailed,
 * ConstraintLayout layoutContent, ProgressBar progressBar and TextView tvRead. inflate attaches
 * the layout's views to the caller's parent and binds against it, so getRoot returns that parent.
 * Only bind calls the private constructor, so every field is set once from a successful lookup and
 * then stays final.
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

public final class ChatOrderSelfBinding implements ViewBinding {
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

  private ChatOrderSelfBinding(@NonNull View rootView, @NonNull ImageView avatar,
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
  public static ChatOrderSelfBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime; a null parent throws here with message "parent" before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent is needed because bind searches parent for all five ids rather than a
    // returned view.
    inflater.inflate(R.layout.im_item_chat_order_self, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatOrderSelfBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and is reported by its id.
    int id;
    // Ids are tried in field order. If ivAvatar, ivFailed and layoutContent are found but
    // progressBar is not, id holds R.id.progressBar at exit and the message ends in
    // id/progressBar. With several missing ids, only the first in this order is named.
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

      return new ChatOrderSelfBinding(rootView, avatar, failed, content, progress, read);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
