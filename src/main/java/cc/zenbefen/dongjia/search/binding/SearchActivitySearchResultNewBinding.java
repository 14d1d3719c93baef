/*
 * Wraps the search_activity_search_result_new layout, whose root is a FrameLayout, and exposes ten
 * of its child views as final fields so callers need no lookups of their own. Callers get an
 * instance from one of the two inflate methods, which inflate the layout and hand the root to
 * bind, or they call bind directly on a view inflated elsewhere. bind resolves every child by id
 * in a fixed order. The private constructor is reached only through bind, so every field is
 * non-null once an instance exists.
 */
package cc.zenbefen.dongjia.search.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.search.R;
import cc.zenbefen.dongjia.widgets.FixedViewPager;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

public final class SearchActivitySearchResultNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView clearButton;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final FrameLayout tabLayoutContainer;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final FrameLayout filterContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final FixedViewPager viewPager;

  private SearchActivitySearchResultNewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView clearButton, @NonNull ConstraintLayout searchContainer,
      @NonNull EditText searchInput, @NonNull FrameLayout tabLayoutContainer,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView searchIcon,
      @NonNull FrameLayout filterContainer, @NonNull TabLayout tabLayout,
      @NonNull ConstraintLayout toolbar, @NonNull FixedViewPager viewPager) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.searchContainer = searchContainer;
    this.searchInput = searchInput;
    this.tabLayoutContainer = tabLayoutContainer;
    this.backButton = backButton;
    this.searchIcon = searchIcon;
    this.filterContainer = filterContainer;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActivitySearchResultNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is left detached and has no parent to turn its
    // layout attributes into layout params. The caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivitySearchResultNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, even when attachToParent is true. parent is still
    // passed so it can supply the root's layout params. Attaching is done separately below so that
    // the result is the inflated root, not the parent that the inflater returns when it attaches.
    View root = inflater.inflate(R.layout.search_activity_search_result_new, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. parent is @Nullable only for the false case:
      // with true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActivitySearchResultNewBinding bind(@NonNull View rootView) {
    // Every view below is required; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below, with id
    // still holding the id that was just tried. A full pass returns from inside the block, so the
    // code after it runs only when a view is missing.
    missingId: {
      // The lookup order decides which view is reported when several are missing. For example, if
      // both iv_back and view_pager are absent, the search stops at iv_back, the fifth lookup, and
      // view_pager is never searched for.
      id = R.id.btn_toolbar_clear;
      // findViewById searches rootView and its descendants, and the result is cast to the declared
      // type on assignment. A view with this id but a different class therefore throws
      // ClassCastException instead of breaking out.
      AppCompatImageView clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.cl_search;
      ConstraintLayout searchContainer = rootView.findViewById(id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.et_search_input;
      EditText searchInput = rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.fl_tab_layout;
      FrameLayout tabLayoutContainer = rootView.findViewById(id);
      if (tabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.layout_filter;
      FrameLayout filterContainer = rootView.findViewById(id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      FixedViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only here, so a wrongly typed root is detected only after all ten
      // children were found.
      return new SearchActivitySearchResultNewBinding((FrameLayout) rootView, clearButton,
          searchContainer, searchInput, tabLayoutContainer, backButton, searchIcon, filterContainer,
          tabLayout, toolbar, viewPager);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message names the
    // view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
