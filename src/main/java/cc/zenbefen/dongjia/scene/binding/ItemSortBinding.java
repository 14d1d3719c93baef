/*
 * Binds a layout whose root is itself the only view of interest. There is no id lookup, so binding
 * cannot fail on a missing child.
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

/**
 * Binds scene_item_sort: one sort tab, the root TextView itself.
 */
public final class ItemSortBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  /**
   * Both fields are always the same TextView object.
   */
  private ItemSortBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand, so the return value is the tab itself.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.scene_item_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSortBinding bind(@NonNull View rootView) {
    // The root is cast directly, so a root that is not a TextView throws ClassCastException.
    TextView textView = (TextView) rootView;
    return new ItemSortBinding(textView, textView);
  }
}
