/*
 * Wraps the search_craft_man_rank_top_fragment layout, whose CardView root holds a header with a
 * title, two icons and a background view, plus a RecyclerView. inflate creates the tree and passes
 * it to bind. bind looks up the five children by id and refuses to build the object if any one is
 * absent, so all public fields are set on every instance.
 */
package cc.zenbefen.dongjia.search.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.search.R;

public final class SearchCraftManRankTopFragmentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView rankIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topBackground;

  private SearchCraftManRankTopFragmentBinding(@NonNull CardView rootView,
      @NonNull ImageView arrowIcon, @NonNull ImageView rankIcon,
      @NonNull RecyclerView recyclerView, @NonNull TextView title, @NonNull View topBackground) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.rankIcon = rankIcon;
    this.recyclerView = recyclerView;
    this.title = title;
    this.topBackground = topBackground;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchCraftManRankTopFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchCraftManRankTopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the return value is the CardView itself. When
    // attachToParent is true, the root is added to parent afterwards, and parent must not be null.
    View root = inflater.inflate(R.layout.search_craft_man_rank_top_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCraftManRankTopFragmentBinding bind(@NonNull View rootView) {
    // Every view below is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView arrowIcon = rootView.findViewById(id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      ImageView rankIcon = rootView.findViewById(id);
      if (rankIcon == null) {
        break missingId;
      }

      // Looked up under recycler_list_top while the field is named recyclerView.
      id = R.id.recycler_list_top;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.v_top_bg;
      View topBackground = rootView.findViewById(id);
      if (topBackground == null) {
        break missingId;
      }

      return new SearchCraftManRankTopFragmentBinding((CardView) rootView, arrowIcon, rankIcon,
          recyclerView, title, topBackground);
    }
    // Reached only through a break, with id set to the lookup that returned null. For example, a
    // layout lacking tv_title passes three lookups, stops at the fourth and reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
