/*
 * Binds the views of the im_item_chat_order_other layout: ImageView ivAvatar and ConstraintLayout
 * layoutContent. inflate adds the layout's views into the caller's parent and runs bind on that
 * parent, so getRoot is the caller's container. bind can also be run on an existing view holding
 * both ids.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class ChatOrderOtherBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ConstraintLayout content;

  private ChatOrderOtherBinding(@NonNull View rootView, @NonNull ImageView avatar,
      @NonNull ConstraintLayout content) {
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
  public static ChatOrderOtherBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null parent fails early with message "parent", since @NonNull is not checked at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The non-null parent makes this overload attach the views, so bind can find them under
    // parent.
    inflater.inflate(R.layout.im_item_chat_order_other, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatOrderOtherBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and is reported by its id.
    int id;
    // If ivAvatar is found but layoutContent is not, id still holds R.id.layoutContent at exit, so
    // that name is reported.
    missingId: {
      id = R.id.ivAvatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      return new ChatOrderOtherBinding(rootView, avatar, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
