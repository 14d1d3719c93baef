/*
 * Binds a layout whose root is itself the only view, an ImageView. There is no child lookup, and
 * getRoot is all the binding exposes.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

/**
 * A view binding class for the views in homepage_auction_avatar_include.xml.
 */
public final class HomepageAuctionAvatarIncludeBinding implements ViewBinding {
  /**
   * The root doubles as the content, and no other fields exist.
   */
  @NonNull
  private final ImageView rootView;

  private HomepageAuctionAvatarIncludeBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageAuctionAvatarIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageAuctionAvatarIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the ImageView itself. The root is added to
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.homepage_auction_avatar_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageAuctionAvatarIncludeBinding bind(@NonNull View rootView) {
    // Explicit guard for a null view despite the @NonNull annotation. It throws
    // NullPointerException with the message rootView at once, instead of failing at a later use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not an ImageView.
    return new HomepageAuctionAvatarIncludeBinding((ImageView) rootView);
  }
}
