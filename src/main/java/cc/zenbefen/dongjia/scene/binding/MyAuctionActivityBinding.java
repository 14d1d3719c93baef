/*
 * Binds the scene_activity_my_auction layout: a red point image, a wrapper RelativeLayout, a
 * Material TabLayout and an AndroidX ViewPager under a ConstraintLayout root. Inflate produces the
 * tree, and bind checks all four ids in order, building the binding only when each is found.
 * Pairing the tabs with the pager is left to callers.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.scene.R;

import com.google.android.material.tabs.TabLayout;

public final class MyAuctionActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView redPointImage;

  /**
   * Found by the id ll_wrapper but typed as RelativeLayout. The view under that id must be a
   * RelativeLayout, or bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout wrapperLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private MyAuctionActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView redPointImage, @NonNull RelativeLayout wrapperLayout,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.redPointImage = redPointImage;
    this.wrapperLayout = wrapperLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAuctionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAuctionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root for bind. The parent, if any,
    // only sets layout params until the addView below.
    View root = inflater.inflate(R.layout.scene_activity_my_auction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAuctionActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.iv_redPoint;
      ImageView redPointImage = rootView.findViewById(id);
      if (redPointImage == null) {
        break missingId;
      }

      id = R.id.ll_wrapper;
      RelativeLayout wrapperLayout = rootView.findViewById(id);
      if (wrapperLayout == null) {
        break missingId;
      }

      // Resolved through the tabs id. The type comes from the Material components library, not the
      // platform.
      id = R.id.tabs;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new MyAuctionActivityBinding((ConstraintLayout) rootView, redPointImage, wrapperLayout,
          tabLayout, viewPager);
    }
    // id here can only be one of the four above, and the message names whichever check failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
