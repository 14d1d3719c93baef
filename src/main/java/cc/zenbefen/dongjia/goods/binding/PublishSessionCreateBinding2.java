/*
 * Wraps the goods_activity_publish_session_create layout, whose root is itself the only bound
 * view. bind looks up no children and stores the same FrameLayout as both rootView and container.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class PublishSessionCreateBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private PublishSessionCreateBinding2(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishSessionCreateBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishSessionCreateBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goods_activity_publish_session_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishSessionCreateBinding2 bind(@NonNull View rootView) {
    // This check is explicit because no findViewById call would fail first. The message names the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup happens, so the layout root must be a FrameLayout or this cast throws
    // ClassCastException. Any children are ignored.
    FrameLayout container = (FrameLayout) rootView;

    return new PublishSessionCreateBinding2((FrameLayout) rootView, container);
  }
}
