/*
 * Binds the views of the im_item_chat_text_other layout: ImageView ivAvatar and MessageTextView
 * tvMessage. inflate attaches the layout's views to the caller's parent and runs bind on it, so
 * getRoot returns that container. bind can also be run on an existing view with both ids.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.widget.MessageTextView;

public final class ChatTextOtherBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final MessageTextView message;

  private ChatTextOtherBinding(@NonNull View rootView, @NonNull ImageView avatar,
      @NonNull MessageTextView message) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.message = message;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatTextOtherBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws with message "parent", since the annotation is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent is needed because bind searches parent for the two ids.
    inflater.inflate(R.layout.im_item_chat_text_other, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatTextOtherBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and is reported by its id.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      // The result is cast to MessageTextView, so a tvMessage view of another type throws
      // ClassCastException instead of the missing-view error.
      MessageTextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      return new ChatTextOtherBinding(rootView, avatar, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
