/*
 * Holds the goods_activity_container layout, whose FrameLayout root is also exposed as container.
 * inflate loads the layout and passes it to bind, which only checks for null and casts.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class ActivityContainerBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root view once and passes it for
   * both fields.
   */
  public final FrameLayout container;

  @Override
  public View getRoot() {
    return getRootView();
  }

  private ActivityContainerBinding(FrameLayout rootView, FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  public static ActivityContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater so that layout params come from it, but attaching happens
   * afterwards by hand. parent must be non-null when attachToParent is true.
   */
  public static ActivityContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.goods_activity_container, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static ActivityContainerBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout container = (FrameLayout) rootView;

    return new ActivityContainerBinding((FrameLayout) rootView, container);
  }
}
