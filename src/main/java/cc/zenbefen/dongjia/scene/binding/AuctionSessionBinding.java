/*
 * Holds typed references to the auction session screen's views: a status layout, a tab strip, a
 * toolbar frame and a ViewPager2, all under a ConstraintLayout root. Both inflate methods end in
 * bind, and callers holding an already-inflated view can call bind directly. bind resolves each
 * child before the constructor runs, so an instance exists only with all four fields set. If any
 * child is missing, bind throws instead of returning a partly filled holder.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.google.android.material.tabs.TabLayout;

public final class AuctionSessionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private AuctionSessionBinding(@NonNull ConstraintLayout rootView,
      @NonNull StatusLayout statusLayout, @NonNull TabLayout tabLayout,
      @NonNull FrameLayout toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.statusLayout = statusLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root rather than parent, which is the view
    // bind expects, while parent still supplies layout params. Attaching is then done by hand, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.scene_activity_auction_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionSessionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.statusLayout;
      // The lookup's result type comes from the assignment, so a view with this ID but of another
      // class throws ClassCastException, not the missing-view error below.
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; any other root type throws ClassCastException
      // here after every child was found.
      return new AuctionSessionBinding((ConstraintLayout) rootView, statusLayout, tabLayout,
          toolbar, viewPager);
    }
    // id still holds the ID of the failed lookup. For example, a missing tabLayout leaves id at
    // R.id.tabLayout, so the message names it in the package:id/tabLayout form and the later
    // lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
