/*
 * Binds the search_item_search_input_new layout, a ConstraintLayout row with a hot ImageView and a
 * search-word TextView. bind looks up iv_hot, then tv_search_word, and returns the binding only if
 * both exist. Otherwise it throws with the name of the first absent id.
 */
package cc.zenbefen.dongjia.search.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.search.R;

public final class SearchItemSearchInputNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final TextView tvSearchWord;

  private SearchItemSearchInputNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHot, @NonNull TextView tvSearchWord) {
    this.rootView = rootView;
    this.ivHot = ivHot;
    this.tvSearchWord = tvSearchWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemSearchInputNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is returned detached, without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemSearchInputNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the attach below calls addView on it, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.search_item_search_input_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemSearchInputNewBinding bind(@NonNull View rootView) {
    // id keeps the first view that could not be found, for the error below.
    int id;
    missingId: {
      id = R.id.iv_hot;
      ImageView ivHot = (ImageView) rootView.findViewById(id);
      if (ivHot == null) {
        break missingId;
      }

      // Reached only after iv_hot was found, so if tv_search_word is missing, it is the id the
      // message reports.
      id = R.id.tv_search_word;
      TextView tvSearchWord = (TextView) rootView.findViewById(id);
      if (tvSearchWord == null) {
        break missingId;
      }

      return new SearchItemSearchInputNewBinding((ConstraintLayout) rootView, ivHot, tvSearchWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
