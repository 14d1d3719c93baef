/*
 * Binds the trade_line_recycle_item_evaluation_new layout to fifteen typed view fields: two
 * ImageViews, a nested ConstraintLayout, a RatingBar, two RecyclerViews, eight TextViews and one
 * ExpandableTextView. inflate builds the root and delegates to bind, which looks up the views in
 * field order and throws NullPointerException naming the first absent ID. The private constructor
 * runs only after all fifteen lookups succeed, so callers never see a binding with a null field.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.widgets.ExpandableTextView;

public final class EvaluationNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  /**
   * This is a ConstraintLayout nested inside the root and distinct from rootView; bind finds it by
   * ID like the other children.
   */
  @NonNull
  public final ConstraintLayout layoutGoods;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * Looked up under recycler_view, while recyclerViewTags uses the ID recyclerViewTags. Renaming
   * either in the layout means changing the matching R.id reference in bind.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewTags;

  @NonNull
  public final TextView tvBuyCount;

  @NonNull
  public final TextView tvEvaluation;

  @NonNull
  public final TextView tvGoodsTitle;

  @NonNull
  public final TextView tvPrice;

  /**
   * Typed as ExpandableTextView, so callers can use it at that type without casting.
   */
  @NonNull
  public final ExpandableTextView tvReply;

  @NonNull
  public final TextView tvSaleType;

  @NonNull
  public final TextView tvSku;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUsername;

  /**
   * The constructor receives every view already checked by bind. Many parameters share the
   * TextView type, so the argument order in bind's return must match this list exactly, or fields
   * would silently hold the wrong views.
   */
  private EvaluationNewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivCover, @NonNull ConstraintLayout layoutGoods,
      @NonNull RatingBar ratingBar, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewTags, @NonNull TextView tvBuyCount,
      @NonNull TextView tvEvaluation, @NonNull TextView tvGoodsTitle, @NonNull TextView tvPrice,
      @NonNull ExpandableTextView tvReply, @NonNull TextView tvSaleType, @NonNull TextView tvSku,
      @NonNull TextView tvTime, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.layoutGoods = layoutGoods;
    this.ratingBar = ratingBar;
    this.recyclerView = recyclerView;
    this.recyclerViewTags = recyclerViewTags;
    this.tvBuyCount = tvBuyCount;
    this.tvEvaluation = tvEvaluation;
    this.tvGoodsTitle = tvGoodsTitle;
    this.tvPrice = tvPrice;
    this.tvReply = tvReply;
    this.tvSaleType = tvSaleType;
    this.tvSku = tvSku;
    this.tvTime = tvTime;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvaluationNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, so parent only supplies layout parameters. The
   * root is added to parent by hand when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static EvaluationNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trade_line_recycle_item_evaluation_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluationNewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the ID just searched. For
    // example, with ivAvatar and ivCover present but layoutGoods absent, the block exits at
    // layoutGoods and the message names it.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layoutGoods;
      ConstraintLayout layoutGoods = rootView.findViewById(id);
      if (layoutGoods == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      // This view must be a RatingBar or a subclass. A different widget under rating_bar throws
      // ClassCastException instead of the missing-view error.
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewTags;
      RecyclerView recyclerViewTags = rootView.findViewById(id);
      if (recyclerViewTags == null) {
        break missingId;
      }

      id = R.id.tvBuyCount;
      TextView tvBuyCount = rootView.findViewById(id);
      if (tvBuyCount == null) {
        break missingId;
      }

      id = R.id.tvEvaluation;
      TextView tvEvaluation = rootView.findViewById(id);
      if (tvEvaluation == null) {
        break missingId;
      }

      id = R.id.tvGoodsTitle;
      TextView tvGoodsTitle = rootView.findViewById(id);
      if (tvGoodsTitle == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvReply;
      // The view with this ID must be an ExpandableTextView. Any other type fails with
      // ClassCastException at this assignment.
      ExpandableTextView tvReply = rootView.findViewById(id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tvSaleType;
      TextView tvSaleType = rootView.findViewById(id);
      if (tvSaleType == null) {
        break missingId;
      }

      id = R.id.tvSku;
      TextView tvSku = rootView.findViewById(id);
      if (tvSku == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child lookup passes; a different
      // root type then throws ClassCastException.
      return new EvaluationNewBinding((ConstraintLayout) rootView, ivAvatar, ivCover, layoutGoods,
          ratingBar, recyclerView, recyclerViewTags, tvBuyCount, tvEvaluation, tvGoodsTitle,
          tvPrice, tvReply, tvSaleType, tvSku, tvTime, tvUsername);
    }
    // getResourceName converts the stored int ID into its full resource name so the message
    // identifies the view, as in a name ending in id/tvSku.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
