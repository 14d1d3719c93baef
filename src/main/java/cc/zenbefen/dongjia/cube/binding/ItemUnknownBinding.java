/*
 * Wraps cube_item_unknown, which exposes no children, only its FrameLayout root. inflate creates
 * the view and passes it to bind, which just checks for null and casts.
 */
package cc.zenbefen.dongjia.cube.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.cube.R;

public final class ItemUnknownBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootFrame;

  private ItemUnknownBinding(@NonNull FrameLayout rootFrame) {
    this.rootFrame = rootFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrame;
  }

  @NonNull
  public static ItemUnknownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's own root. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.cube_item_unknown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnknownBinding bind(@NonNull View rootView) {
    // With no child ids to look up, the only failures are a null rootView, reported with the
    // message "rootView", or a non-FrameLayout root, which throws ClassCastException at the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemUnknownBinding((FrameLayout) rootView);
  }
}
