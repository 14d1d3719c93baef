/*
 * Binds a layout whose root is itself the only view, a TextView exposed both through getRoot and
 * as text. These two refer to the same object. inflate builds the root, adds it to parent only on
 * request, then binds it.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class ChatBottomActionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private ChatBottomActionBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBottomActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBottomActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false only affects layout params. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.im_item_chat_bottom_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBottomActionBinding bind(@NonNull View rootView) {
    // No id lookup is done here; the null test is the only check. A root that is not a TextView
    // fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text = (TextView) rootView;

    return new ChatBottomActionBinding((TextView) rootView, text);
  }
}
