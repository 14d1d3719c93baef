/*
 * Binds the views of the search_fragment_result layout to typed final fields: a LinearLayout root
 * that holds a TabLayout and a FixedViewPager. Both inflate overloads end in bind. bind looks up
 * each child by id and either builds the binding or throws a NullPointerException that names the
 * first id it could not find.
 */
package cc.zenbefen.dongjia.search.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.search.R;
import cc.zenbefen.dongjia.widgets.FixedViewPager;

import com.google.android.material.tabs.TabLayout;

public final class SearchFragmentResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FixedViewPager viewPager;

  private SearchFragmentResultBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull FixedViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root comes back detached and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build the root's layout params. The attach is
    // done by hand below and calls addView on parent, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.search_fragment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentResultBinding bind(@NonNull View rootView) {
    // id keeps the first view that could not be found, for the error below.
    int id;
    // Each failed lookup breaks out of this block to the error path and skips the constructor. The
    // root must also be a LinearLayout, or the cast in the constructor call throws
    // ClassCastException.
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      FixedViewPager viewPager = (FixedViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new SearchFragmentResultBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    // getResourceName expands the int id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
