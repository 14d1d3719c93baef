/*
 * Binds the auction scene screen, whose layout root is a single FrameLayout and which exposes no
 * child views. inflate loads the layout without attaching it, optionally attaches it, and passes
 * the root to bind, which only checks for null and casts.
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

public final class AuctionSceneBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * frameLayout is the root itself, so this field and getRoot() return the same object.
   */
  @NonNull
  public final FrameLayout frameLayout;

  private AuctionSceneBinding2(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionSceneBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionSceneBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_activity_new_auction_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionSceneBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with a ClassCastException; no id lookup is done.
    FrameLayout frameLayout = (FrameLayout) rootView;

    return new AuctionSceneBinding2((FrameLayout) rootView, frameLayout);
  }
}
