/*
 * Binds the single TextView tvShake from the im_item_chat_shake layout. inflate attaches the
 * layout's views to the caller's parent and then binds against that parent, so getRoot returns the
 * caller's container. bind alone works on any view whose subtree holds tvShake.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class ChatShakeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView shake;

  private ChatShakeBinding(@NonNull View rootView, @NonNull TextView shake) {
    this.rootView = rootView;
    this.shake = shake;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatShakeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with message "parent", because @NonNull does not check at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The attach is what puts tvShake under parent, where bind searches for it.
    inflater.inflate(R.layout.im_item_chat_shake, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatShakeBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and is reported by its id.
    int id;
    missingId: {
      id = R.id.tvShake;
      TextView shake = rootView.findViewById(id);
      if (shake == null) {
        break missingId;
      }

      return new ChatShakeBinding(rootView, shake);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
