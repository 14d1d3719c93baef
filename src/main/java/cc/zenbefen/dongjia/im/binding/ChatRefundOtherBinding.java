/*
 * Binds the views of the im_item_chat_refund_other layout: ImageView ivAvatar and ConstraintLayout
 * layoutContent. inflate attaches the layout's views to the caller's parent and runs bind on that
 * parent, so getRoot returns the caller's container rather than a new view. bind can also be
 * called on any view whose subtree has both ids.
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

public final class ChatRefundOtherBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ConstraintLayout content;

  private ChatRefundOtherBinding(@NonNull View rootView, @NonNull ImageView avatar,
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
  public static ChatRefundOtherBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null parent is rejected with message "parent" because the annotation does no runtime check.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches to a non-null parent, so the two ids end up inside parent, where bind
    // looks.
    inflater.inflate(R.layout.im_item_chat_refund_other, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatRefundOtherBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and is reported by its id.
    int id;
    // If ivAvatar exists but layoutContent does not, id is left at R.id.layoutContent, and that
    // name is reported.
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

      return new ChatRefundOtherBinding(rootView, avatar, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
