/*
 * Binds the auto-reply tips item, whose root is a FrameLayout with one TextView. Unlike the
 * parent-filling bindings, inflate builds a separate root, adds it to parent only on request, and
 * binds on that root. The one-argument inflate passes a null parent and never attaches.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class ChatAutoReplyTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView text;

  private ChatAutoReplyTipsBinding(@NonNull FrameLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAutoReplyTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAutoReplyTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent, if any, only to build layout params.
    // Attaching happens through addView below, and that call needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.im_item_chat_auto_reply_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAutoReplyTipsBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up; it is reported when that view is missing.
    int id;
    missingId: {
      id = R.id.text;
      TextView text = (TextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new ChatAutoReplyTipsBinding((FrameLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
