/*
 * Wraps the search_toolbar_search_input_new layout, a ConstraintLayout bar with a cancel text, a
 * clear icon and a query field. bind looks up the three children by id and uses the root itself as
 * the toolbar, so toolbar and getRoot() refer to the same view.
 * SearchActivitySearchResultNewBinding also looks up btn_toolbar_clear and et_search_input, but in
 * its own layout.
 */
package cc.zenbefen.dongjia.search.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.search.R;

public final class SearchToolbarSearchInputNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, unlike the image button used for back in SearchToolbarSearchInputBinding.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final AppCompatImageView clearButton;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ConstraintLayout toolbar;

  private SearchToolbarSearchInputNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull AppCompatImageView clearButton,
      @NonNull EditText searchInput, @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.clearButton = clearButton;
    this.searchInput = searchInput;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchToolbarSearchInputNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchToolbarSearchInputNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the return value is this bar's root. Attaching happens
    // afterwards only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.search_toolbar_search_input_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchToolbarSearchInputNewBinding bind(@NonNull View rootView) {
    // Every view below is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The three lookups run in the order cancel, clear, input. For example, if the clear icon
      // and the input are both missing, only btn_toolbar_clear is reported.
      id = R.id.btn_toolbar_cancel;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_toolbar_clear;
      AppCompatImageView clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.et_search_input;
      EditText searchInput = rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      // The root counts as the toolbar; this cast throws ClassCastException when the layout's root
      // is not a ConstraintLayout.
      ConstraintLayout toolbar = (ConstraintLayout) rootView;

      return new SearchToolbarSearchInputNewBinding((ConstraintLayout) rootView, cancelButton,
          clearButton, searchInput, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
