/*
 * Binds the domain_recommend_item_crowdfunding layout to typed fields for its six required
 * children, one of them a ProgressBar, under a ConstraintLayout root. Both inflate overloads end
 * in bind, which checks the children by id in declaration order and returns a holder only when
 * every one is present. A missing child produces a NullPointerException whose message carries that
 * id's resource name. A root of another class fails at the ConstraintLayout cast.
 */
package cc.zenbefen.dongjia.domain.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.domain.R;

public final class RecommendItemCrowdfundingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivStatus;

  /**
   * Holds the ProgressBar found by id; a view with that id of another class fails in bind with
   * ClassCastException.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  private RecommendItemCrowdfundingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCover, @NonNull ImageView ivStatus, @NonNull ProgressBar progressBar,
      @NonNull TextView tvPrice, @NonNull TextView tvProgress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivStatus = ivStatus;
    this.progressBar = progressBar;
    this.tvPrice = tvPrice;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  /**
   * Typed accessor for the root; it returns the same object as getRoot().
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendItemCrowdfundingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendItemCrowdfundingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. The view joins the parent through
    // addView below, and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.domain_recommend_item_crowdfunding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendItemCrowdfundingBinding bind(@NonNull View rootView) {
    // Holds the id currently being resolved, so the exception after the block can name it.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All six children were found; the root cast is unchecked and requires a ConstraintLayout.
      return new RecommendItemCrowdfundingBinding((ConstraintLayout) rootView, ivCover, ivStatus,
          progressBar, tvPrice, tvProgress, tvTitle);
    }
    // Reached only through a break, so id is the first of the six that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
