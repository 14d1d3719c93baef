/*
 * Binds a placeholder item whose whole layout is a single Space view, with no child lookups.
 * inflate builds the root, adds it to parent only when attachToParent is true, and binds it. The
 * one-argument inflate passes a null parent and never attaches.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class ChatInvalidBinding implements ViewBinding {
  @NonNull
  private final Space spacer;

  private ChatInvalidBinding(@NonNull Space spacer) {
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public Space getRoot() {
    return spacer;
  }

  @NonNull
  public static ChatInvalidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInvalidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only shapes layout params. A true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.im_item_chat_invalid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatInvalidBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself must be a Space, or this cast throws ClassCastException.
    return new ChatInvalidBinding((Space) rootView);
  }
}
