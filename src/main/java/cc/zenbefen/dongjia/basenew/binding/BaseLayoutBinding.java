/*
 * Wraps the view tree of base_layout. inflate builds the tree, adds it to a parent only when
 * asked, and hands the root to bind, which casts it to FrameLayout and keeps it. Callers reach
 * that root through getRoot or getRootView.
 */
package cc.zenbefen.dongjia.basenew.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.basenew.R;

/**
 * @see R.layout#base_layout
 */
@SuppressWarnings("unused")
public final class BaseLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * This is the same FrameLayout instance as rootView, because bind passes the one cast root into
   * both fields.
   */
  public final FrameLayout layout;

  private BaseLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static BaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToParent false, so parent only supplies layout params and the
    // addView call below does the attaching. Passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.base_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout layout = (FrameLayout) rootView;

    return new BaseLayoutBinding((FrameLayout) rootView, layout);
  }
}
