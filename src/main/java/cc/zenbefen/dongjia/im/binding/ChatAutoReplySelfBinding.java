/*
 * Binds the outgoing auto-reply chat item: avatar, FixClickTextView message and a read-state
 * TextView. inflate expands the layout into the given parent, then bind searches that parent by id
 * and builds the holder. A missing view stops the search and raises a NullPointerException
 * carrying that view's resource name.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.widget.FixClickTextView;

public final class ChatAutoReplySelfBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final FixClickTextView message;

  @NonNull
  public final TextView read;

  private ChatAutoReplySelfBinding(@NonNull View rootView, @NonNull ImageView avatar,
      @NonNull FixClickTextView message, @NonNull TextView read) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.message = message;
    this.read = read;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAutoReplySelfBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent, so getRoot returns parent rather than a new view.
    inflater.inflate(R.layout.im_item_chat_auto_reply_self, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatAutoReplySelfBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up; it is reported when that view is missing.
    int id;
    // Lookups run avatar, message, read, and each break leaves id at the failed lookup. For
    // example, if ivAvatar and tvMessage are found but tvRead is not, the code below reports
    // R.id.tvRead.
    missingId: {
      id = R.id.ivAvatar;
      ImageView avatar = (ImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      FixClickTextView message = (FixClickTextView) rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.tvRead;
      // If a view is found under the id but has another class, the cast throws ClassCastException,
      // not the missing-view exception.
      TextView read = (TextView) rootView.findViewById(id);
      if (read == null) {
        break missingId;
      }

      return new ChatAutoReplySelfBinding((View) rootView, avatar, message, read);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
