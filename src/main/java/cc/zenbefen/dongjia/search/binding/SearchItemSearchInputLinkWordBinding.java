/*
 * Binds the search_item_search_input_link_word layout, a LinearLayout root wrapping one TextView.
 * bind needs only tvLinkWord and throws with its resource name if it is missing.
 */
package cc.zenbefen.dongjia.search.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.search.R;

public final class SearchItemSearchInputLinkWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLinkWord;

  private SearchItemSearchInputLinkWordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLinkWord) {
    this.rootView = rootView;
    this.tvLinkWord = tvLinkWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemSearchInputLinkWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemSearchInputLinkWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the attach below calls addView on it, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.search_item_search_input_link_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemSearchInputLinkWordBinding bind(@NonNull View rootView) {
    // id keeps the first view that could not be found, for the error below.
    int id;
    missingId: {
      id = R.id.tvLinkWord;
      TextView tvLinkWord = (TextView) rootView.findViewById(id);
      if (tvLinkWord == null) {
        break missingId;
      }

      // The root must be a LinearLayout. A root of another type passes the lookup above but throws
      // ClassCastException at this cast.
      return new SearchItemSearchInputLinkWordBinding((LinearLayout) rootView, tvLinkWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
