/*
 * Builds typed references for the auction fragment layout. Its ConstraintLayout root holds a
 * toolbar with search and my-auction controls, a tab layout, a pager and an included login tip
 * bar. Both inflate overloads end in bind, which searches the tree for each id in a fixed order
 * and wraps the login tip bar in its own LoginTipBarBinding. bind constructs the holder only when
 * every lookup succeeds. contentLayout and getRoot return the same root object.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.widgets.FixedViewPager;
import cc.zenbefen.dongjia.widgets.SafeAreaLayout;

import com.google.android.material.tabs.TabLayout;

public final class FragmentAuctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by a child id: bind assigns it by casting the root, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageButton btnToolbarMyAuction;

  @NonNull
  public final LinearLayout btnToolbarSearch;

  @NonNull
  public final ImageView ivAuction;

  @NonNull
  public final ImageView ivSearchIcon;

  /**
   * A nested binding rather than a raw view, so the tip bar's own children are reached through
   * that object's fields.
   */
  @NonNull
  public final LoginTipBarBinding loginTipBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final SafeAreaLayout toolbarLayout;

  @NonNull
  public final TextView tvSearchText;

  @NonNull
  public final FixedViewPager viewPager;

  /**
   * The parameter order differs from the field order: contentLayout comes after loginTipBar. The
   * call in bind follows this signature, so a new parameter must go in the same position in both
   * places.
   */
  private FragmentAuctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnToolbarMyAuction, @NonNull LinearLayout btnToolbarSearch,
      @NonNull ImageView ivAuction, @NonNull ImageView ivSearchIcon,
      @NonNull LoginTipBarBinding loginTipBar, @NonNull ConstraintLayout contentLayout,
      @NonNull TabLayout tabLayout, @NonNull ConstraintLayout toolbar,
      @NonNull SafeAreaLayout toolbarLayout, @NonNull TextView tvSearchText,
      @NonNull FixedViewPager viewPager) {
    this.rootView = rootView;
    this.btnToolbarMyAuction = btnToolbarMyAuction;
    this.btnToolbarSearch = btnToolbarSearch;
    this.ivAuction = ivAuction;
    this.ivSearchIcon = ivSearchIcon;
    this.loginTipBar = loginTipBar;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tvSearchText = tvSearchText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false; attaching happens only through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.homepage_fragment_auction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuctionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnToolbarMyAuction;
      AppCompatImageButton btnToolbarMyAuction = rootView.findViewById(id);
      if (btnToolbarMyAuction == null) {
        break missingId;
      }

      id = R.id.btnToolbarSearch;
      LinearLayout btnToolbarSearch = rootView.findViewById(id);
      if (btnToolbarSearch == null) {
        break missingId;
      }

      id = R.id.ivAuction;
      ImageView ivAuction = rootView.findViewById(id);
      if (ivAuction == null) {
        break missingId;
      }

      id = R.id.iv_search_icon;
      ImageView ivSearchIcon = rootView.findViewById(id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.login_tip_bar;
      // Found as a plain View and then handed to LoginTipBarBinding.bind, which resolves that
      // layout's children. Any exception from that call propagates out of this method without
      // going through the missing-id path here.
      View loginTipBar = rootView.findViewById(id);
      if (loginTipBar == null) {
        break missingId;
      }
      LoginTipBarBinding binding_loginTipBar = LoginTipBarBinding.bind(loginTipBar);

      // The cast runs before the remaining lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException even if tabLayout or later views are also missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      SafeAreaLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_search_text;
      TextView tvSearchText = rootView.findViewById(id);
      if (tvSearchText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FixedViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with binding_loginTipBar before
      // contentLayout.
      return new FragmentAuctionBinding((ConstraintLayout) rootView, btnToolbarMyAuction,
          btnToolbarSearch, ivAuction, ivSearchIcon, binding_loginTipBar, contentLayout, tabLayout,
          toolbar, toolbarLayout, tvSearchText, viewPager);
    }
    // Names the id that was being searched for when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
