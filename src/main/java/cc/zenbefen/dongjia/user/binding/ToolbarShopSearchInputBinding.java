/*
 * Binds a search toolbar whose ConstraintLayout root holds a back image button, a clear image
 * view, a search button and an EditText for the query. bind looks up those four by id and sets
 * container to the root itself, so container and getRoot() are the same object. inflate inflates
 * the toolbar layout and ends in bind. Any missing child makes bind throw a NullPointerException
 * naming the first absent id.
 */
package cc.zenbefen.dongjia.user.binding;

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

import cc.zenbefen.dongjia.user.R;

public final class ToolbarShopSearchInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnToolbarBack;

  @NonNull
  public final AppCompatImageView btnToolbarClear;

  @NonNull
  public final Button btnToolbarSearch;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final ConstraintLayout container;

  private ToolbarShopSearchInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnToolbarBack, @NonNull AppCompatImageView btnToolbarClear,
      @NonNull Button btnToolbarSearch, @NonNull EditText etSearchInput,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.btnToolbarBack = btnToolbarBack;
    this.btnToolbarClear = btnToolbarClear;
    this.btnToolbarSearch = btnToolbarSearch;
    this.etSearchInput = etSearchInput;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarShopSearchInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarShopSearchInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters, but attachment is deferred to the check below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.user_include_toolbar_shop_search_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarShopSearchInputBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnToolbarBack, btnToolbarClear, btnToolbarSearch, etSearchInput; id keeps the
    // value of the first one that returns null.
    missingId: {
      id = R.id.btnToolbarBack;
      // findViewById's generic return is cast on assignment, so a view under this id that is not
      // an AppCompatImageButton throws ClassCastException rather than the missing-view exception.
      AppCompatImageButton btnToolbarBack = rootView.findViewById(id);
      if (btnToolbarBack == null) {
        break missingId;
      }

      id = R.id.btnToolbarClear;
      AppCompatImageView btnToolbarClear = rootView.findViewById(id);
      if (btnToolbarClear == null) {
        break missingId;
      }

      id = R.id.btnToolbarSearch;
      Button btnToolbarSearch = rootView.findViewById(id);
      if (btnToolbarSearch == null) {
        break missingId;
      }

      id = R.id.etSearchInput;
      EditText etSearchInput = rootView.findViewById(id);
      if (etSearchInput == null) {
        break missingId;
      }

      // Not a lookup: the root is cast and reused as container, so a root of another type throws
      // ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ToolbarShopSearchInputBinding((ConstraintLayout) rootView, btnToolbarBack,
          btnToolbarClear, btnToolbarSearch, etSearchInput, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
