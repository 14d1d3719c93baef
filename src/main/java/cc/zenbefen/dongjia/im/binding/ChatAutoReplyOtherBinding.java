/*
 * Binds the incoming auto-reply chat item: an avatar ImageView and a FixClickTextView message.
 * inflate expands the layout directly into the caller's parent and then passes that same parent to
 * bind. bind looks up each child by id in a fixed order and returns an immutable holder, or throws
 * naming the first id it could not find.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.widget.FixClickTextView;

public final class ChatAutoReplyOtherBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final FixClickTextView message;

  private ChatAutoReplyOtherBinding(@NonNull View rootView, @NonNull ImageView avatar,
      @NonNull FixClickTextView message) {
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
  public static ChatAutoReplyOtherBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so parent itself becomes the root
    // that getRoot returns.
    inflater.inflate(R.layout.im_item_chat_auto_reply_other, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatAutoReplyOtherBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up; it is reported when that view is missing.
    int id;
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

      return new ChatAutoReplyOtherBinding((View) rootView, avatar, message);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
