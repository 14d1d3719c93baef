/*
 * Binds one goods_item_recommend_evaluation tree: an avatar, a rating bar, two RecyclerViews for
 * review tags and pictures, and six text views for an empty notice, date, count, description, a
 * more link and username. Both inflate overloads end in bind, which resolves all ten children in a
 * fixed order and throws NullPointerException naming the first one it cannot find. The public
 * final fields are the only handles the binding gives out; it finds the views but sets no content
 * on them.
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

public final class GoodsItemRecommendEvaluationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final RecyclerView reviewTagsList;

  @NonNull
  public final RecyclerView pictureList;

  @NonNull
  public final TextView currentEmptyText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView evaluationCountText;

  @NonNull
  public final TextView evaluationDescText;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView usernameText;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private GoodsItemRecommendEvaluationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull RatingBar ratingBar,
      @NonNull RecyclerView reviewTagsList, @NonNull RecyclerView pictureList,
      @NonNull TextView currentEmptyText, @NonNull TextView dateText,
      @NonNull TextView evaluationCountText, @NonNull TextView evaluationDescText,
      @NonNull TextView moreText, @NonNull TextView usernameText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ratingBar = ratingBar;
    this.reviewTagsList = reviewTagsList;
    this.pictureList = pictureList;
    this.currentEmptyText = currentEmptyText;
    this.dateText = dateText;
    this.evaluationCountText = evaluationCountText;
    this.evaluationDescText = evaluationDescText;
    this.moreText = moreText;
    this.usernameText = usernameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static GoodsItemRecommendEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate, with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static GoodsItemRecommendEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root, which bind casts to
    // ConstraintLayout. A given parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.goods_item_recommend_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static GoodsItemRecommendEvaluationBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when one returns null the break leaves id on that
    // child. If both rv_pictures and tv_date are missing, only rv_pictures is reported, because it
    // is searched first.
    missingId: {
      id = R.id.iv_avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.review_tags;
      RecyclerView reviewTagsList = rootView.findViewById(id);
      if (reviewTagsList == null) {
        break missingId;
      }

      id = R.id.rv_pictures;
      RecyclerView pictureList = rootView.findViewById(id);
      if (pictureList == null) {
        break missingId;
      }

      id = R.id.tv_current_empty;
      TextView currentEmptyText = rootView.findViewById(id);
      if (currentEmptyText == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_evaluation_count;
      TextView evaluationCountText = rootView.findViewById(id);
      if (evaluationCountText == null) {
        break missingId;
      }

      id = R.id.tv_evaluation_desc;
      TextView evaluationDescText = rootView.findViewById(id);
      if (evaluationDescText == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView moreText = rootView.findViewById(id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView usernameText = rootView.findViewById(id);
      if (usernameText == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new GoodsItemRecommendEvaluationBinding((ConstraintLayout) rootView, avatar, ratingBar,
          reviewTagsList, pictureList, currentEmptyText, dateText, evaluationCountText,
          evaluationDescText, moreText, usernameText);
    }
    // getResourceName expands the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
