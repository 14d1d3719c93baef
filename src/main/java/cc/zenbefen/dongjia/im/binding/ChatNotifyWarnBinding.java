/*
 * Binds the single TextView with id text from the im_item_chat_notify_warn layout. inflate
 * attaches the layout's views to the caller's parent and binds against that parent, so the
 * binding's root is the caller's container. bind alone works on any view whose subtree has the id.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class ChatNotifyWarnBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView text;

  private ChatNotifyWarnBinding(@NonNull View rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatNotifyWarnBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with message "parent" before inflating, since the annotation does
    // not check at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // bind is handed parent, not a returned view, so the views must be attached here or the lookup
    // for text throws.
    inflater.inflate(R.layout.im_item_chat_notify_warn, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatNotifyWarnBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and is reported by its id.
    int id;
    missingId: {
      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ChatNotifyWarnBinding(rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
