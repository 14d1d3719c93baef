/*
 * Wraps a single filter option whose whole layout is one TextView. bind checks that the view is
 * not null and then uses the root as both the root and the textView field.
 */
package cc.zenbefen.dongjia.search.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.search.R;

public final class SearchResultGoodsFilterChildBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private SearchResultGoodsFilterChildBinding(@NonNull TextView rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultGoodsFilterChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultGoodsFilterChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is set to false so the TextView itself is returned; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.search_item_search_result_goods_filter_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultGoodsFilterChildBinding bind(@NonNull View rootView) {
    // Makes a null argument fail with the message rootView before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view, so textView and rootView refer to one object. A non-TextView root
    // throws ClassCastException here.
    TextView textView = (TextView) rootView;

    return new SearchResultGoodsFilterChildBinding((TextView) rootView, textView);
  }
}
