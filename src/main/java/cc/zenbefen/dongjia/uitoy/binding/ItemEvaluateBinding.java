/*
 * Holds typed references to the ten child views of one list item layout: three ImageViews, a
 * nested ConstraintLayout, a RatingBar, a plain View and four TextViews. inflate builds the item
 * layout and hands its root to bind. bind resolves the children by id in a fixed order and gives
 * up at the first absent one. Fields are final and set only by the private constructor, so a
 * binding instance always carries all ten views.
 */
package cc.zenbefen.dongjia.uitoy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.uitoy.R;

public final class ItemEvaluateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  /**
   * A ConstraintLayout nested inside the root, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout layoutEvaluate;

  @NonNull
  public final RatingBar rating;

  /**
   * Typed as a plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View topPadding;

  @NonNull
  public final TextView tvBuyCount;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvRateLabel;

  @NonNull
  public final TextView tvUsername;

  private ItemEvaluateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnMore,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivCover,
      @NonNull ConstraintLayout layoutEvaluate, @NonNull RatingBar rating,
      @NonNull View topPadding, @NonNull TextView tvBuyCount, @NonNull TextView tvContent,
      @NonNull TextView tvRateLabel, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.layoutEvaluate = layoutEvaluate;
    this.rating = rating;
    this.topPadding = topPadding;
    this.tvBuyCount = tvBuyCount;
    this.tvContent = tvContent;
    this.tvRateLabel = tvRateLabel;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Satisfies ViewBinding by returning the same root that getRootLayout exposes with its
    // ConstraintLayout type.
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ItemEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build suitable layout params while attachment stays under
    // this method's control. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ui_toy_item_evaluate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEvaluateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so when several ids are absent only the first one in this
    // sequence is reported.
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

      id = R.id.layoutEvaluate;
      ConstraintLayout layoutEvaluate = rootView.findViewById(id);
      if (layoutEvaluate == null) {
        break missingId;
      }

      id = R.id.rating;
      RatingBar rating = rootView.findViewById(id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.topPadding;
      View topPadding = rootView.findViewById(id);
      if (topPadding == null) {
        break missingId;
      }

      id = R.id.tvBuyCount;
      TextView tvBuyCount = rootView.findViewById(id);
      if (tvBuyCount == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvRateLabel;
      TextView tvRateLabel = rootView.findViewById(id);
      if (tvRateLabel == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ItemEvaluateBinding((ConstraintLayout) rootView, btnMore, ivAvatar, ivCover,
          layoutEvaluate, rating, topPadding, tvBuyCount, tvContent, tvRateLabel, tvUsername);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. The
    // exception type is NullPointerException even though nothing null is dereferenced here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
