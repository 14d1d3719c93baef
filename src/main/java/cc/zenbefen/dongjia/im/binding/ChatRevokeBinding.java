/*
 * Binds the single TextView tvRevoke from the im_item_chat_revoke layout. inflate attaches the
 * layout's views to the caller's parent and binds against that parent, so the binding's root is
 * the caller's container. bind alone works on any view whose subtree contains tvRevoke.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class ChatRevokeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView revoke;

  private ChatRevokeBinding(@NonNull View rootView, @NonNull TextView revoke) {
    this.rootView = rootView;
    this.revoke = revoke;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRevokeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws with message "parent" before inflating, since the annotation does not
    // check at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // bind receives parent, so the views must be attached here or the tvRevoke lookup fails.
    inflater.inflate(R.layout.im_item_chat_revoke, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatRevokeBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and is reported by its id.
    int id;
    missingId: {
      id = R.id.tvRevoke;
      TextView revoke = rootView.findViewById(id);
      if (revoke == null) {
        break missingId;
      }

      return new ChatRevokeBinding(rootView, revoke);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
