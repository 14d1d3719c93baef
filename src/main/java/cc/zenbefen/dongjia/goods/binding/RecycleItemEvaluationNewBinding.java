/*
 * Binds the goods_recycle_item_evaluation_new layout, whose ConstraintLayout root carries fifteen
 * required children: three ImageViews, a goods ConstraintLayout, a RatingBar, two RecyclerViews,
 * an ExpandableTextView and several TextViews. inflate inflates the layout without attaching it,
 * adds it to the parent on request and passes it to bind. bind looks up each child in a fixed
 * order and stops at the first null, so a binding either holds every reference or is never
 * created. The fields are final and public, so holders read them directly after one lookup pass.
 */
package cc.zenbefen.dongjia.goods.binding;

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

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.widgets.ExpandableTextView;

public final class RecycleItemEvaluationNewBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final ImageView btnMore;

  public final ImageView ivAvatar;

  public final ImageView ivCover;

  /**
   * Typed as ConstraintLayout, so the view with id layoutGoods must be one; findViewById also
   * matches the root itself if the root carries that id.
   */
  public final ConstraintLayout layoutGoods;

  public final RatingBar ratingBar;

  /**
   * Bound from the snake_case id recycler_view, unlike its sibling recyclerViewTags, whose id
   * matches the field name; renaming either id in the layout means changing the matching line in
   * bind.
   */
  public final RecyclerView recyclerView;

  public final RecyclerView recyclerViewTags;

  public final TextView tvBuyCount;

  public final TextView tvEvaluation;

  public final TextView tvGoodsTitle;

  public final TextView tvPrice;

  /**
   * Declared as ExpandableTextView rather than TextView, so code using this field can reach that
   * widget's own methods.
   */
  public final ExpandableTextView tvReply;

  public final TextView tvSaleType;

  public final TextView tvSku;

  public final TextView tvUsername;

  /**
   * Takes the views in the same order as the fields are declared; bind is its only caller.
   */
  private RecycleItemEvaluationNewBinding(ConstraintLayout rootLayout, ImageView btnMore,
      ImageView ivAvatar, ImageView ivCover, ConstraintLayout layoutGoods, RatingBar ratingBar,
      RecyclerView recyclerView, RecyclerView recyclerViewTags, TextView tvBuyCount,
      TextView tvEvaluation, TextView tvGoodsTitle, TextView tvPrice, ExpandableTextView tvReply,
      TextView tvSaleType, TextView tvSku, TextView tvUsername) {
    this.rootLayout = rootLayout;
    this.btnMore = btnMore;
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
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RecycleItemEvaluationNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleItemEvaluationNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root;
    // attachToRoot stays false, and the explicit addView below does the attaching, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.goods_recycle_item_evaluation_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleItemEvaluationNewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id still set.
    int id;
    // Fifteen lookups run in field order, btnMore first and tvUsername last; with several views
    // missing, the exception names the earliest one in this order.
    missingId: {
      id = R.id.btnMore;
      ImageView btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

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

      // This id is snake_case rating_bar while most ids here are camelCase, so the field name and
      // the id differ.
      id = R.id.rating_bar;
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
      // The view with id tvReply must be an ExpandableTextView. A plain TextView under this id
      // throws ClassCastException on this line.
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

      id = R.id.tvUsername;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // Every local is non-null at this point, since each null check above would have left the
      // block; the root cast to ConstraintLayout can still fail if the layout's root is another
      // type.
      return new RecycleItemEvaluationNewBinding((ConstraintLayout) rootView, btnMore, ivAvatar,
          ivCover, layoutGoods, ratingBar, recyclerView, recyclerViewTags, tvBuyCount, tvEvaluation,
          tvGoodsTitle, tvPrice, tvReply, tvSaleType, tvSku, tvUsername);
    }
    // id still holds the id of the view that was not found, because each step assigns id before
    // its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
