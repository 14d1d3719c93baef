/*
 * Binds a search-result toolbar whose ConstraintLayout root holds a cancel button, a clear image
 * view and an EditText. bind looks up those three by id and reuses the root as container. inflate
 * inflates the toolbar layout and passes the root to bind, which throws, naming the first absent
 * id, when a child is missing.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class ToolbarShopSearchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnToolbarCancel;

  /**
   * Filled from the view with id btnToolbarClear, not an id matching this field's name.
   */
  @NonNull
  public final AppCompatImageView ivToolbarClear;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final ConstraintLayout container;

  private ToolbarShopSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnToolbarCancel, @NonNull AppCompatImageView ivToolbarClear,
      @NonNull EditText etSearchInput, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.btnToolbarCancel = btnToolbarCancel;
    this.ivToolbarClear = ivToolbarClear;
    this.etSearchInput = etSearchInput;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarShopSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarShopSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_include_toolbar_shop_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarShopSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // Checked in the order btnToolbarCancel, btnToolbarClear, etSearchInput; the block is left at
    // the first null with id still set to that view's id.
    missingId: {
      id = R.id.btnToolbarCancel;
      Button btnToolbarCancel = rootView.findViewById(id);
      if (btnToolbarCancel == null) {
        break missingId;
      }

      // This lookup uses btnToolbarClear, so a missing clear view is reported under that name in
      // the exception.
      id = R.id.btnToolbarClear;
      AppCompatImageView ivToolbarClear = rootView.findViewById(id);
      if (ivToolbarClear == null) {
        break missingId;
      }

      id = R.id.etSearchInput;
      EditText etSearchInput = rootView.findViewById(id);
      if (etSearchInput == null) {
        break missingId;
      }

      // The root is reused as container after all three lookups pass, so a wrong root type throws
      // ClassCastException rather than a missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ToolbarShopSearchResultBinding((ConstraintLayout) rootView, btnToolbarCancel,
          ivToolbarClear, etSearchInput, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
