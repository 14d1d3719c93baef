/*
 * Wraps the search_toolbar_search_input layout, a ConstraintLayout bar with back, clear and search
 * buttons and a text field. bind finds the four children by id and treats the root itself as the
 * toolbar, so toolbar and getRoot() return the same object. Besides its own inflate methods, it is
 * built by SearchActivitySearchUserBinding.bind on the view included under id toolbar. Its
 * required children are therefore required in that layout too.
 */
package cc.zenbefen.dongjia.search.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.search.R;

public final class SearchToolbarSearchInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatImageView clearButton;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final EditText inputEditText;

  /**
   * Not looked up by id: bind assigns the root view here, so this is the same ConstraintLayout
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  private SearchToolbarSearchInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull AppCompatImageView clearButton,
      @NonNull Button searchButton, @NonNull EditText inputEditText,
      @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.searchButton = searchButton;
    this.inputEditText = inputEditText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchToolbarSearchInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchToolbarSearchInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned root is the ConstraintLayout this class wraps.
    // addView below attaches it only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.search_toolbar_search_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchToolbarSearchInputBinding bind(@NonNull View rootView) {
    // Every view below is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookup order here (back, clear, search, input) decides which missing view is named
      // first.
      id = R.id.btnToolbarBack;
      AppCompatImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnToolbarClear;
      AppCompatImageView clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.btnToolbarSearch;
      Button searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.etSearchInput;
      EditText inputEditText = rootView.findViewById(id);
      if (inputEditText == null) {
        break missingId;
      }

      // Done with no lookup and no null check. The cast succeeds only when the root is a
      // ConstraintLayout and otherwise throws ClassCastException, including when the toolbar view
      // nested in SearchActivitySearchUserBinding is of another class.
      ConstraintLayout toolbar = (ConstraintLayout) rootView;

      return new SearchToolbarSearchInputBinding((ConstraintLayout) rootView, backButton,
          clearButton, searchButton, inputEditText, toolbar);
    }
    // Reached only through a break, so id is always one of the four child ids, never the root's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
