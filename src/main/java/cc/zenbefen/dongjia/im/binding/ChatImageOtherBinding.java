/*
 * Binds the incoming image chat item: an avatar and a content ImageView for the picture. inflate
 * expands the layout into the given parent and binds on that parent. bind looks up the avatar
 * first, then the content, and throws on the first one missing.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class ChatImageOtherBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView content;

  private ChatImageOtherBinding(@NonNull View rootView, @NonNull ImageView avatar,
      @NonNull ImageView content) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImageOtherBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching makes parent the root, so the holder refers to the caller's container rather than
    // a new view.
    inflater.inflate(R.layout.im_item_chat_image_other, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatImageOtherBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up; it is reported when that view is missing.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ImageView avatar = (ImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivContent;
      // A view under ivContent must be an ImageView, or the cast throws ClassCastException.
      ImageView content = (ImageView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      return new ChatImageOtherBinding((View) rootView, avatar, content);
    }
    // If the avatar is found but the content is not, id is R.id.ivContent here, and that name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
