/*
 * Exposes the views of the discover fragment layout. A FrameLayout root holds an app bar with a
 * tab layout and line indicator, a pager, a refreshable recycler view, and a red-pack entry with a
 * close image. inflate builds the tree and hands it to bind. bind resolves nine child ids in
 * order, reuses the root itself as contentFrame, and either returns the complete holder or throws
 * naming the first id it could not find.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.uitoy.widget.indicator.LinePagerIndicator;
import cc.zenbefen.dongjia.uitoy.widget.indicator.ListenerTabLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentDiscoverBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The same object as rootView; bind assigns it by casting the root, not by searching for a child
   * id.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivRedPack;

  @NonNull
  public final LinePagerIndicator lineIndicator;

  @NonNull
  public final LinearLayout llRedPack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final ListenerTabLayout tabLayoutDiscover;

  /**
   * Typed as androidx.viewpager.widget.ViewPager, so it takes that class's PagerAdapter and
   * page-change listeners.
   */
  @NonNull
  public final ViewPager viewPager2;

  /**
   * Only stores references; bind checks each view before calling this.
   */
  private FragmentDiscoverBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout contentFrame,
      @NonNull AppCompatImageView ivClose, @NonNull ImageView ivRedPack,
      @NonNull LinePagerIndicator lineIndicator, @NonNull LinearLayout llRedPack,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull ListenerTabLayout tabLayoutDiscover, @NonNull ViewPager viewPager2) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentFrame = contentFrame;
    this.ivClose = ivClose;
    this.ivRedPack = ivRedPack;
    this.lineIndicator = lineIndicator;
    this.llRedPack = llRedPack;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tabLayoutDiscover = tabLayoutDiscover;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params; attaching is left to the addView below, which throws if
    // parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.homepage_fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The cast runs after app_bar_layout is found but before the other lookups. A root of
      // another type therefore throws ClassCastException instead of a missing-id error for any
      // later view.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.iv_close;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // Ids here mix camel case and snake case, such as ivRedPack and ll_red_pack. Each must match
      // the layout exactly, or the lookup returns null and bind throws.
      id = R.id.ivRedPack;
      ImageView ivRedPack = rootView.findViewById(id);
      if (ivRedPack == null) {
        break missingId;
      }

      id = R.id.line_indicator;
      LinePagerIndicator lineIndicator = rootView.findViewById(id);
      if (lineIndicator == null) {
        break missingId;
      }

      id = R.id.ll_red_pack;
      LinearLayout llRedPack = rootView.findViewById(id);
      if (llRedPack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout_discover;
      ListenerTabLayout tabLayoutDiscover = rootView.findViewById(id);
      if (tabLayoutDiscover == null) {
        break missingId;
      }

      // The last required view; reaching the constructor means all nine lookups returned non-null.
      id = R.id.view_pager_2;
      ViewPager viewPager2 = rootView.findViewById(id);
      if (viewPager2 == null) {
        break missingId;
      }

      // contentFrame and the first argument are the same root view, cast twice.
      return new FragmentDiscoverBinding((FrameLayout) rootView, appBarLayout, contentFrame,
          ivClose, ivRedPack, lineIndicator, llRedPack, recyclerView, smartRefreshLayout,
          tabLayoutDiscover, viewPager2);
    }
    // Resolves the id left from the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
