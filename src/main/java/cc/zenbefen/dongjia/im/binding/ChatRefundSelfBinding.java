/*
 * Binds the views of the im_item_chat_refund_self layout: ImageViews ivAvatar and ivFailed,
 * ConstraintLayout layoutContent, ProgressBar progressBar and TextView tvRead. inflate attaches
 * the layout's views to the caller's parent and binds against it, so getRoot returns that parent.
 * The private constructor is reached only from bind, so every field holds a view found there and
 * is final.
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

public final class ChatRefundSelfBinding implements ViewBinding {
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

  private ChatRefundSelfBinding(@NonNull View rootView, @NonNull ImageView avatar,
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
  public static ChatRefundSelfBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Because @NonNull is not checked at runtime, a null parent throws here with message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views must be attached to parent, since bind is given parent and searches its subtree
    // for all five ids.
    inflater.inflate(R.layout.im_item_chat_refund_self, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatRefundSelfBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and is reported by its id.
    int id;
    // Lookups follow field order. If only tvRead is missing, id holds R.id.tvRead at exit and the
    // message ends in id/tvRead. If ivAvatar is also missing, ivAvatar is reported instead,
    // because the first failure leaves the block.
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

      return new ChatRefundSelfBinding(rootView, avatar, failed, content, progress, read);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
