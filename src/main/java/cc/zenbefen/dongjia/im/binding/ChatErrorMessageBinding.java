/*
 * Binds the error-message chat item, exposing one TextView found under the text id. inflate
 * expands the layout into the given parent and binds on that parent, so getRoot returns the
 * parent. A missing text view raises a NullPointerException naming that id.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class ChatErrorMessageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView text;

  private ChatErrorMessageBinding(@NonNull View rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatErrorMessageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent, and bind then searches parent's subtree for the text id.
    inflater.inflate(R.layout.im_item_chat_error_message, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatErrorMessageBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up; it is reported when that view is missing.
    int id;
    missingId: {
      id = R.id.text;
      TextView text = (TextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ChatErrorMessageBinding((View) rootView, text);
    }
    // Only one lookup exists, so when this code runs, id is always R.id.text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
