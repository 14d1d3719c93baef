/*
 * Binds a layout consisting only of a FrameLayout root with no named children. Callers use
 * getRoot, and bind merely rejects null and casts.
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

/**
 * A view binding class for the views in homepage_auction_personal_crafts_empty.xml.
 */
public final class HomepageAuctionPersonalCraftsEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private HomepageAuctionPersonalCraftsEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageAuctionPersonalCraftsEmptyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageAuctionPersonalCraftsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root while attachToRoot stays false. The root is
    // attached separately so bind receives it rather than the parent.
    View root = inflater.inflate(R.layout.homepage_auction_personal_crafts_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageAuctionPersonalCraftsEmptyBinding bind(@NonNull View rootView) {
    // Guards a null view despite @NonNull, failing at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a FrameLayout.
    return new HomepageAuctionPersonalCraftsEmptyBinding((FrameLayout) rootView);
  }
}
