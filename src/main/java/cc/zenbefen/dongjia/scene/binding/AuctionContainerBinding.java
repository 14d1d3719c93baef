/*
 * Wraps the scene_fragment_auction_container layout, whose root FrameLayout is itself the
 * container that callers fill. Both inflate overloads produce the root and hand it to bind. bind
 * builds the holder without any child lookups.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class AuctionContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Holds the same object as rootLayout, because bind passes the root view itself as the
   * container.
   */
  @NonNull
  public final FrameLayout container;

  private AuctionContainerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootLayout = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static AuctionContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with the parent used only for layout params. It is attached
    // by addView only when attachToParent is true, and that call requires a non-null parent.
    View root = inflater.inflate(R.layout.scene_fragment_auction_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionContainerBinding bind(@NonNull View rootView) {
    // This is the only check bind makes. A null root fails here with the message rootView, and a
    // root that is not a FrameLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout container = (FrameLayout) rootView;

    return new AuctionContainerBinding((FrameLayout) rootView, container);
  }
}
