/*
 * Binds a layout made of a single FrameLayout root with no named children. bind only checks for
 * null and casts, so callers reach the content through getRoot alone.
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
 * A view binding class for the views in homepage_auction_personal_auction_empty.xml.
 */
public final class HomepageAuctionPersonalAuctionEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private HomepageAuctionPersonalAuctionEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageAuctionPersonalAuctionEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageAuctionPersonalAuctionEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root while attachToRoot stays false. The root is
    // attached separately so bind receives it rather than the parent.
    View root = inflater.inflate(R.layout.homepage_auction_personal_auction_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageAuctionPersonalAuctionEmptyBinding bind(@NonNull View rootView) {
    // Guards a null view despite @NonNull, failing at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a FrameLayout.
    return new HomepageAuctionPersonalAuctionEmptyBinding((FrameLayout) rootView);
  }
}
