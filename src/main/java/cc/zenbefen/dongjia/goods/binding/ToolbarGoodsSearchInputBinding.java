/*
 * Binds the goods search toolbar: a back image button, a search EditText, a clear image and a
 * search TextView inside a ConstraintLayout root. inflate builds the toolbar and forwards its root
 * to bind. bind finds all four views in order. A binding is created only when all are present;
 * otherwise the first missing id is reported by name in a NullPointerException.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class ToolbarGoodsSearchInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The back button must be an AppCompatImageButton, and ivClear must be an AppCompatImageView;
   * plain platform classes would fail these assignments.
   */
  @NonNull
  public final AppCompatImageButton btnToolbarBack;

  /**
   * etSearch is an EditText, so bind rejects a plain TextView under this id.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final TextView tvSearch;

  private ToolbarGoodsSearchInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnToolbarBack, @NonNull EditText etSearch,
      @NonNull AppCompatImageView ivClear, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.btnToolbarBack = btnToolbarBack;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarGoodsSearchInputBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent inflates the toolbar detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarGoodsSearchInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the toolbar's own ConstraintLayout, which bind searches and casts.
    View root = inflater.inflate(R.layout.goods_include_toolbar_goods_search_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarGoodsSearchInputBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // A missing view breaks out with id set to it. For example, a missing ivClear ends the search
    // after btnToolbarBack and etSearch pass, so tvSearch is never checked.
    missingId: {
      id = R.id.btnToolbarBack;
      AppCompatImageButton btnToolbarBack = rootView.findViewById(id);
      if (btnToolbarBack == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivClear;
      AppCompatImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      // The cast requires the root element to be a ConstraintLayout; it runs only after all four
      // lookups succeed.
      return new ToolbarGoodsSearchInputBinding((ConstraintLayout) rootView, btnToolbarBack,
          etSearch, ivClear, tvSearch);
    }
    // getResourceName gives the package:id/name form used in the message and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
