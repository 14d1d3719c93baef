/*
 * Wraps an inflated home layout whose root is a FrameLayout, holding it together with its
 * fragmentContainer and statusLayout children. Both inflate overloads inflate
 * R.layout.user_activity_home and hand the root to bind. bind looks up each child by id and either
 * builds the binding or throws, so every instance has all three views non-null.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

public final class HomeActivityBinding implements ViewBinding {
  private final FrameLayout root;

  public final FrameLayout fragmentContainer;

  public final StatusLayout statusLayout;

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  private HomeActivityBinding(FrameLayout root, FrameLayout fragmentContainer,
      StatusLayout statusLayout) {
    this.root = root;
    this.fragmentContainer = fragmentContainer;
    this.statusLayout = statusLayout;
  }

  public FrameLayout getRootLayout() {
    return root;
  }

  public static HomeActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HomeActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, since attaching would make it return the
    // parent instead of the new root. The parent still supplies layout params, and the attach is
    // done by addView below.
    final View root = inflater.inflate(R.layout.user_activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomeActivityBinding bind(View view) {
    int id;
    missingId:
    {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = view.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = view.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      return new HomeActivityBinding((FrameLayout) view, fragmentContainer, statusLayout);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
