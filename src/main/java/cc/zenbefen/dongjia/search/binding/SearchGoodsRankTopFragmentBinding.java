/*
 * Binds the search_goods_rank_top_fragment layout: a CardView root with two ImageViews, a title
 * TextView, a RecyclerView list and a plain background View. bind looks up the five children in
 * field order. It either returns the binding or throws a NullPointerException carrying the
 * resource name of the first missing id.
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

public final class SearchGoodsRankTopFragmentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivRank;

  @NonNull
  public final RecyclerView recyclerListTop;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so its lookup needs no cast, and any widget with id v_top_bg satisfies the
   * binding.
   */
  @NonNull
  public final View vTopBg;

  private SearchGoodsRankTopFragmentBinding(@NonNull CardView rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivRank, @NonNull RecyclerView recyclerListTop, @NonNull TextView tvTitle,
      @NonNull View vTopBg) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivRank = ivRank;
    this.recyclerListTop = recyclerListTop;
    this.tvTitle = tvTitle;
    this.vTopBg = vTopBg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchGoodsRankTopFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchGoodsRankTopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for layout params. With attachToParent true the binding
    // adds the root itself, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.search_goods_rank_top_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchGoodsRankTopFragmentBinding bind(@NonNull View rootView) {
    // id keeps the first view that could not be found, for the error below.
    int id;
    // A labeled block instead of nested ifs: each null result breaks straight past the
    // constructor, and id then names the view that failed. A view found under the right id but of
    // another type throws ClassCastException at its cast instead.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      ImageView ivRank = (ImageView) rootView.findViewById(id);
      if (ivRank == null) {
        break missingId;
      }

      id = R.id.recycler_list_top;
      RecyclerView recyclerListTop = (RecyclerView) rootView.findViewById(id);
      if (recyclerListTop == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_top_bg;
      View vTopBg = rootView.findViewById(id);
      if (vTopBg == null) {
        break missingId;
      }

      return new SearchGoodsRankTopFragmentBinding((CardView) rootView, ivArrow, ivRank,
          recyclerListTop, tvTitle, vTopBg);
    }
    // getResourceName expands the int id into its full package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
