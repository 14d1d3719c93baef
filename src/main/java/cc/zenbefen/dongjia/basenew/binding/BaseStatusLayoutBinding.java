/*
 * Holds the root of base_status_layout, typed as BaseStatusLayout. inflate builds the tree and
 * attaches it only on request, then bind casts the root and wraps it. The binding exposes no child
 * views, only the root.
 */
package cc.zenbefen.dongjia.basenew.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.basenew.BaseStatusLayout;
import cc.zenbefen.dongjia.basenew.R;

/**
 * @see R.layout#base_status_layout
 */
@SuppressWarnings("unused")
public final class BaseStatusLayoutBinding implements ViewBinding {
  private final BaseStatusLayout rootView;

  private BaseStatusLayoutBinding(@NonNull BaseStatusLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public BaseStatusLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static BaseStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only shapes the layout params, and the next step adds the view by hand. That
    // step fails with NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.base_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseStatusLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a BaseStatusLayout makes this cast throw ClassCastException.
    return new BaseStatusLayoutBinding((BaseStatusLayout) rootView);
  }
}
