/*
 * Wraps the quick-comment item layout, whose root is itself a TextView, so the root and the text
 * field are the same view. The inflate methods build the layout, and bind casts the root rather
 * than looking up any child.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class ItemLiveQuickCommentBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private ItemLiveQuickCommentBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveQuickCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveQuickCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_item_live_quick_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveQuickCommentBinding bind(@NonNull View rootView) {
    // This is the only check here: a null root throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    TextView text = (TextView) rootView;

    return new ItemLiveQuickCommentBinding((TextView) rootView, text);
  }
}
