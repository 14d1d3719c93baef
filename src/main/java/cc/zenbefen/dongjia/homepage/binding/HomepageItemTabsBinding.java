/*
 * Wraps the homepage_item_tabs layout, whose root is a FrameLayout, so callers reach it through
 * typed fields. Both inflate overloads lead into bind, which checks the root for null and stores
 * it.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class HomepageItemTabsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout instance as rootView, because bind passes the root for both.
   */
  @NonNull
  public final FrameLayout rootLayout;

  private HomepageItemTabsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageItemTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageItemTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent supply layout params but
    // still returns the layout's own root, which bind needs. Attaching is done separately below,
    // so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.homepage_item_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageItemTabsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


    return new HomepageItemTabsBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}
