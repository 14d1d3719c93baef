/*
 * Wraps the search_tea_rank_top_item layout, a ConstraintLayout row with a cover image, rank and
 * support texts, a title and a bottom line view. The inflate methods create the tree and hand it
 * to bind. bind looks up each child by id and constructs the binding only when all five exist, so
 * the public fields are never null. Its ids, field names and field types match
 * SearchCraftmanRankTopItemBinding; only the layout resource differs.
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

public final class SearchTeaRankTopItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverImage;

  /**
   * Bound from id iv_rank but typed TextView. The assignment in bind casts the lookup result, so
   * this layout must place a TextView under that id.
   */
  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView support;

  @NonNull
  public final TextView title;

  @NonNull
  public final View lineBottom;

  private SearchTeaRankTopItemBinding(@NonNull ConstraintLayout rootView,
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
  public static SearchTeaRankTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller is responsible for adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTeaRankTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Telling the inflater not to attach keeps its return value the row root. Attaching to parent,
    // when asked for, follows below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.search_tea_rank_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTeaRankTopItemBinding bind(@NonNull View rootView) {
    // Every view below is required; the first missing one is reported by its resource name.
    int id;
    // Leaving this block by break is the only path to the exception below. For example, with only
    // v_line_bottom missing, the first four lookups succeed, and the fifth sets id to
    // v_line_bottom and breaks.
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

      return new SearchTeaRankTopItemBinding((ConstraintLayout) rootView, coverImage, rank,
          support, title, lineBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
