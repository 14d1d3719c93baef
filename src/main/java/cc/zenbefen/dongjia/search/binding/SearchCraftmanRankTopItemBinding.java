/*
 * Wraps the search_craftman_rank_top_item layout, a ConstraintLayout row with a cover image, rank
 * and support texts, a title and a bottom divider view. inflate only creates the tree from the
 * layout and delegates to bind. bind finds the five children by id in a fixed order and builds the
 * object only when all are present. SearchTeaRankTopItemBinding uses the same ids and field types,
 * but each class inflates its own layout.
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

public final class SearchCraftmanRankTopItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverImage;

  /**
   * Declared as TextView although its id is iv_rank, so the view in this layout must be a TextView
   * or a subclass. Any other class makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView support;

  @NonNull
  public final TextView title;

  /**
   * Plain View; only its existence under v_line_bottom is required.
   */
  @NonNull
  public final View lineBottom;

  private SearchCraftmanRankTopItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coverImage, @NonNull TextView rank, @NonNull TextView support,
      @NonNull TextView title, @NonNull View lineBottom) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.rank = rank;
    this.support = support;
    this.title = title;
    this.lineBottom = lineBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchCraftmanRankTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchCraftmanRankTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_craftman_rank_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, the returned binding wraps the inflated row root,
    // never the parent.
    return bind(root);
  }

  @NonNull
  public static SearchCraftmanRankTopItemBinding bind(@NonNull View rootView) {
    // Every view below is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      TextView rank = rootView.findViewById(id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.tv_support;
      TextView support = rootView.findViewById(id);
      if (support == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.v_line_bottom;
      View lineBottom = rootView.findViewById(id);
      if (lineBottom == null) {
        break missingId;
      }

      return new SearchCraftmanRankTopItemBinding((ConstraintLayout) rootView, coverImage, rank,
          support, title, lineBottom);
    }
    // id is the one whose lookup came back null, because each step writes id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
