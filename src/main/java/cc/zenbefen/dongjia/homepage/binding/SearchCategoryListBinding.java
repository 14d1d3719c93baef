/*
 * Binds the search category list screen layout, whose root is a ConstraintLayout, holding two
 * RecyclerViews, a search bar LinearLayout, a toolbar and a search text view. inflate builds the
 * layout and passes its root to bind. bind finds five ids in order and either returns a complete
 * binding or throws naming the first missing id.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class SearchCategoryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView leftList;

  @NonNull
  public final RecyclerView rightList;

  @NonNull
  public final LinearLayout searchLayout;

  /**
   * Found by id toolbar. It is a ConstraintLayout distinct from the root ConstraintLayout held in
   * rootView.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView searchText;

  private SearchCategoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView leftList, @NonNull RecyclerView rightList,
      @NonNull LinearLayout searchLayout, @NonNull ConstraintLayout toolbar,
      @NonNull TextView searchText) {
    this.rootView = rootView;
    this.leftList = leftList;
    this.rightList = rightList;
    this.searchLayout = searchLayout;
    this.toolbar = toolbar;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is built without parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself, and attaching is done only through
    // addView below.
    View root = inflater.inflate(R.layout.homepage_activity_search_category_list, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCategoryListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A miss breaks out with id holding the id just searched. For example, if toolbar is absent,
    // rl_left, rl_right and search_layout are found first and the message names R.id.toolbar.
    missingId: {
      id = R.id.rl_left;
      RecyclerView leftList = rootView.findViewById(id);
      if (leftList == null) {
        break missingId;
      }

      id = R.id.rl_right;
      RecyclerView rightList = rootView.findViewById(id);
      if (rightList == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_search_text;
      TextView searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SearchCategoryListBinding((ConstraintLayout) rootView, leftList, rightList,
          searchLayout, toolbar, searchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
