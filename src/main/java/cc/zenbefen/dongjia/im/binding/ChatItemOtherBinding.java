/*
 * Binds the views of the im_item_chat_item_other layout: ImageView ivAvatar and ConstraintLayout
 * layoutContent. inflate puts the layout's views straight into the caller's parent and then runs
 * bind on that parent, so getRoot returns the caller's container, not a new view. bind also works
 * on any view whose subtree holds both ids.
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

public final class ChatItemOtherBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ConstraintLayout content;

  private ChatItemOtherBinding(@NonNull View rootView, @NonNull ImageView avatar,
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
  public static ChatItemOtherBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with an NPE whose
    // message is "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this overload attaches the views to it, which is why bind searches
    // parent rather than a returned view.
    inflater.inflate(R.layout.im_item_chat_item_other, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatItemOtherBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and is reported by its id.
    int id;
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

      return new ChatItemOtherBinding(rootView, avatar, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
