/*
 * Wraps goods_item_detail_space, whose FrameLayout root has no child views bound, so the binding
 * holds only the root.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class SpaceBinding implements ViewBinding {
  private final FrameLayout rootView;

  @Override
  public View getRoot() {
    return getRootView();
  }

  private SpaceBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  public static SpaceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SpaceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.goods_item_detail_space, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * There is no findViewById here to fail on a null root, so the explicit check raises the
   * NullPointerException instead. A root that is not a FrameLayout fails the cast.
   */
  public static SpaceBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SpaceBinding((FrameLayout) rootView);
  }
}
