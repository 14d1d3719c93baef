/*
 * Wraps the views of one editable evaluation row so callers reach them as typed fields instead of
 * repeated lookups. Either inflate builds the row from the trade_line_item_evaluate_edit layout
 * and passes it to bind, or a caller passes an existing row straight to bind. bind looks up each
 * required child in a fixed order, stops at the first one absent and throws with that view's
 * resource name. Otherwise all twelve references are set once in the constructor and never change.
 * The four image slots are wrapped again by EvaluateEditImageBinding, so callers reach their inner
 * views through layout0 to layout3.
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
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.tradeline.widgets.NestedEditText;

public final class EvaluateEditItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedEditText etEvaluation;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivSyncCommunity;

  /**
   * layout0 to layout3 hold nested bindings, not plain views; each wraps the view found under its
   * own id.
   */
  @NonNull
  public final EvaluateEditImageBinding layout0;

  @NonNull
  public final EvaluateEditImageBinding layout1;

  @NonNull
  public final EvaluateEditImageBinding layout2;

  @NonNull
  public final EvaluateEditImageBinding layout3;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvEvaluateLabels;

  @NonNull
  public final TextView tvRating;

  private EvaluateEditItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedEditText etEvaluation, @NonNull ImageView ivCover,
      @NonNull ImageView ivSyncCommunity, @NonNull EvaluateEditImageBinding layout0,
      @NonNull EvaluateEditImageBinding layout1, @NonNull EvaluateEditImageBinding layout2,
      @NonNull EvaluateEditImageBinding layout3, @NonNull RatingBar ratingBar,
      @NonNull TextView tvCount, @NonNull TextView tvEvaluateLabels, @NonNull TextView tvRating) {
    this.rootView = rootView;
    this.etEvaluation = etEvaluation;
    this.ivCover = ivCover;
    this.ivSyncCommunity = ivSyncCommunity;
    this.layout0 = layout0;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.ratingBar = ratingBar;
    this.tvCount = tvCount;
    this.tvEvaluateLabels = tvEvaluateLabels;
    this.tvRating = tvRating;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvaluateEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvaluateEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true, so parent only supplies
    // layout parameters and the attach happens by addView below; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.trade_line_item_evaluate_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluateEditItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A labeled block: each failed lookup breaks out of it with id still naming the missing view,
    // and only a complete set reaches the return inside. If et_evaluation is found but iv_cover is
    // not, the exception names iv_cover and the later views are never searched.
    missingId: {
      id = R.id.et_evaluation;
      NestedEditText etEvaluation = rootView.findViewById(id);
      if (etEvaluation == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_sync_community;
      ImageView ivSyncCommunity = rootView.findViewById(id);
      if (ivSyncCommunity == null) {
        break missingId;
      }

      id = R.id.layout0;
      View layout0;
      layout0 = rootView.findViewById(id);
      if (layout0 == null) {
        break missingId;
      }
      // The found view is handed to EvaluateEditImageBinding.bind and only the resulting binding
      // is kept; layout1 is not searched until this call returns.
      EvaluateEditImageBinding binding_layout0 = EvaluateEditImageBinding.bind(layout0);

      id = R.id.layout1;
      View layout1;
      layout1 = rootView.findViewById(id);
      if (layout1 == null) {
        break missingId;
      }
      EvaluateEditImageBinding binding_layout1 = EvaluateEditImageBinding.bind(layout1);

      id = R.id.layout2;
      View layout2;
      layout2 = rootView.findViewById(id);
      if (layout2 == null) {
        break missingId;
      }
      EvaluateEditImageBinding binding_layout2 = EvaluateEditImageBinding.bind(layout2);

      id = R.id.layout3;
      View layout3;
      layout3 = rootView.findViewById(id);
      if (layout3 == null) {
        break missingId;
      }
      EvaluateEditImageBinding binding_layout3 = EvaluateEditImageBinding.bind(layout3);

      id = R.id.rating_bar;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_evaluate_labels;
      TextView tvEvaluateLabels = rootView.findViewById(id);
      if (tvEvaluateLabels == null) {
        break missingId;
      }

      id = R.id.tv_rating;
      TextView tvRating = rootView.findViewById(id);
      if (tvRating == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new EvaluateEditItemBinding((ConstraintLayout) rootView, etEvaluation, ivCover,
          ivSyncCommunity, binding_layout0, binding_layout1, binding_layout2, binding_layout3,
          ratingBar, tvCount, tvEvaluateLabels, tvRating);
    }
    // Turns the numeric id left by the failed step into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
