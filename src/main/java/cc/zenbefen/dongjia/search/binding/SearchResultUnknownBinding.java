/*
 * Binds the fallback layout for a search result of unknown type. The layout root is a FrameLayout
 * with no child fields, so bind only checks for null and casts.
 */
package cc.zenbefen.dongjia.search.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.search.R;

public final class SearchResultUnknownBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SearchResultUnknownBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultUnknownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is set to false so the root is returned directly; attaching with a null parent would
    // fail at addView.
    View root = inflater.inflate(R.layout.search_item_search_result_unknow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultUnknownBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message rootView instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new SearchResultUnknownBinding((FrameLayout) rootView);
  }
}
