/*
 * Binds the search_goods_rank_top_item layout: a ConstraintLayout row with a cover image, rank,
 * support and title texts, and a bottom divider View. bind looks up the five children in order and
 * throws, naming the first missing id, if any is absent. Otherwise it stores all five in final
 * fields.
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

public final class SearchGoodsRankTopItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvSupport;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLineBottom;

  private SearchGoodsRankTopItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCover, @NonNull TextView tvRank, @NonNull TextView tvSupport,
      @NonNull TextView tvTitle, @NonNull View vLineBottom) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvRank = tvRank;
    this.tvSupport = tvSupport;
    this.tvTitle = tvTitle;
    this.vLineBottom = vLineBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchGoodsRankTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchGoodsRankTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout params, then attaches by hand when asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.search_goods_rank_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchGoodsRankTopItemBinding bind(@NonNull View rootView) {
    // id keeps the first view that could not be found, for the error below.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = (ImageView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      // tvRank is looked up under the iv_rank id and cast to TextView. The view with that id in
      // this layout must therefore be a TextView, or the cast throws ClassCastException.
      TextView tvRank = (TextView) rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_support;
      TextView tvSupport = (TextView) rootView.findViewById(id);
      if (tvSupport == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line_bottom;
      // The divider is kept as a plain View, so no cast can fail here; only a missing id stops the
      // bind.
      View vLineBottom = rootView.findViewById(id);
      if (vLineBottom == null) {
        break missingId;
      }

      return new SearchGoodsRankTopItemBinding((ConstraintLayout) rootView, ivCover, tvRank,
          tvSupport, tvTitle, vLineBottom);
    }
    // Reached only after a break. id is the last id assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
