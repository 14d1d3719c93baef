/*
 * Binds the outgoing image chat item with five required views. These are the avatar, the picture,
 * a failure icon, a progress bar and a read-state text. inflate expands the layout into the given
 * parent and binds on that parent. bind resolves the views in a fixed order and either returns the
 * holder or throws a NullPointerException naming the first missing view.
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

public final class ChatImageSelfBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView content;

  @NonNull
  public final ImageView failed;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView read;

  private ChatImageSelfBinding(@NonNull View rootView, @NonNull ImageView avatar,
      @NonNull ImageView content, @NonNull ImageView failed, @NonNull ProgressBar progress,
      @NonNull TextView read) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.failed = failed;
    this.progress = progress;
    this.read = read;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImageSelfBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent, so parent is the root stored and returned by getRoot.
    inflater.inflate(R.layout.im_item_chat_image_self, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatImageSelfBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up; it is reported when that view is missing.
    int id;
    // Lookups run avatar, content, failed, progress, read. For example, with ivAvatar and
    // ivContent present but ivFailed missing, the break leaves id at R.id.ivFailed and the last
    // two lookups are skipped.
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

      id = R.id.progressBar;
      // The cast requires a ProgressBar; another class under this id throws ClassCastException.
      ProgressBar progress = (ProgressBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvRead;
      TextView read = (TextView) rootView.findViewById(id);
      if (read == null) {
        break missingId;
      }

      return new ChatImageSelfBinding((View) rootView, avatar, content, failed, progress, read);
    }
    // The message uses the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
