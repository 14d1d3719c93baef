/*
 * Exposes the homepage_fragment_new layout, on a ConstraintLayout root, as twenty-one typed
 * references: twenty views plus one nested binding for the included login tip bar. Callers either
 * inflate through one of the two inflate overloads or pass an already inflated view to bind. Every
 * path ends in bind, which looks up each child by id in a fixed order and stops at the first miss.
 * Every field is final, so attaching to a new view hierarchy means calling bind again to get a new
 * holder.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.uitoy.widget.CropImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

@SuppressWarnings("ALL")
public final class HomepageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A Barrier is a ConstraintLayout helper, not a drawn widget. bind still treats it as required,
   * so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final RecyclerView cubeRecyclerView;

  @NonNull
  public final CropImageView ivCubeBg;

  @NonNull
  public final ImageView ivNewcomer;

  @NonNull
  public final AppCompatImageView ivNewcomerClose;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final ImageView ivToolbarCart;

  @NonNull
  public final ImageView ivToolbarCategory;

  @NonNull
  public final CropImageView ivTopBg;

  @NonNull
  public final LinearLayout layoutSearchbar;

  @NonNull
  public final FrameLayout layoutTopBg;

  @NonNull
  public final LinearLayout llNewcomer;

  /**
   * Holds a binding object, not a view. The child with id login_tip_bar is wrapped by
   * LoginTipBarBinding.bind, so its own children are reached through this field.
   */
  @NonNull
  public final LoginTipBarBinding loginTipBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayoutCompat tabLayoutContainer;

  /**
   * Typed as LinearLayout here, while HomepageActivityLivingBinding holds R.id.toolbar as a plain
   * View. Each binding's type must match the element in its own layout, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvCartCount;

  @NonNull
  public final TextView tvSearchText;

  @NonNull
  public final ViewPager viewPager;

  private HomepageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Barrier barrier,
      @NonNull RecyclerView cubeRecyclerView, @NonNull CropImageView ivCubeBg,
      @NonNull ImageView ivNewcomer, @NonNull AppCompatImageView ivNewcomerClose,
      @NonNull ImageView ivSearchIcon, @NonNull ImageView ivToolbarCart,
      @NonNull ImageView ivToolbarCategory, @NonNull CropImageView ivTopBg,
      @NonNull LinearLayout layoutSearchbar, @NonNull FrameLayout layoutTopBg,
      @NonNull LinearLayout llNewcomer, @NonNull LoginTipBarBinding loginTipBar,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TabLayout tabLayout,
      @NonNull LinearLayoutCompat tabLayoutContainer, @NonNull LinearLayout toolbar,
      @NonNull TextView tvCartCount, @NonNull TextView tvSearchText, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.barrier = barrier;
    this.cubeRecyclerView = cubeRecyclerView;
    this.ivCubeBg = ivCubeBg;
    this.ivNewcomer = ivNewcomer;
    this.ivNewcomerClose = ivNewcomerClose;
    this.ivSearchIcon = ivSearchIcon;
    this.ivToolbarCart = ivToolbarCart;
    this.ivToolbarCategory = ivToolbarCategory;
    this.ivTopBg = ivTopBg;
    this.layoutSearchbar = layoutSearchbar;
    this.layoutTopBg = layoutTopBg;
    this.llNewcomer = llNewcomer;
    this.loginTipBar = loginTipBar;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.tabLayoutContainer = tabLayoutContainer;
    this.toolbar = toolbar;
    this.tvCartCount = tvCartCount;
    this.tvSearchText = tvSearchText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is homepage_fragment_new, whose name differs from this class name. View
    // changes belong in that file. Passing false keeps the returned root as the layout's own root
    // for bind.
    View root = inflater.inflate(R.layout.homepage_fragment_new, parent, false);
    // A null parent combined with attachToParent true fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the exception below.
    int id;
    missingId: {
      // Checks run in field order and the first null wins. For example, if barrier and tabLayout
      // were both absent, id would stay R.id.barrier, and only barrier would be named in the
      // exception.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cubeRecyclerView;
      RecyclerView cubeRecyclerView = rootView.findViewById(id);
      if (cubeRecyclerView == null) {
        break missingId;
      }

      id = R.id.iv_cube_bg;
      CropImageView ivCubeBg = rootView.findViewById(id);
      if (ivCubeBg == null) {
        break missingId;
      }

      id = R.id.iv_newcomer;
      ImageView ivNewcomer = rootView.findViewById(id);
      if (ivNewcomer == null) {
        break missingId;
      }

      id = R.id.iv_newcomer_close;
      AppCompatImageView ivNewcomerClose = rootView.findViewById(id);
      if (ivNewcomerClose == null) {
        break missingId;
      }

      id = R.id.iv_search_icon;
      ImageView ivSearchIcon = rootView.findViewById(id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_cart;
      ImageView ivToolbarCart = rootView.findViewById(id);
      if (ivToolbarCart == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_category;
      ImageView ivToolbarCategory = rootView.findViewById(id);
      if (ivToolbarCategory == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      CropImageView ivTopBg = rootView.findViewById(id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.layout_searchbar;
      LinearLayout layoutSearchbar = rootView.findViewById(id);
      if (layoutSearchbar == null) {
        break missingId;
      }

      id = R.id.layout_top_bg;
      FrameLayout layoutTopBg = rootView.findViewById(id);
      if (layoutTopBg == null) {
        break missingId;
      }

      id = R.id.ll_newcomer;
      LinearLayout llNewcomer = rootView.findViewById(id);
      if (llNewcomer == null) {
        break missingId;
      }

      id = R.id.login_tip_bar;
      // Looked up as a plain View because this id marks an included layout whose root type is set
      // in that other layout file. A null here still reports login_tip_bar.
      View loginTipBar = rootView.findViewById(id);
      if (loginTipBar == null) {
        break missingId;
      }
      // The nested binding is built at once, so the constructor receives the wrapper rather than
      // the raw include root.
      LoginTipBarBinding binding_loginTipBar = LoginTipBarBinding.bind(loginTipBar);

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabLayoutContainer;
      LinearLayoutCompat tabLayoutContainer = rootView.findViewById(id);
      if (tabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_cart_count;
      TextView tvCartCount = rootView.findViewById(id);
      if (tvCartCount == null) {
        break missingId;
      }

      id = R.id.tv_search_text;
      TextView tvSearchText = rootView.findViewById(id);
      if (tvSearchText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. The arguments must follow
      // the constructor's parameter order, because several share a type (ImageView, LinearLayout,
      // TextView) and a swap would still compile.
      return new HomepageFragmentBinding((ConstraintLayout) rootView, appBarLayout, barrier,
          cubeRecyclerView, ivCubeBg, ivNewcomer, ivNewcomerClose, ivSearchIcon, ivToolbarCart,
          ivToolbarCategory, ivTopBg, layoutSearchbar, layoutTopBg, llNewcomer,
          binding_loginTipBar, refreshLayout, tabLayout, tabLayoutContainer, toolbar, tvCartCount,
          tvSearchText, viewPager);
    }
    // getResourceName returns the package:type/entry form, so the message ends in something like
    // package:id/tabLayout rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns null and never yields a partially filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
