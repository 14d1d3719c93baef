/*
 * Wraps the cart_item_sort_title layout, whose root is itself a TextView with no bound children,
 * so bind just checks and casts the root.
 */
package cc.zenbefen.dongjia.shopcart.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.shopcart.R;

/**
 * Viewbinding of [cart_item_sort_title]
 *
 */
public final class SortTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SortTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SortTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart_item_sort_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortTitleBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing would dereference a null root. This check makes a null
    // argument fail at once instead of producing a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException.
    return new SortTitleBinding((TextView) rootView);
  }
}
